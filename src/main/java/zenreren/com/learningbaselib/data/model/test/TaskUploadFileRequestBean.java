/*
 * Carries a task answer string and a submit flag, with fixed defaults for the other fields.
 */
package zenreren.com.learningbaselib.data.model.test;

import com.zenreren.cpbase.authentication.base.CurrentUser;

public class TaskUploadFileRequestBean {

    /**
     * Copies CurrentUser.Token when the bean is constructed, so a later change to the token does
     * not reach an existing bean.
     */
    private String token = CurrentUser.Token;
    private boolean isOnline = true;
    private String taskAnswer;

    private boolean isDateOff = false;
    private String sysID = "626";
    private boolean isSubmit;
    public TaskUploadFileRequestBean() {
    }
    public void setTaskAnswer(String taskAnswer) {
        this.taskAnswer = taskAnswer;
    }
    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }
}
