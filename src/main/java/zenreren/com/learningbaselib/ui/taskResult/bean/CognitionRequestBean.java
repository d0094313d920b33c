/*
 * Request body for fetching a student's cognition evaluation: token, assignment, resource,
 * student, system, level and class IDs, all strings stored unchanged by their setters and null
 * until set. Compared with ScoreRequestBean it adds systemID and stuLevel. Compared with
 * ResInfoRequestBean it adds resID, stuLevel and classID.
 */
package zenreren.com.learningbaselib.ui.taskResult.bean;

/**
 * 查询学生认知评价结果的请求参数
 */
public class CognitionRequestBean {

    private String token;
    private String assignmentID;
    private String resID;
    private String stuID;
    private String systemID;
    private String stuLevel;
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

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public String getStuLevel() {
        return stuLevel;
    }

    public void setStuLevel(String stuLevel) {
        this.stuLevel = stuLevel;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }
}
