/*
 * Has the same fields as TaskUploadFileRequestBean plus an addTime integer and a setter for sysID,
 * which otherwise stays the fixed string "626".
 */
package zenreren.com.learningbaselib.data.model.test;

import com.zenreren.cpbase.authentication.base.CurrentUser;

public class TaskUploadRequestBean {

    /**
     * Read from CurrentUser.Token at construction, so the bean must be created after the token is
     * set.
     */
    private String token = CurrentUser.Token;
    private boolean isOnline = true;
    private String taskAnswer;

    private boolean isDateOff = false;
    private String sysID = "626";
    private boolean isSubmit;

    public TaskUploadRequestBean() {
    }

    public void setTaskAnswer(String taskAnswer) {
        this.taskAnswer = taskAnswer;
    }
    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }
    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }
    public int getAddTime() {
        return addTime;
    }
    public void setSysID(String sysID) {
        this.sysID = sysID;
    }
    private int addTime;

}
