/*
 * Builds request parameters for a task call and is written only through setters. It has no
 * getters, so only reflection can read its fields back.
 */
package zenreren.com.learningbaselib.data.model.test;

public class CommonTaskRequstBean {

    private String token;

    private String assignmentID;
    /**
     * answerID defaults to an empty string rather than null. sysID and taskState start as fixed
     * strings that setSysID and setTaskState can replace. The three booleans have no setters and
     * keep their defaults.
     */
    private String answerID = "";
    private String resID;
    private boolean isForAnswer = true;
    private boolean isStu = true;
    private boolean isForHp = false;
    private String sysID = "626";
    private String taskState ="2";//任务状态

    public void setAnswerID(String answerID) {
        this.answerID = answerID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    private String stuID;

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }
}
