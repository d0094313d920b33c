/*
 * Holds a student's answer record for one paper. It covers paper and resource identifiers, student
 * and class IDs, submission state, the last topic and sub-question answered, the score, time
 * additions, and the list of Kind groups that contain Topic and Quese entries. getIsSubmit folds
 * the end-of-task flag into the submission state. The resume position is written through
 * setLastAnsTopic and setLastAnsQues and read back through their getters.
 */
package zenreren.com.learningbaselib.data.model.test;

import java.util.List;

public class TaskPaper {

    private String PapaerID;
    private String PaperName;
    private String AnsID;
    /**
     * IsSubmit is an int, not a boolean. Its raw value is exposed only through getIsSubmit, which
     * can override it.
     */
    private int IsSubmit;
    private String AnsRecordDate;
    private int AnswerTime;
    private String ResID;
    private String ResName;
    private String ResOriginTypeID;
    private String ResourceID;
    private String StuID;
    private String StuName;
    private String ClassID;
    private int LastAnsTopic;        //最后一次答题，题的index
    private int LastAnsQues;        //最后一次答题，题的子题index
    private int StuAnsChildNum;
    private boolean IsTaskEnd;
    private float StuScore;
    private List<Kind> KindList;
    private int TaskAnsTimeAdd;
    private int AssignmentAnsTimeAdd;
    private int StuAnsQuesNum;
    private String AssignmentID;
    public String getPapaerID() {
        return PapaerID;
    }
    public void setPapaerID(String papaerID) {
        PapaerID = papaerID;
    }
    public String getPaperName() {
        return PaperName;
    }
    public void setPaperName(String paperName) {
        PaperName = paperName;
    }
    public int getAnswerTime() {
        return AnswerTime;
    }
    /**
     * Returns 2 whenever IsTaskEnd is true, whatever IsSubmit holds. For example, IsSubmit 0 with
     * IsTaskEnd true yields 2, while IsSubmit 1 with IsTaskEnd false yields 1.
     */
    public int getIsSubmit() {
        if (IsTaskEnd) {
            return 2;
        }
        return IsSubmit;
    }
    public List<Kind> getKindList() {
        return KindList;
    }

    public void setKindList(List<Kind> kindList) {
        KindList = kindList;
    }

    public void setAnsRecordDate(String ansRecordDate) {
        AnsRecordDate = ansRecordDate;
    }

    public void setLastAnsTopic(int lastAnsTopic) {
        LastAnsTopic = lastAnsTopic;
    }
    public void setLastAnsQues(int lastAnsQues) {
        LastAnsQues = lastAnsQues;
    }
    public void setStuAnsChildNum(int stuAnsChildNum) {
        StuAnsChildNum = stuAnsChildNum;
    }
    public void setTaskAnsTimeAdd(int taskAnsTimeAdd) {
        TaskAnsTimeAdd = taskAnsTimeAdd;
    }
    public void setAssignmentAnsTimeAdd(int assignmentAnsTimeAdd) {
        AssignmentAnsTimeAdd = assignmentAnsTimeAdd;
    }
    public int getLastAnsTopic() {
        return LastAnsTopic;
    }
    public int getLastAnsQues() {
        return LastAnsQues;
    }
    public String getAnsRecordDate() {
        return AnsRecordDate;
    }
    public void setStuAnsQuesNum(int stuAnsQuesNum) {
        StuAnsQuesNum = stuAnsQuesNum;
    }
    public float getStuScore() {
        return StuScore;
    }
    public boolean isTaskEnd() {
        return IsTaskEnd;
    }
}
