/*
 * Holds a flat set of values written through setters and read back through getters: many feature
 * address strings, the term and subject ID, a long saltTime, teacher and class ID strings, exam
 * type data, course-class structures and a member list. Beyond storage, the only logic is in
 * getU11Url, which turns null into an empty string. Setters keep the given reference as is, so
 * lists passed in stay shared with the caller and nothing is copied or validated. Unset String
 * fields read as null, except p47Url, which starts as an empty string, while saltTime reads as 0.
 */
package com.zenreren.homepage.module.bean;

import com.example.memberVip.bean.MemberInfoBean;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.ExamTypeCodeFuncResponce;

import java.util.List;

public class InitBean {
    /**
     * Every address field below starts null unless set; readers must handle null themselves,
     * because only getU11Url substitutes a value.
     */
    private String paperSearchUrl;
    private String previewUrl;
    private String homeWorkUrl;
    private String homeWorkCommonUrl;//新作业
    private String beikeUrl;//备课平台
    private String noteUrl;//笔记
    private String bigDataUrl;//大数据
    private String publicUrl;//学科教作用
    private String klgUrl;//知识点
    private String dignoseUrl;//教学诊断
    private String multimediaUrl;//多媒体
    private String classLessonPlanUrl;//班级学案
    private String liveOnlineUrl;//直播
    private String passTrainUrl;//过关训练
    private String wordTrainUrl;//好词好句好段
    private String pushUrl;
    private String notificationUrl;//校讯通消息
    private String englishUrl;//教师端英语
    private String oneOnoneUrl;//一对一
    private String gradeUrl;//晒成绩
    private String klgMediaUrl;//知识点视频
    private String term;//学期，当前学期
    private String subjectId;//学科ID
    private String wrongProblemUrl;//电子错题本
    /**
     * Primitive long, so an object whose setter was never called reports 0 rather than null; the
     * class gives the number no unit.
     */
    private long saltTime;
    private String aiTestUrl;//AI测试地址
    private String aiTestConfigStr;//AI测试配置字符串
    private String weikeUrl; //微课网址
    private String talkOnlineUrl;//网络研修
    private String overallScoreUrl;//综合成绩
    private String productFeedbackUrl;//产品反馈
    private String system661Url;//六省六门反馈平台
    /**
     * Keeps the exact list reference handed to setExamTypeList, so adding or removing entries in
     * the caller's list changes what getExamTypeList returns.
     */
    private List<ExamTypeCodeFuncResponce> examTypeList;//考试类型信息列表
    private String markUrl;//批阅地址，教师移动考试
    private String previewWebUrl;//老的scan地址
    /**
     * Stored exactly as given; nothing in this class splits or checks the comma-separated IDs, so
     * parsing them, and coping with an empty or null value, falls to the reader.
     */
    private String courseClassIDStr;//课程班ids，例如1,2
    private String teachIDStr;//教学班ids，例如1,2
    private String teacherNameStr;//老师名称
    private ExamTypeBean examTypeBean;//考试类型配置
    /**
     * Same sharing rule as examTypeList: the setter keeps the caller's list, and the getter hands
     * that same list back out.
     */
    private List<CourseClassBean.CourseClassModel> courseClassStructList;
    private String kaofuUrl;
    private String homeWorkWebUrl;//新的作业地址（是网页混合库）
    private String aiSelfTestUrl;//ai自测(思维创客)
    private String messageUrl;//独立的消息模块地址
    /**
     * Its accessors keep the underscore in their names, setSys_p31 and getSys_p31, matching the
     * field as written.
     */
    private String sys_p31;
    /**
     * Read through getU11Url, the one getter here that never returns null.
     */
    private String u11Url;
    /**
     * Unlike u11Url, returned as stored, so getJ21Url yields null when nothing was set.
     */
    private String j21Url;
    /**
     * 现在默认为空
     */
    private String p47Url = "";

