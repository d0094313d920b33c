/*
 * Describes one resource in a lesson plan assignment together with per-resource study figures:
 * identity and file data, a resource type code, two related sub-courseware lists, submit, review
 * and study counts, a score, edit and review status, a highlight state and the last module index.
 * All of it is plain storage, and getters return the stored values and lists by reference. Modify
 * and ClassIDs have getters but no setters, so they change only when written directly.
 */
package com.zenreren.classlessplan.model;

import java.util.List;

public class LessonPlanAssignmentDetailsModel {

    /**
     * ResOriginTypeID : ⑨y
     * ResID : c6643612-f004-417f-8e60-7f8c3e08fc8a
     * ResName : 题型5：口译之数字转换
     * FileExtension : PDF
     * ContentTypeID : 1000
     * ExtData :
     * SubCoursewareInfoRelate
     * StudyTime : 0
     * ResType : 1
     * IsReview : 0   //0 未作答  1 已作答
     * Score : 0.0
     */

    private String ResOriginTypeID; //⑨y 表示自建 其他为 ⑨v
    private String ResID;
    private String ResName;
    private String FileExtension;
    private String HttpPath;
    private int StudyTime;
    private int ResType; // 资源类型,0:外链地址,1:商业课件,2:附件
    /**
     * The field name is lower-case, unlike most fields, and its element type differs from
     * coursewareResInfoRelate's; either list may be null.
     */
    private List<SubMainTextCourseWareBean> subCoursewareInfoRelate;
    private List<LessonPlanSubCoursewareInfo> coursewareResInfoRelate;
    private String subCoursewareID;


    private String ExtData;
    /**
     * SubmitNum, ReviewNum and StudyAllNum are independent counters; nothing here keeps them in
     * any order relative to each other.
     */
    private int SubmitNum;
    private int ReviewNum;
    private int StudyAllNum;
    /**
     * Any int is accepted; no check restricts it to the two documented states.
     */
    private int IsReview;
    /**
     * The score is a float and stays 0.0 until set.
     */
    private float Score;
    private String ContentTypeID;
    /**
     * Class ids are a list here, while ClassLessonDetailsBean keeps them in one string.
     */
    private List<String> ClassIDs;
    /**
     * Read only through getModify; there is no setter.
     */
    private int Modify; //1可修改，0不可修改
    private List<String> Reference;
    private int ReviewStatus; //1教计本课时已核阅，0教计本课时未核阅
    /**
     * Like ReviewStatus, the value is stored unchecked, so codes other than 0, 1 and 2 pass
     * through to callers.
     */
    private int HighLightType;// 0没有答案默认正常(灰色)，1已答完标蓝，2未答完变黄
    /**
     * An int with no bound check against either sub-courseware list.
     */
    private int LastModuleIndex; //当前的模块ID


    public String getResOriginTypeID() {
        return ResOriginTypeID;
    }

    public void setResOriginTypeID(String resOriginTypeID) {
        ResOriginTypeID = resOriginTypeID;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public String getFileExtension() {
        return FileExtension;
    }

    public void setFileExtension(String fileExtension) {
        FileExtension = fileExtension;
    }

    public String getHttpPath() {
        return HttpPath;
    }

    public void setHttpPath(String httpPath) {
        HttpPath = httpPath;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(int studyTime) {
        StudyTime = studyTime;
    }

    /**
     * Returns the int code as stored; the meanings listed on the field are not checked.
     */
    public int getResType() {
        return ResType;
    }

    public void setResType(int resType) {
        ResType = resType;
    }


    public String getSubCoursewareID() {
        return subCoursewareID;
    }

    public void setSubCoursewareID(String subCoursewareID) {
        this.subCoursewareID = subCoursewareID;
    }

    public List<LessonPlanSubCoursewareInfo> getCoursewareResInfoRelate() {
        return coursewareResInfoRelate;
    }

    public void setCoursewareResInfoRelate(List<LessonPlanSubCoursewareInfo> coursewareResInfoRelate) {
        this.coursewareResInfoRelate = coursewareResInfoRelate;
    }

    public List<SubMainTextCourseWareBean> getSubCoursewareInfoRelate() {
        return subCoursewareInfoRelate;
    }

    public void setSubCoursewareInfoRelate(List<SubMainTextCourseWareBean> subCoursewareInfoRelate) {
        this.subCoursewareInfoRelate = subCoursewareInfoRelate;
    }

    public String getExtData() {
        return ExtData;
    }

    public void setExtData(String extData) {
        ExtData = extData;
    }


    public int getReviewNum() {
        return ReviewNum;
    }

    public void setReviewNum(int reviewNum) {
        ReviewNum = reviewNum;
    }

    public int getSubmitNum() {
        return SubmitNum;
    }

    public void setSubmitNum(int submitNum) {
        SubmitNum = submitNum;
    }

    public int getStudyAllNum() {
        return StudyAllNum;
    }

    public void setStudyAllNum(int studyAllNum) {
        StudyAllNum = studyAllNum;
    }

    public int getIsReview() {
        return IsReview;
    }

    public void setIsReview(int isReview) {
        IsReview = isReview;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public int getHighLightType() {
        return HighLightType;
    }

    public void setHighLightType(int highLightType) {
        HighLightType = highLightType;
    }

    public int getReviewStatus() {
        return ReviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        ReviewStatus = reviewStatus;
    }

    public int getLastModuleIndex() {
        return LastModuleIndex;
    }

    public void setLastModuleIndex(int lastModuleIndex) {
        LastModuleIndex = lastModuleIndex;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this object.
     */
    public List<String> getReference() {
        return Reference;
    }

    public void setReference(List<String> reference) {
        Reference = reference;
    }

    public int getModify() {
        return Modify;
    }

    /**
     * Getter-only list that is null unless filled from outside the class.
     */
    public List<String> getClassIDs() {
        return ClassIDs;
    }

}
