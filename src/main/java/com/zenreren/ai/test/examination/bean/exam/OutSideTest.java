/*
 * Holds the full state of one candidate session: identity and login fields, exam timing, the paper
 * id and current answer, a list of StuAnswerItem entries recording step entries and exits, the
 * current step index with its remaining time, the ExamInfo content and several flags. Its
 * nItemIndex uses the same step numbering as PrcossData.nItemIndex and StuAnswerItem.ItemIndex,
 * which lets captured media and answer records be matched to a step. Every setter stores its value
 * as given, and no field is validated.
 */
package com.zenreren.ai.test.examination.bean.exam;

import java.util.ArrayList;

public class OutSideTest {
    /**
     * //学号
     */
    private String XH;
    /**
     * //姓名
     */
    private String sName;

    /**
     * //密码
     */
    private String password;

    /**
     * //班级
     */
    private String sClass;

    /**
     * //性别
     */
    private String sex;

    /**
     * //照片
     */
    private String sPhotoUrl;


    /**
     * //座位IP
     */
    private String SeatIP;

    /**
     * //登陆时间
     */
    private String LoginInTime;

    /**
     * //退出时间
     */
    private String LoginOutTime;


    /**
     * //考生状态（0：未登录，1：已登录，2：正在答题）
     */
    private int nState;


    /**
     * //开考时间
     */
    private String bExamTime;


    /**
     * //收卷时间
     */
    private String eExamTime;


    /**
     * //剩余时间
     */
    private int nPassTime;

    /**
     * //试卷Id
     */
    private String sPaperID;

    /**
     * //考生当前答案
     */
    private String sStuAns;


    /**
     * //考生答题记录
     */
    private ArrayList<StuAnswerItem> LAns;


    /**
     * //当前第几作答步骤（从0开始）
     * {@link PrcossData#nItemIndex}
     */
    private int nItemIndex;


    /**
     * //该步骤剩余时间
     */
    private int nItemPassTime;

    /**
     * 1：人头数
     */
    private String sMemo1;

    /**
     * 2：体位数
     */
    private String sMemo2;

    /**
     * //考试内容
     */
    private ExamInfo examInfo;


    /**
     * //否上传视频
     */
    private int haveCam;

    /**
     * 是否填写or完成其他信息
     */
    private int iother;

    /**
     * 其他信息提交后返回做标记 扩展信息 json
     */
    private String sOther;

    /**
     * app调用的版本，机构传2 空是默认
     */
    private int CurSysType;

    public String getXH() {
        return XH;
    }

