/*
 * Request parameters that identify a paper for one user in one school and subsystem, with subject,
 * stage and security code; the object is built through setters only.
 */
package com.zenreren.proengtrain.entity.model;

public class PassTrianDataBean {

    /**
     * 试卷ID
     */
    private String PapaerID;
    /**
     * Has no default, unlike TrainDetailsRequestBean, so it stays null until setSubjectID is
     * called.
     */
    private String SubjectID;

    private String TrainSystem;

    /**
     * 安全码
     */
    private String SecCode = "";

    /**
     * 用户ID
     */

    private String UserID;

    /**
     * 与上一级联动的知识点ID
     */
    private String TrainStage;

    /**
     * 学校ID
     */

    private String SchoolID;
    /**
     * CONTEXT03
     */
    private String CONTEXT = "CONTEXT03";


    public void setTrainStage(String trainStage) {
        TrainStage = trainStage;
    }

    public void setPapaerID(String papaerID) {
        PapaerID = papaerID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    /**
     * Replaces the fixed default the field starts with; SecCode likewise starts as an empty string
     * rather than null.
     */
    public void setCONTEXT(String CONTEXT) {
        this.CONTEXT = CONTEXT;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public void setTrainSystem(String trainSystem) {
        TrainSystem = trainSystem;
    }

    public void setSecCode(String secCode) {
        SecCode = secCode;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
