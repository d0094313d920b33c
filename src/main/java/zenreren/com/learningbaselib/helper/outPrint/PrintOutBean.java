/*
 * Holds assignment, teacher, class, resource, student, system and user ids, plus a token, a
 * context string and a flag, each set through its own setter. No getters are declared, so the
 * values can only be read through the fields themselves.
 */
package zenreren.com.learningbaselib.helper.outPrint;

public class PrintOutBean {

    private String AssignmentID;
    private String TeacherID;
    private String ClassID;
    private String ResID;
    private String StuID;
    private String Context;
    private String SysID;
    private String token;
    private String TchID;
    private boolean BTch;
    private String UserID;

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID= teacherID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public void setResID(String resID) {
        ResID= resID;
    }

    public void setStuID(String stuID) {
        StuID = stuID;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTchID(String tchID) {
        TchID = tchID;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would write the parameter back to itself and the field would stay false.
     */
    public void setBTch(boolean BTch) {
        this.BTch = BTch;
    }

    public void setUserID(String userID) {
        this.UserID= userID;
    }

}