    /**
     * vipList is declared further down, after these accessors; field order in the class body does
     * not affect them.
     */
    public List<MemberInfoBean> getVipList() {
        return vipList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up through getVipList.
     */
    public void setVipList(List<MemberInfoBean> vipList) {
        this.vipList = vipList;
    }

    private List<MemberInfoBean> vipList;//会员定制列表

    public void setSys_p31(String sys_p31) {
        this.sys_p31 = sys_p31;
    }

    public String getKaofuUrl() {
        return kaofuUrl;
    }

    public void setKaofuUrl(String kaofuUrl) {
        this.kaofuUrl = kaofuUrl;
    }

    public String getSys_p31() {
        return sys_p31;
    }

    public List<CourseClassBean.CourseClassModel> getCourseClassStructList() {
        return courseClassStructList;
    }

    public void setCourseClassStructList(List<CourseClassBean.CourseClassModel> courseClassStructList) {
        this.courseClassStructList = courseClassStructList;
    }

    public ExamTypeBean getExamTypeBean() {
        return examTypeBean;
    }

    public void setExamTypeBean(ExamTypeBean examTypeBean) {
        this.examTypeBean = examTypeBean;
    }

    public String getCourseClassIDStr() {
        return courseClassIDStr;
    }

    public void setCourseClassIDStr(String courseClassIDStr) {
        this.courseClassIDStr = courseClassIDStr;
    }

    public String getTeachIDStr() {
        return teachIDStr;
    }

    public void setTeachIDStr(String teachIDStr) {
        this.teachIDStr = teachIDStr;
    }

    public String getTeacherNameStr() {
        return teacherNameStr;
    }

    public void setTeacherNameStr(String teacherNameStr) {
        this.teacherNameStr = teacherNameStr;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getPaperSearchUrl() {
        return paperSearchUrl;
    }

    public void setPaperSearchUrl(String paperSearchUrl) {
        this.paperSearchUrl = paperSearchUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getHomeWorkUrl() {
        return homeWorkUrl;
    }

    public void setHomeWorkUrl(String homeWorkUrl) {
        this.homeWorkUrl = homeWorkUrl;
    }

    public String getHomeWorkCommonUrl() {
        return homeWorkCommonUrl;
    }

    public void setHomeWorkCommonUrl(String homeWorkCommonUrl) {
        this.homeWorkCommonUrl = homeWorkCommonUrl;
    }

    public String getBeikeUrl() {
        return beikeUrl;
    }

    public void setBeikeUrl(String beikeUrl) {
        this.beikeUrl = beikeUrl;
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public String getBigDataUrl() {
        return bigDataUrl;
    }

    public void setBigDataUrl(String bigDataUrl) {
        this.bigDataUrl = bigDataUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getKlgUrl() {
        return klgUrl;
    }

    public void setKlgUrl(String klgUrl) {
        this.klgUrl = klgUrl;
    }

    public String getWrongProblemUrl() {
        return wrongProblemUrl;
    }

    public void setWrongProblemUrl(String wrongProblemUrl) {
        this.wrongProblemUrl = wrongProblemUrl;
    }

    public String getDignoseUrl() {
        return dignoseUrl;
    }

    public void setDignoseUrl(String dignoseUrl) {
        this.dignoseUrl = dignoseUrl;
    }

    public String getMultimediaUrl() {
        return multimediaUrl;
    }

    public void setMultimediaUrl(String multimediaUrl) {
        this.multimediaUrl = multimediaUrl;
    }

    public String getClassLessonPlanUrl() {
        return classLessonPlanUrl;
    }

    public void setClassLessonPlanUrl(String classLessonPlanUrl) {
        this.classLessonPlanUrl = classLessonPlanUrl;
    }

    public String getLiveOnlineUrl() {
        return liveOnlineUrl;
    }

    public void setLiveOnlineUrl(String liveOnlineUrl) {
        this.liveOnlineUrl = liveOnlineUrl;
    }

    public String getPassTrainUrl() {
        return passTrainUrl;
    }

    public void setPassTrainUrl(String passTrainUrl) {
        this.passTrainUrl = passTrainUrl;
    }

    public String getWordTrainUrl() {
        return wordTrainUrl;
    }

    public void setWordTrainUrl(String wordTrainUrl) {
        this.wordTrainUrl = wordTrainUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    public String getEnglishUrl() {
        return englishUrl;
    }

    public void setEnglishUrl(String englishUrl) {
        this.englishUrl = englishUrl;
    }

    public String getOneOnoneUrl() {
        return oneOnoneUrl;
    }

    public void setOneOnoneUrl(String oneOnoneUrl) {
        this.oneOnoneUrl = oneOnoneUrl;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getKlgMediaUrl() {
        return klgMediaUrl;
    }

    public void setKlgMediaUrl(String klgMediaUrl) {
        this.klgMediaUrl = klgMediaUrl;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Returns 0 for a fresh object, since a long field has no null state.
     */
    public long getSaltTime() {
        return saltTime;
    }

    public void setSaltTime(long saltTime) {
        this.saltTime = saltTime;
    }

    public String getAiTestUrl() {
        return aiTestUrl;
    }

    public void setAiTestUrl(String aiTestUrl) {
        this.aiTestUrl = aiTestUrl;
    }

    public String getAiTestConfigStr() {
        return aiTestConfigStr;
    }

    public void setAiTestConfigStr(String aiTestConfigStr) {
        this.aiTestConfigStr = aiTestConfigStr;
    }

    public String getWeikeUrl() {
        return weikeUrl;
    }

    public void setWeikeUrl(String weikeUrl) {
        this.weikeUrl = weikeUrl;
    }

    public String getTalkOnlineUrl() {
        return talkOnlineUrl;
    }

    public void setTalkOnlineUrl(String talkOnlineUrl) {
        this.talkOnlineUrl = talkOnlineUrl;
    }

    public String getOverallScoreUrl() {
        return overallScoreUrl;
    }

    public void setOverallScoreUrl(String overallScoreUrl) {
        this.overallScoreUrl = overallScoreUrl;
    }

    public String getProductFeedbackUrl() {
        return productFeedbackUrl;
    }

    public void setProductFeedbackUrl(String productFeedbackUrl) {
        this.productFeedbackUrl = productFeedbackUrl;
    }

    public String getSystem661Url() {
        return system661Url;
    }

    public void setSystem661Url(String system661Url) {
        this.system661Url = system661Url;
    }

    public List<ExamTypeCodeFuncResponce> getExamTypeList() {
        return examTypeList;
    }

    /**
     * Passing null clears the list, and getExamTypeList then returns null; no empty list is put in
     * its place.
     */
    public void setExamTypeList(List<ExamTypeCodeFuncResponce> examTypeList) {
        this.examTypeList = examTypeList;
    }

    public String getMarkUrl() {
        return markUrl;
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }

    public void setPreviewWebUrl(String previewWebUrl) {
        this.previewWebUrl = previewWebUrl;
    }

    public String getPreviewWebUrl() {
        return previewWebUrl;
    }

    public String getHomeWorkWebUrl() {
        return homeWorkWebUrl;
    }

    public void setHomeWorkWebUrl(String homeWorkWebUrl) {
        this.homeWorkWebUrl = homeWorkWebUrl;
    }

    public String getAiSelfTestUrl() {
        return aiSelfTestUrl;
    }

    public void setAiSelfTestUrl(String aiSelfTestUrl) {
        this.aiSelfTestUrl = aiSelfTestUrl;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    /**
     * Null becomes an empty string, so callers can concatenate or compare without a null check; a
     * stored empty string comes back as is.
     */
    public String getU11Url() {
        if (u11Url == null) {
            return "";
        }
        return u11Url;
    }

    public void setU11Url(String u11Url) {
        this.u11Url = u11Url;
    }

    /**
     * No null guard, unlike getU11Url.
     */
    public String getJ21Url() {
        return j21Url;
    }

    public void setJ21Url(String j21Url) {
        this.j21Url = j21Url;
    }

    /**
     * Returns an empty string for a new object only because of the field initializer; there is no
     * guard like the one in getU11Url.
     */
    public String getP47Url() {
        return p47Url;
    }

    /**
     * Overwrites the empty default, so passing null makes getP47Url return null from then on.
     */
    public void setP47Url(String p47Url) {
        this.p47Url = p47Url;
    }
}
