/*
 * Bundles one learning report: the learner (user, school, subject), the system and knowledge
 * point, the exam type code and ability type, and the result as two float scores plus an int
 * answer time. Fields are set one by one; unset strings stay null and numbers stay 0. The user,
 * school, subject and exam type values are the same kinds of values that KlgConstant keeps as
 * static fields.
 */
package com.zenreren.klgcourseware.entity.bigData;

/**
 * 知识点学习的大数据上报内容
 */
public class PushResponse {

    private String UserID;
    private String SchoolID;
    private String SubjectID;
    private String SysID;
    /**
     * KnowledgeCode and Knowledge are two separate strings for the same point; nothing here keeps
     * them consistent.
     */
    private String KnowledgeCode;
    private String Knowledge;
    private String MExamTypeCode;
    private String AbilityType;
    /**
     * StuScore and QuesScore are floats, so fractional marks are kept; no rule here keeps StuScore
     * at or below QuesScore.
     */
    private float StuScore;
    private float QuesScore;
    private int AnswerTime;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String SysID) {
        this.SysID = SysID;
    }

    public String getKnowledgeCode() {
        return KnowledgeCode;
    }

    public void setKnowledgeCode(String KnowledgeCode) {
        this.KnowledgeCode = KnowledgeCode;
    }

    public String getKnowledge() {
        return Knowledge;
    }

    public void setKnowledge(String Knowledge) {
        this.Knowledge = Knowledge;
    }

    public String getMExamTypeCode() {
        return MExamTypeCode;
    }

    public void setMExamTypeCode(String MExamTypeCode) {
        this.MExamTypeCode = MExamTypeCode;
    }

    public String getAbilityType() {
        return AbilityType;
    }

    public void setAbilityType(String AbilityType) {
        this.AbilityType = AbilityType;
    }

    public float getStuScore() {
        return StuScore;
    }

    public void setStuScore(float StuScore) {
        this.StuScore = StuScore;
    }

    public float getQuesScore() {
        return QuesScore;
    }

    public void setQuesScore(float QuesScore) {
        this.QuesScore = QuesScore;
    }

    public int getAnswerTime() {
        return AnswerTime;
    }

    public void setAnswerTime(int AnswerTime) {
        this.AnswerTime = AnswerTime;
    }
}
