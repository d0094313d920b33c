/*
 * Describes one room plan session: open date, start and end times as strings, a numeric state with
 * its text form, examined and passed counts, and the plan ID. All values are read through getters
 * only.
 */
package com.zenreren.ai.test.teacher.bean;

public class RoomPlanTea {

    private String OpenDate;
    private String StartTime;
    private String EndTime;
    /**
     * RoomState and RoomStateStr are stored apart; nothing here keeps the text in step with the
     * number.
     */
    private int RoomState;
    private String RoomStateStr;
    private int ExamedNum;
    private int PassedNum;
    private String RoomPlanID;

    public String getOpenDate() {
        return OpenDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getRoomState() {
        return RoomState;
    }

    public String getRoomStateStr() {
        return RoomStateStr;
    }

    public int getExamedNum() {
        return ExamedNum;
    }

    public int getPassedNum() {
        return PassedNum;
    }

    public String getRoomPlanID() {
        return RoomPlanID;
    }
}