    public void setXH(String xh) {
        XH = xh;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getsClass() {
        return sClass;
    }

    public void setsClass(String sClass) {
        this.sClass = sClass;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getsPhotoUrl() {
        return sPhotoUrl;
    }

    public void setsPhotoUrl(String sPhotoUrl) {
        this.sPhotoUrl = sPhotoUrl;
    }

    public String getSeatIP() {
        return SeatIP;
    }

    public void setSeatIP(String seatIP) {
        SeatIP = seatIP;
    }

    public String getLoginInTime() {
        return LoginInTime;
    }

    public void setLoginInTime(String loginInTime) {
        LoginInTime = loginInTime;
    }

    public String getLoginOutTime() {
        return LoginOutTime;
    }

    public void setLoginOutTime(String loginOutTime) {
        LoginOutTime = loginOutTime;
    }

    /**
     * Returns the raw int; only 0, 1 and 2 are described, and nothing stops a setter call from
     * storing any other value.
     */
    public int getnState() {
        return nState;
    }

    public void setnState(int nState) {
        this.nState = nState;
    }

    /**
     * bExamTime, eExamTime and the login times are kept as strings, so no parsing or ordering
     * check happens here.
     */
    public String getbExamTime() {
        return bExamTime;
    }

    public void setbExamTime(String bExamTime) {
        this.bExamTime = bExamTime;
    }

    public String geteExamTime() {
        return eExamTime;
    }

    public void seteExamTime(String eExamTime) {
        this.eExamTime = eExamTime;
    }

    /**
     * nPassTime and nItemPassTime are plain ints that change only through their setters, so any
     * countdown has to be done by the caller.
     */
    public int getnPassTime() {
        return nPassTime;
    }

    public void setnPassTime(int nPassTime) {
        this.nPassTime = nPassTime;
    }

    public String getsPaperID() {
        return sPaperID;
    }

    public void setsPaperID(String sPaperID) {
        this.sPaperID = sPaperID;
    }

    public String getsStuAns() {
        return sStuAns;
    }

    public void setsStuAns(String sStuAns) {
        this.sStuAns = sStuAns;
    }

    /**
     * Returns the stored list itself, null until setLAns is called; appending a StuAnswerItem
     * through it changes this session's record directly.
     */
    public ArrayList<StuAnswerItem> getLAns() {
        return LAns;
    }

    public void setLAns(ArrayList<StuAnswerItem> lAns) {
        LAns = lAns;
    }

    /**
     * Counted from 0; nothing ties it to the size of LAns or to a number of steps, so callers must
     * keep it in range.
     */
    public int getnItemIndex() {
        return nItemIndex;
    }

    public void setnItemIndex(int nItemIndex) {
        this.nItemIndex = nItemIndex;
    }

    public int getnItemPassTime() {
        return nItemPassTime;
    }

    public void setnItemPassTime(int nItemPassTime) {
        this.nItemPassTime = nItemPassTime;
    }

    /**
     * Both memo fields are strings even where they hold counts, so callers convert them to numbers
     * themselves.
     */
    public String getsMemo1() {
        return sMemo1;
    }

    public void setsMemo1(String sMemo1) {
        this.sMemo1 = sMemo1;
    }

    public String getsMemo2() {
        return sMemo2;
    }

    public void setsMemo2(String sMemo2) {
        this.sMemo2 = sMemo2;
    }

    /**
     * Returns the nested ExamInfo as stored, so its state is shared with whoever set it.
     */
    public ExamInfo getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(ExamInfo examInfo) {
        this.examInfo = examInfo;
    }

    /**
     * haveCam and iother are ints with no constants defined here, so any value, not just 0 or 1,
     * is kept as is.
     */
    public int getHaveCam() {
        return haveCam;
    }

    public void setHaveCam(int haveCam) {
        this.haveCam = haveCam;
    }

    public int getIother() {
        return iother;
    }

    public void setIother(int iother) {
        this.iother = iother;
    }

    /**
     * sOther stays an unparsed string; decoding its contents is left to callers.
     */
    public String getsOther() {
        return sOther;
    }

    public void setsOther(String sOther) {
        this.sOther = sOther;
    }

    /**
     * CurSysType stays 0 when it is never set.
     */
    public int getCurSysType() {
        return CurSysType;
    }

    public void setCurSysType(int curSysType) {
        CurSysType = curSysType;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; examInfo and LAns print through their own
        // toString methods, so the output grows with the answer record.
        return "OutSideTest{" +
                "XH='" + XH + '\'' +
                ", sName='" + sName + '\'' +
                ", password='" + password + '\'' +
                ", sClass='" + sClass + '\'' +
                ", sex='" + sex + '\'' +
                ", sPhotoUrl='" + sPhotoUrl + '\'' +
                ", SeatIP='" + SeatIP + '\'' +
                ", LoginInTime='" + LoginInTime + '\'' +
                ", LoginOutTime='" + LoginOutTime + '\'' +
                ", nState=" + nState +
                ", bExamTime='" + bExamTime + '\'' +
                ", eExamTime='" + eExamTime + '\'' +
                ", nPassTime=" + nPassTime +
                ", sPaperID='" + sPaperID + '\'' +
                ", sStuAns='" + sStuAns + '\'' +
                ", LAns=" + LAns +
                ", nItemIndex=" + nItemIndex +
                ", nItemPassTime=" + nItemPassTime +
                ", sMemo1='" + sMemo1 + '\'' +
                ", sMemo2='" + sMemo2 + '\'' +
                ", examInfo=" + examInfo +
                ", haveCam=" + haveCam +
                ", iother=" + iother +
                ", sOther='" + sOther + '\'' +
                ", CurSysType=" + CurSysType +
                '}';
    }
}
