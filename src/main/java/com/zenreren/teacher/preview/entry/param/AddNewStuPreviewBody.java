/*
 * Carries the same assignment, teacher, token, class, school, time stamp and key fields as
 * AddNewStuBody. Its new-student list, however, holds TraceStuInfoResponse.Student entries instead
 * of PreNewStuInfo. It is a plain mutable bean with no checks, and every field stays null until
 * set.
 */
package com.zenreren.teacher.preview.entry.param;

import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;

import java.util.List;

public class AddNewStuPreviewBody {


    /**
     * The capitalised field names do not match the bean-style accessor names. Code that reads
     * fields directly, rather than through the accessors, therefore sees names such as
     * PreviewAssignmentID and ClassID.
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
     * Its element type differs from that of AddNewStuBody's list, so one list instance cannot be
     * assigned to both bodies, and moving students between them means building new entries. The
     * list itself is stored and returned by reference.
     */
    private List<TraceStuInfoResponse.Student> NewStudents;//	新增学生信息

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

    public List<TraceStuInfoResponse.Student> getNewStudents() {
        return NewStudents;
    }

    public void setNewStudents(List<TraceStuInfoResponse.Student> newStudents) {
        NewStudents = newStudents;
    }
}
