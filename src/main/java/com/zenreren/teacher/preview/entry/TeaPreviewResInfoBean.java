/*
 * Holds the state of one preview resource as a mutable bean. It covers the resource's identity and
 * path, its type and icon, study timing, pass rules and answer rates, and its task, class and
 * student ids. It also keeps three nested lists, for sub-courseware, references and subtitles.
 * Every member is a plain field with a getter and setter except three getters that adjust what
 * they return: the score string, the learn process and the pass time. Nothing is validated on set,
 * so ranges and non-null values are up to the code that fills the bean.
 */
package com.zenreren.teacher.preview.entry;

import com.mellevia.stu.dialoglib.bean.ReferenceBean;

import java.util.List;

public class TeaPreviewResInfoBean {
    private String resName;
    private String resID;
    private int resType;
    private String resPath;
    private boolean isResPass;

    private int studyTime;//进入资源的学习时间
    /**
     * Starts false explicitly, so text resizing stays off until setEnableTxtSizeChange(true) is
     * called.
     */
    private boolean enableTxtSizeChange=false;
    private boolean hasHighLightKlg;//是否包含高亮知识点

    private int resTypeIcon;

    /**
     * Starts true, unlike the other booleans, which default to false, so a fresh bean reports
     * isFilterOpened() as true.
     */
    private boolean isFilterOpened=true;

    private boolean isTaskEnd;

    private int passType;

    /**
     * The three lists start null and are stored and returned by reference, so callers must
     * null-check them, and any change made through a returned list shows up in the bean.
     */
    private List<TeaPreviewTaskSubResInfoBean> subCoursewareList;

    private List<ReferenceBean> referenceList;

    private List<TeaPreviewSubTitleBean> subTitleList;

    private String scoreStr;

    private String modeName;

    private String  taskID;
    private String classID;

    private boolean isResLoadInit;

    private int learnProcess;
    private int passLearnTime;

    private int passAnswerCountRate;
    private boolean isNeedSavePaper;
    private int answerCountRate;
    /**
     * Held as a long while studyTime is an int, so copying this value into studyTime needs an
     * explicit narrowing cast.
     */
    private long studyTimeAdd;
    private String stuID;

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getResPath() {
        return resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public boolean isEnableTxtSizeChange() {
        return enableTxtSizeChange;
    }

    public void setEnableTxtSizeChange(boolean enableTxtSizeChange) {
        this.enableTxtSizeChange = enableTxtSizeChange;
    }

    public boolean isHasHighLightKlg() {
        return hasHighLightKlg;
    }

    public void setHasHighLightKlg(boolean hasHighLightKlg) {
        this.hasHighLightKlg = hasHighLightKlg;
    }

    public int getResTypeIcon() {
        return resTypeIcon;
    }

    public void setResTypeIcon(int resTypeIcon) {
        this.resTypeIcon = resTypeIcon;
    }

    /**
     * Never returns null: a null score comes back as an empty string, so callers can concatenate
     * or compare without a null check, though the field itself can still be null.
     */
    public String getScoreStr() {
        return scoreStr==null?"":scoreStr;
    }

    public void setScoreStr(String scoreStr) {
        this.scoreStr = scoreStr;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public boolean isFilterOpened() {
        return isFilterOpened;
    }

    /**
     * Boolean setters drop the is prefix of their field: this one writes isFilterOpened, and
     * setTaskEnd, setResPass, setResLoadInit and setNeedSavePaper follow the same pattern.
     */
    public void setFilterOpened(boolean filterOpened) {
        isFilterOpened = filterOpened;
    }

    public boolean isTaskEnd() {
        return isTaskEnd;
    }

    public void setTaskEnd(boolean taskEnd) {
        isTaskEnd = taskEnd;
    }

    public boolean isResPass() {
        return isResPass;
    }

    public void setResPass(boolean resPass) {
        isResPass = resPass;
    }

    public int getPassType() {
        return passType;
    }

    public void setPassType(int passType) {
        this.passType = passType;
    }

    public List<TeaPreviewTaskSubResInfoBean> getSubCoursewareList() {
        return subCoursewareList;
    }

    public void setSubCoursewareList(List<TeaPreviewTaskSubResInfoBean> subCoursewareList) {
        this.subCoursewareList = subCoursewareList;
    }

    public List<ReferenceBean> getReferenceList() {
        return referenceList;
    }

    public void setReferenceList(List<ReferenceBean> referenceList) {
        this.referenceList = referenceList;
    }

    public List<TeaPreviewSubTitleBean> getSubTitleList() {
        return subTitleList;
    }

    public void setSubTitleList(List<TeaPreviewSubTitleBean> subTitleList) {
        this.subTitleList = subTitleList;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public boolean isResLoadInit() {
        return isResLoadInit;
    }

    public void setResLoadInit(boolean resLoadInit) {
        isResLoadInit = resLoadInit;
    }

    public long getStudyTimeAdd() {
        return studyTimeAdd;
    }

    public void setStudyTimeAdd(long studyTimeAdd) {
        this.studyTimeAdd = studyTimeAdd;
    }

    /**
     * Clamps to at least 1 on read, not on write: a stored 0 or -4 reads as 1, and a stored 7
     * reads as 7. The raw value is kept, so a later call with a positive number replaces it
     * normally.
     */
    public int getLearnProcess() {
        return Math.max(learnProcess,1);
    }

    public void setLearnProcess(int learnProcess) {
        this.learnProcess = learnProcess;
    }

    /**
     * These accessor names differ from the field passLearnTime, so look this pair up by accessor
     * name. As with getLearnProcess, the value read is at least 1: a stored 0 reads back as 1, and
     * a stored 30 as 30.
     */
    public int getPassLearTime() {
        return Math.max(passLearnTime,1);
    }

    public void setPassLearTime(int time) {
        this.passLearnTime = time;
    }

    public int getPassAnswerCountRate() {
        return passAnswerCountRate;
    }

    public void setPassAnswerCountRate(int passAnswerCountRate) {
        this.passAnswerCountRate = passAnswerCountRate;
    }

    public boolean isNeedSavePaper() {
        return isNeedSavePaper;
    }

    public void setNeedSavePaper(boolean needSavePaper) {
        isNeedSavePaper = needSavePaper;
    }

    public int getAnswerCountRate() {
        return answerCountRate;
    }

    public void setAnswerCountRate(int answerCountRate) {
        this.answerCountRate = answerCountRate;
    }

    public String getStuID() {
        return stuID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }
}
