/*
 * Root of a student's answered paper, holding paper identity and name, a submit flag, answer
 * timing, the last answered position, counters, and the KindList tree that carries the answers.
 * The tree runs from this class to PublicKind, then PublicTopic, PublicQues, PublicAnsPoint and
 * finally PublicAnswerInfoBean, each level a list field of the one above. The class does no
 * checking or calculation; each member is a plain field or a one-line accessor.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity;

import java.util.List;

public class PublicTaskPaper {
    private String PapaerID;
    private String PaperName;
    private String AnswerTime;
    private int IsSubmit;
    private List<PublicKind> KindList;
    private String AnsRecordDate;
    private int LastAnsTopic;
    private int LastAnsQues;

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

    public String getAnswerTime() {
        return AnswerTime;
    }

    public int getIsSubmit() {
        return IsSubmit;
    }

    public List<PublicKind> getKindList() {
        return KindList;
    }

    public void setKindList(List<PublicKind> kindList) {
        KindList = kindList;
    }

    public void setAnsRecordDate(String ansRecordDate) {
        AnsRecordDate = ansRecordDate;
    }

    /**
     * LastAnsTopic and LastAnsQues each have both a setter and a getter, so they can be written
     * and read as a pair.
     */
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

    /**
     * StuAnsQuesNum, StuAnsChildNum and the two time-add counters can be written, but no getter in
     * this class reads them back.
     */
    private int StuAnsQuesNum;
    private int StuAnsChildNum;
    private String ResID;
    private int TaskAnsTimeAdd;
    private int AssignmentAnsTimeAdd;
    private String ResOriginTypeID;
    //资源ID
    private String ResourceID;
    //资源名称
    private String ResName;
    private String StuID;
    private String AnsID;
    //班级ID
    private String ClassID;
    private String StuName;
}
