/*
 * Holds one login and logout record: user, school and subject ids, login and logout times, a
 * token, a context text and a data-push number. The fields have setters only, so nothing reads
 * them except through reflection.
 */
package zenreren.com.learningbaselib.data.model;

public class Loginout {

    /**
     * UserID :
     * LoginTime :
     * LogoutTime :
     * SubjectID :
     * SchoolID :
     * Context :
     */

    private String UserID;
    private String LoginTime;
    private String LogoutTime;
    private String SubjectID;
    private String SchoolID;
    /**
     * This is a plain String, not an Android Context.
     */
    private String Context;
    private String Token;
    /**
     * Stays 0 until setDataPush is called.
     */
    private int DataPush;

    public void setToken(String token) {
        Token = token;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setLoginTime(String LoginTime) {
        this.LoginTime = LoginTime;
    }

    public void setLogoutTime(String LogoutTime) {
        this.LogoutTime = LogoutTime;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public void setDataPush(int dataPush) {
        DataPush = dataPush;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }
}
