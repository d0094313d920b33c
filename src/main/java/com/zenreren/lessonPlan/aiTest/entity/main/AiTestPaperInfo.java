/*
 * Data for one assigned test paper as the list and detail endpoints return it, which the app can
 * also edit through setters. It holds identifiers, timing, a status, class-wide counts, this
 * user's score and unread counters. Times and scores are kept as Strings exactly as received, and
 * int fields stay 0 when a value is missing. AiTestManager can keep one instance in a static
 * field.
 */
package com.zenreren.lessonPlan.aiTest.entity.main;

public class AiTestPaperInfo {

    /**
     * AssignmentID and PaperID together select one paper when copied into SinglePaperRequestBean
     * for getPaperTaskInfoByID.
     */
    private String AssignmentID;
    private String PaperID;
    private String PaperName;
    private String CourseClassID;
    private String PaperType;
    /**
     * Times are Strings, so any ordering or date arithmetic needs parsing first.
     */
    private String StartTime;
    private String EndTime;
    private String SubmitTime;
    /**
     * State is an int here, while MainListRequestBean sends its State filter as a String.
     */
    private int State;
    private boolean IsEnd;
    /**
     * Both counts read 0 when absent, so "0 of 0 submitted" cannot be told apart from missing
     * data.
     */
    private int StuCount;
    private int SubmitCount;
    /**
     * Scores are Strings: compared as text, "100" sorts before "90", so parse them to numbers
     * before comparing.
     */
    private String HighestScore;
    private String AverageScore;
    private String FullScore;
    private String Score;

    public String getAssignmentID() {
        return AssignmentID;
    }

    public String getPaperID() {
        return PaperID;
    }

    public String getPaperName() {
        return PaperName;
    }

    public String getCourseClassID() {
        return CourseClassID;
    }

    public String getPaperType() {
        return PaperType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public int getState() {
        return State;
    }

    public boolean isEnd() {
        return IsEnd;
    }

    public int getStuCount() {
        return StuCount;
    }

    public int getSubmitCount() {
        return SubmitCount;
    }

    public String getHighestScore() {
        return HighestScore;
    }

    public String getAverageScore() {
        return AverageScore;
    }

    public String getFullScore() {
        return FullScore;
    }

    public String getScore() {
        return Score;
    }

    public void setAssignmentID(String assignmentID) {
        this.AssignmentID = assignmentID;
    }

    public void setPaperID(String paperID) {
        this.PaperID = paperID;
    }

    public void setPaperName(String paperName) {
        this.PaperName = paperName;
    }

    public void setCourseClassID(String courseClassID) {
        this.CourseClassID = courseClassID;
    }

    public void setPaperType(String paperType) {
        this.PaperType = paperType;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public void setSubmitTime(String submitTime) {
        this.SubmitTime = submitTime;
    }

    public void setState(int state) {
        this.State = state;
    }

    /**
     * Writes IsEnd and pairs with the isEnd getter.
     */
    public void setEnd(boolean end) {
        this.IsEnd = end;
    }

    public void setStuCount(int stuCount) {
        this.StuCount = stuCount;
    }

    public void setSubmitCount(int submitCount) {
        this.SubmitCount = submitCount;
    }

    public void setHighestScore(String highestScore) {
        this.HighestScore = highestScore;
    }

    public void setAverageScore(String averageScore) {
        this.AverageScore = averageScore;
    }

    public void setFullScore(String fullScore) {
        this.FullScore = fullScore;
    }

    public void setScore(String score) {
        this.Score = score;
    }

    /**
     * 试卷答题数量
     */
    private int AnswerCount;
    /**
     * 试卷题目数量
     */
    private int ItemCount;

    /**
     * AnswerCount and ItemCount both default to 0. For example, 3 answered of 10 items reads 3 and
     * 10 here, and any ratio a caller forms needs an ItemCount above 0.
     */
    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

    public int getItemCount() {
        return ItemCount;
    }

    public void setItemCount(int itemCount) {
        ItemCount = itemCount;
    }

    /**
     * Unread counters for reminders and online discussion on this paper; each reads 0 when the
     * server omits it.
     */
    private int UnReadRemindCount;
    private int UnReadOnlineDiscussCount;

    public int getUnReadRemindCount() {
        return UnReadRemindCount;
    }

    public void setUnReadRemindCount(int unReadRemindCount) {
        UnReadRemindCount = unReadRemindCount;
    }

    public int getUnReadOnlineDiscussCount() {
        return UnReadOnlineDiscussCount;
    }

    public void setUnReadOnlineDiscussCount(int unReadOnlineDiscussCount) {
        UnReadOnlineDiscussCount = unReadOnlineDiscussCount;
    }
}
