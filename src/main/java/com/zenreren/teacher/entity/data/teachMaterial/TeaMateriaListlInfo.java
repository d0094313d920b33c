/*
 * Describes one teaching-material entry: ids, library name, course classes and course numbers,
 * cover path, finished-class count, per-lesson rows, and comment and audit-file data. It
 * implements Serializable, so the whole object can go through Java serialization. Gson's
 * @SerializedName ties lowercase JSON keys to the capitalized fields. Fields without the
 * annotation are matched by their own names under Gson's default mapping. The course-class,
 * course-number and audit-file getters turn absent values into an empty string, so callers get
 * text rather than null.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeaMateriaListlInfo implements Serializable {

    /**
     * Gson reads the JSON key named in the annotation into this field. Renaming the field is
     * harmless, but changing the annotation value stops the key from being read.
     */
    @SerializedName("teachMaterialID")
    private String TeachMaterialID;
    @SerializedName("teachMaterialLibraryName")
    private String teachMaterialLibraryName;
    @SerializedName("courseClassIDs")
    private String CourseClassIDs;
    @SerializedName("courseNos")
    private String CourseNos;
    @SerializedName("learningPare")
    private String learningPare;
    /**
     * The annotation value is spelled "finised", and the getter and setter keep the odd "CLass"
     * casing. All three must stay as they are for parsing and callers to line up.
     */
    @SerializedName("finisedClassNum")
    private String FinisedCLassNum;
    private String CoverImagePath; //封面路径
    /**
     * Rows of TeaMaterialCourseInfo, one per lesson. Nothing initializes the list, so it is null
     * when the source omits it.
     */
    private List<TeaMaterialCourseInfo> teachMaterialRowDatas; //训练结果集合

    @SerializedName("secTopicName")
    private String SecTopicName;//知识点名称
    private int speedRate; //进步率
    private int scene;
    private String generalcomment;
    private List<String> coursecomments;
    private List<String> auditFiles;
    private String username;

    public String getTeachMaterialID() {
        return TeachMaterialID;
    }

    public void setTeachMaterialID(String teachMaterialID) {
        this.TeachMaterialID = teachMaterialID;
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

    public List<TeaMaterialCourseInfo> getTeachMaterialRowDatas() {
        return teachMaterialRowDatas;
    }

    public void setTeachMaterialRowDatas(List<TeaMaterialCourseInfo> teachMaterialRowDatas) {
        this.teachMaterialRowDatas = teachMaterialRowDatas;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, and both give "". Any other
     * value, even one made of spaces, is returned unchanged.
     */
    public String getCourseClassIds() {
        if(TextUtils.isEmpty(CourseClassIDs)) {
            return "";
        }
        return CourseClassIDs;
    }

    /**
     * The setter and getter say "Ids" while the field says "IDs". The JSON key comes from the
     * annotation on the field, not from these method names.
     */
    public void setCourseClassIds(String courseClassIds) {
        CourseClassIDs = courseClassIds;
    }

    /**
     * Converts the pipe-separated list to commas, so "3|5|7" becomes "3,5,7", and null or empty
     * gives "". String.replace matches literal text, not a regex, so the pipe needs no escaping.
     * The stored field keeps its pipes.
     */
    public String getCourseNos() {
        if(TextUtils.isEmpty(CourseNos)) {
            return "";
        }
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

    /**
     * Returns only the first audit file, or "" when the list is null or has no entries. Later
     * entries are reachable only through getAuditFiles.
     */
    public String getAuditFile() {
        if(auditFiles == null || auditFiles.size() == 0) {
            return "";
        }else {
            return auditFiles.get(0);
        }
    }

    public String getUsername() {
        return username;
    }
}
