/*
 * Request body for a task's score analysis: token, assignment, resource, student and class IDs as
 * strings, stored unchanged by their setters and null until set. Unlike the cognition request, it
 * sends no system ID or student level.
 */
package zenreren.com.learningbaselib.ui.taskResult.bean;

/**
 * 查询任务成绩分析的请求参数
 */
public class ScoreRequestBean {

    private String token;
    private String assignmentID;
    private String resID;
    private String stuID;
    private String classID;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAssignmentID() {
        return assignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getStuID() {
        return stuID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }
}
