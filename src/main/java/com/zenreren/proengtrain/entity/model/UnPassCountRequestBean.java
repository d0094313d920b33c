/*
 * Asks for a not-passed count for one user and knowledge point within a subsystem; the fields can
 * only be written through setters, and SecCode starts empty rather than null.
 */
package com.zenreren.proengtrain.entity.model;

public class UnPassCountRequestBean {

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
     * 专项知识点
     */
    private String Knowledge;

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setTrainSystem(String trainSystem) {
        TrainSystem = trainSystem;
    }

    public void setSecCode(String secCode) {
        SecCode = secCode;
    }

    public void setKnowledge(String knowledge) {
        Knowledge = knowledge;
    }

}
