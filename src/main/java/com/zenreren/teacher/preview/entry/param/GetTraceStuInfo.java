/*
 * Groups the parameters for a paged student query on a preview assignment: page count and page
 * index, time stamp, key, token, teacher and class ids, and a data target number. It also holds a
 * search keyword, homework and study state strings, and a flag for new students. All fields are
 * plain, and nothing is derived or checked.
 */
package com.zenreren.teacher.preview.entry.param;

public class GetTraceStuInfo {

    private String PreviewAssignmentID;
    /**
     * Both page ints start at 0 and are stored as given, so any base or range for them is fixed by
     * the caller.
     */
    private int PageCount;
    private int PageIndex;
    private String TimeStamp;
    private String Key;
    private String Token;
    private String TeacherID;
    private int DataTarget;
    private String SearchKeyword;
    private String ClassID;
    /**
     * Both state filters are kept as strings and start null, unlike the int DataTarget, which
     * starts at 0.
     */
    private String HomeworkState;
    private String StuStudyState;
    /**
     * The accessors drop the Is prefix: isGetNewStudents() reads this field and setGetNewStudents
     * writes it. It starts false.
     */
    private boolean IsGetNewStudents;

    public String getPreviewAssignmentID() {
        return PreviewAssignmentID;
    }

    public void setPreviewAssignmentID(String previewAssignmentID) {
        PreviewAssignmentID = previewAssignmentID;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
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

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public int getDataTarget() {
        return DataTarget;
    }

    public void setDataTarget(int dataTarget) {
        DataTarget = dataTarget;
    }

    public String getSearchKeyword() {
        return SearchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        SearchKeyword = searchKeyword;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getHomeworkState() {
        return HomeworkState;
    }

    public void setHomeworkState(String homeworkState) {
        HomeworkState = homeworkState;
    }

    public String getStuStudyState() {
        return StuStudyState;
    }

    public void setStuStudyState(String stuStudyState) {
        StuStudyState = stuStudyState;
    }

    public boolean isGetNewStudents() {
        return IsGetNewStudents;
    }

    public void setGetNewStudents(boolean getNewStudents) {
        IsGetNewStudents = getNewStudents;
    }
}
