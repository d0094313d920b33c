/*
 * Groups the values for adding new students to a preview assignment: assignment id and name,
 * teacher, token, class, school, time stamp, key, and a list of PreNewStuInfo entries. It is a
 * plain mutable bean; nothing is checked or derived, so each field stays null until its setter
 * runs.
 */
package com.zenreren.teacher.preview.entry.param;

import com.zenreren.teacher.preview.entry.response.PreNewStuInfo;

import java.util.List;

public class AddNewStuBody {
    /**
     * Field names start with a capital letter while the accessors follow bean naming. Code that
     * reads fields directly therefore sees PreviewAssignmentID, not previewAssignmentID, and
     * renaming a field changes that name even though the accessors stay the same.
     */
    private String PreviewAssignmentID;//预习任务ID
    private String PreViewAssignmentName;//预习任务名称
    private String TeacherID;
    private String Token;
    private String ClassID;//班级ID
    private String ClassName;//班级名称
    private String SchoolID;//学校ID
    private String TimeStamp;
    private String Key;//参数加密Key

    /**
     * The list is stored and returned by reference, so edits made through the returned list change
     * this body.
     */
    private List<PreNewStuInfo> NewStudents;//	新增学生信息

    public String getPreviewAssignmentID() {
        return PreviewAssignmentID;
    }

    public void setPreviewAssignmentID(String previewAssignmentID) {
        PreviewAssignmentID = previewAssignmentID;
    }

    public String getPreViewAssignmentName() {
        return PreViewAssignmentName;
    }

    public void setPreViewAssignmentName(String preViewAssignmentName) {
        PreViewAssignmentName = preViewAssignmentName;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public List<PreNewStuInfo> getNewStudents() {
        return NewStudents;
    }

    public void setNewStudents(List<PreNewStuInfo> newStudents) {
        NewStudents = newStudents;
    }
}
