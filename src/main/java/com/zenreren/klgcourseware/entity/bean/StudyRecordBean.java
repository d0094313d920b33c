/*
 * Three values for one training record: the training system, the user and an int time. The time
 * defaults to 0 until set.
 */
package com.zenreren.klgcourseware.entity.bean;

/**
 * 闯关训练的学习记录(大数据上报)：训练体系、用户与训练时长(秒)
 */
public class StudyRecordBean {

    private String trainSystem;
    private String userID;
    private int trainTime;

    public String getTrainSystem() {
        return trainSystem;
    }

    public void setTrainSystem(String trainSystem) {
        this.trainSystem = trainSystem;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getTrainTime() {
        return trainTime;
    }

    /**
     * There is no check for negative values; the int is stored as given.
     */
    public void setTrainTime(int trainTime) {
        this.trainTime = trainTime;
    }
}
