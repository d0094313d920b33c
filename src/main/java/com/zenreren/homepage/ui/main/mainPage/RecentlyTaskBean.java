/*
 * Holds one row of the recent-task list. taskType decides which one of six nested task models the
 * adapter reads for the row's card. The adapter reads only getTaskType and the six model getters,
 * so the flat fields such as names, counts and URLs are carried without being shown by it. Only
 * the model that matches taskType has to be filled for the row to bind.
 */
package com.zenreren.homepage.ui.main.mainPage;

import com.zenreren.classlessplan.model.CourseWareInfoBean;
import com.zenreren.homepage.module.AiBookLastTaskModel;
import com.zenreren.homepage.module.AiExamTaskBean;
import com.zenreren.homepage.module.HomeWorkLastTaskModel;
import com.zenreren.homepage.module.LessonPlanLastTaskModel;
import com.zenreren.homepage.module.PreivewLastTaskModel;
import com.zenreren.homepage.module.WeikeLastTaskModel;

import java.util.List;

public class RecentlyTaskBean {

    /**
     * resName and resCode have setters but no getters in this class, so nothing here reads them
     * back.
     */
    private String resName;
    private String sysID;
    private String themeText;
    private int lookNum;
    private String taskName;
    private String taskCode;
    private String teacherName;
    private String teacherPhoto;
    private String teacherID;
    private int studyTime;
    private String endTime;
    /**
     * These capitalised fields are assigned directly by their setters, without "this.".
     */
    private int RecommendNum;
    private int CollectNum;
    private String coverImgUrl;
    private List<CourseWareInfoBean> SubjectTextlist;
    private String resCode;
    private String preparingTarget;
    /**
     * Used both as the adapter's view type and as the key for which model is read: 0 AiBookList, 1
     * KTJAList, 2 KQList, 3 KHList, 5 aiExamTaskBean, and any other value WeiKeList.
     */
    private int taskType;
    private AiBookLastTaskModel AiBookList;
    private PreivewLastTaskModel KQList;
    private HomeWorkLastTaskModel KHList;
    private WeikeLastTaskModel WeiKeList;
    private LessonPlanLastTaskModel KTJAList;
    private AiExamTaskBean aiExamTaskBean;

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getSysID() {
        return sysID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public String getThemeText() {
        return themeText;
    }

    public void setThemeText(String themeText) {
        this.themeText = themeText;
    }


    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRecommendNum() {
        return RecommendNum;
    }

    public void setRecommendNum(int recommendNum) {
        RecommendNum = recommendNum;
    }

    public int getCollectNum() {
        return CollectNum;
    }

    public void setCollectNum(int collectNum) {
        CollectNum = collectNum;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    /**
     * Returns the stored list reference itself, which may be null if it was never set.
     */
    public List<CourseWareInfoBean> getSubjectTextlist() {
        return SubjectTextlist;
    }

    public void setSubjectTextlist(List<CourseWareInfoBean> subjectTextlist) {
        SubjectTextlist = subjectTextlist;
    }

    public String getPreparingTarget() {
        return preparingTarget;
    }

    public void setPreparingTarget(String preparingTarget) {
        this.preparingTarget = preparingTarget;
    }

    /**
     * Changing this after the row has been laid out needs an adapter notify, so that a holder of
     * the new type is created before binding.
     */
    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * The adapter reads this model straight after a type-0 match and calls its getters, so it must
     * be set for such rows.
     */
    public AiBookLastTaskModel getAiBookList() {
        return AiBookList;
    }

    public void setAiBookList(AiBookLastTaskModel aiBookList) {
        AiBookList = aiBookList;
    }

    public PreivewLastTaskModel getKQList() {
        return KQList;
    }

    public void setKQList(PreivewLastTaskModel KQList) {
        this.KQList = KQList;
    }

    public HomeWorkLastTaskModel getKHList() {
        return KHList;
    }

    public void setKHList(HomeWorkLastTaskModel KHList) {
        this.KHList = KHList;
    }

    /**
     * Also read on "coverImgs" payload rebinds, so a row of micro-lesson type needs this set for
     * cover refreshes as well.
     */
    public WeikeLastTaskModel getWeiKeList() {
        return WeiKeList;
    }

    public void setWeiKeList(WeikeLastTaskModel weiKeList) {
        WeiKeList = weiKeList;
    }

    public LessonPlanLastTaskModel getKTJAList() {
        return KTJAList;
    }

    public void setKTJAList(LessonPlanLastTaskModel KTJAList) {
        this.KTJAList = KTJAList;
    }

    /**
     * Read for type-5 rows, which use the homework layout with the AI exam icon.
     */
    public AiExamTaskBean getAiExamTaskBean() {
        return aiExamTaskBean;
    }

    public void setAiExamTaskBean(AiExamTaskBean aiExamTaskBean) {
        this.aiExamTaskBean = aiExamTaskBean;
    }
}
