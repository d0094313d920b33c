/*
 * Mutable holder for the lesson and courseware that a details screen shows: plan and
 * sub-courseware ids and names, teacher, module list, an edit flag and a preformatted
 * thridToolsParams string. ClassPlanManager.launchDetails fills the ids, names, title, teacher and
 * parameter string, then publishes the instance through a static field. The other fields stay at
 * their defaults until they are set elsewhere.
 */
package com.zenreren.classlessplan.model;

import java.util.List;

public class ClassLessonDetailsBean {
    private String lessonPlanName;
    private String lessonPlanID;
    private String subCoursewareID;
    private String subCoursewareName;
    private String titleName;
    private String teacherID;
    /**
     * launchDetails does not fill resOriginTypeID or classIDs; it puts those values only into
     * thridToolsParams.
     */
    private String resOriginTypeID;
    private String classIDs;
    private int modify;
    /**
     * May be null until setModuleList is called; the getter returns the stored reference itself.
     */
    private List<CModuleAttrs> moduleList;
    private String coursewareID;
    private String thridToolsParams;
    /**
     * 默认加载的模块索引
     */
    private int defaultLoadModuleIndex =1;

    public String getLessonPlanName() {
        return lessonPlanName;
    }

    public void setLessonPlanName(String lessonPlanName) {
        this.lessonPlanName = lessonPlanName;
    }

    public String getLessonPlanID() {
        return lessonPlanID;
    }

    public void setLessonPlanID(String lessonPlanID) {
        this.lessonPlanID = lessonPlanID;
    }

    public String getSubCoursewareID() {
        // Null becomes an empty string, so callers get "" even when launchDetails was given a null
        // id; the other getters return null as stored.
        return subCoursewareID == null ? "" : subCoursewareID;
    }

    public void setSubCoursewareID(String subCoursewareID) {
        this.subCoursewareID = subCoursewareID;
    }

    public String getSubCoursewareName() {
        return subCoursewareName;
    }

    public void setSubCoursewareName(String subCoursewareName) {
        this.subCoursewareName = subCoursewareName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getThridToolsParams() {
        return thridToolsParams;
    }

    public String getCoursewareID() {
        return coursewareID;
    }

    public void setCoursewareID(String coursewareID) {
        this.coursewareID = coursewareID;
    }

    /**
     * Stores the string as given; launchDetails builds it from six comma-separated items.
     */
    public void setThridToolsParams(String thridToolsParams) {
        this.thridToolsParams = thridToolsParams;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getResOriginTypeID() {
        return resOriginTypeID;
    }

    public void setResOriginTypeID(String resOriginTypeID) {
        this.resOriginTypeID = resOriginTypeID;
    }

    public String getClassIDs() {
        return classIDs;
    }

    public void setClassIDs(String classIDs) {
        this.classIDs = classIDs;
    }

    public int getModify() {
        return modify;
    }

    public void setModify(int modify) {
        this.modify = modify;
    }

    public List<CModuleAttrs> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<CModuleAttrs> moduleList) {
        this.moduleList = moduleList;
    }

    public int getDefaultLoadModuleIndex() {
        return defaultLoadModuleIndex;
    }

    public void setDefaultLoadModuleIndex(int defaultLoadModuleIndex) {
        this.defaultLoadModuleIndex = defaultLoadModuleIndex;
    }
}
