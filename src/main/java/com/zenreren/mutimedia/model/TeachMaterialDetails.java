/*
 * Teaching-material detail record filled from JSON: id, name, cover path, progress, finished class
 * count, current unit name, MaterialCourse rows, class ids, course numbers, scene, speed rate,
 * comments, audit files and a user name. Several fields have only getters and get their values
 * from deserialization. getCourseClassIds, getCourseNos and getAuditFile return "" instead of
 * null, and the last two also reshape the stored value; TeachMaterialBrowseBean builds on this
 * class.
 */
package com.zenreren.mutimedia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeachMaterialDetails {
    //教材id
    @SerializedName("teachMaterialID")
    private String TeachMaterialID;
    //教材名称
    @SerializedName("teachMaterialLibraryName")
    private String teachMaterialLibraryName;
    //教材封面路径
    private String CoverImagePath;
    //当前学习进展
    @SerializedName("learningPare")
    private String learningPare;
    //完成课节
    @SerializedName("finisedClassNum")
    private String FinisedCLassNum;
    //当前单元名称
    @SerializedName("secTopicName")
    private String SecTopicName;
    //课节列表
    private List<MaterialCourse> teachMaterialRowDatas;
    //班级id
    @SerializedName("courseClassIDs")
    private String CourseClassIDs;
    //课节编号，以"|"相隔
    @SerializedName("courseNos")
    private String CourseNos;
    /**
     * From scene down to username no field has a setter, so their values come only from
     * deserialization.
     */
    private int scene;
    private int speedRate;
    private String generalcomment;
    private List<String> coursecomments;
    /**
     * Holds the full list; getAuditFile reads only its first entry.
     */
    private List<String> auditFiles;

    private String username;

    public String getTeachMaterialID() {
        return TeachMaterialID;
    }

    public void setTeachMaterialID(String teachMaterialID) {
        TeachMaterialID = teachMaterialID;
    }

    public String getTeachMaterialLibraryName() {
        return teachMaterialLibraryName;
    }

    public void setTeachMaterialLibraryName(String teachMaterialLibraryName) {
        this.teachMaterialLibraryName = teachMaterialLibraryName;
    }

    public String getCoverImagePath() {
        return CoverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        CoverImagePath = coverImagePath;
    }

    public String getLearningPare() {
        return learningPare;
    }

    public void setLearningPare(String learningPare) {
        this.learningPare = learningPare;
    }

    public String getFinisedCLassNum() {
        return FinisedCLassNum;
    }

    public void setFinisedCLassNum(String finisedCLassNum) {
        FinisedCLassNum = finisedCLassNum;
    }

    public String getSecTopicName() {
        return SecTopicName;
    }

    public void setSecTopicName(String secTopicName) {
        SecTopicName = secTopicName;
    }

    public List<MaterialCourse> getTeachMaterialRowDatas() {
        return teachMaterialRowDatas;
    }

    public void setTeachMaterialRowDatas(List<MaterialCourse> teachMaterialRowDatas) {
        this.teachMaterialRowDatas = teachMaterialRowDatas;
    }

    public String getCourseClassIds() {
        // Null and empty both return "", so callers can append or compare the value without a null
        // check.
        if (TextUtils.isEmpty(CourseClassIDs)) {
            return "";
        }
        return CourseClassIDs;
    }

    public void setCourseClassIds(String courseClassIds) {
        this.CourseClassIDs = courseClassIds;
    }

    public String getCourseNos() {
        if (TextUtils.isEmpty(CourseNos)) return "";
        // String.replace swaps every literal |, so "3|5|7" becomes "3,5,7"; null or empty gives
        // "", and the setter stores the raw piped form.
        return CourseNos.replace("|",",");
    }

    public void setCourseNos(String courseNos) {
        CourseNos = courseNos;
    }

    public int getScene() {
        return scene;
    }

    public int getSpeedRate() {
        return speedRate;
    }

    public String getGeneralcomment() {
        return generalcomment;
    }

    public List<String> getCoursecomments() {
        return coursecomments;
    }

    public List<String> getAuditFiles() {
        return auditFiles;
    }

    public String getAuditFile() {
        // A null or empty list gives ""; otherwise only the first element is returned, so ["x",
        // "y"] yields "x".
        if (auditFiles == null || auditFiles.size() == 0) return "";
        return auditFiles.get(0);
    }

    public String getUsername() {
        return username;
    }
}
