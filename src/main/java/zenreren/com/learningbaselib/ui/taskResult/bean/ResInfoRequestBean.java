/*
 * Request body for a task's resource list: token, assignment, student and system IDs, each a
 * string passed through its setter unchanged and null until set. Unlike the score and cognition
 * requests, it carries no resource or class ID.
 */
package zenreren.com.learningbaselib.ui.taskResult.bean;

/**
 * 查询任务关联资源的请求参数
 */
public class ResInfoRequestBean {

    private String token;
    private String assignmentID;
    private String stuID;
    private String systemID;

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
}
