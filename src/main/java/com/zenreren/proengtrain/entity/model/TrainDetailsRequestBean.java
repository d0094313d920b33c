/*
 * Request for one paper's practice details, with the same identifying fields as the submit data
 * bean. Context, security code and subject start with defaults that the setters can replace.
 */
package com.zenreren.proengtrain.entity.model;

public class TrainDetailsRequestBean {
    /**
     * 试卷ID
     */
    private String PapaerID;

    /**
     * CONTEXT03
     */
    private String CONTEXT = "CONTEXT03";

    /**
     * Has no default, so it is null until setTrainSystem is called.
     */
    private String TrainSystem;
    /**
     * 用户ID
     */

    private String UserID;
    /**
     * 安全码
     */
    private String SecCode = "";
    /**
     * 与上一级联动的知识点ID
     */
    private String TrainStage;

    /**
     * 学校ID
     */

    private String SchoolID;
    /**
     * Defaults to a fixed subject code, so callers only need to set it when they want a different
     * one.
     */
    private String SubjectID = "C";

    public void setTrainStage(String trainStage) {
        TrainStage = trainStage;
    }

    public void setPapaerID(String papaerID) {
        PapaerID = papaerID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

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
