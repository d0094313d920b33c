/*
 * Holds the fields of a preview request: three IDs written through setters, plus two flags, a hp
 * flag and answer and student IDs that this class gives no setter, the two strings starting empty.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails.originPaper.entity;

public class PreviewRequestBean {
    private String SysID;
    private String ResID;
    private String AssignmentID;

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    private boolean IsForAnswer;
    private boolean IsStu;

    private String AnswerID = "";

    private boolean IsForHp;

    private String StuID = "";
}
