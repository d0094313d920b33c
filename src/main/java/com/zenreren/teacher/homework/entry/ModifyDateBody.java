/*
 * Request body for changing an assignment's dates: a token, an integer assignment type, the
 * assignment ID and the new start and end times. The times are plain strings, so nothing here
 * enforces a format; that is left to whoever fills and reads them.
 */
package com.zenreren.teacher.homework.entry;

public class ModifyDateBody {
    private String Token;
    /**
     * A primitive int, so it is 0 when never set.
     */
    private int AssignmentType;
    private String AssignmentID;
    private String StartTime;
    private String EndTime;

    public String getToken() {
        return this.Token;
    }

    public void setToken(String value) {
        this.Token = value;
    }

    public int getAssignmentType() {
        return this.AssignmentType;
    }

    public void setAssignmentType(int value) {
        this.AssignmentType = value;
    }

    public String getAssignmentID() {
        return this.AssignmentID;
    }

    public void setAssignmentID(String value) {
        this.AssignmentID = value;
    }

    public String getStartTime() {
        return this.StartTime;
    }

    public void setStartTime(String value) {
        this.StartTime = value;
    }

    public String getEndTime() {
        return this.EndTime;
    }

    public void setEndTime(String value) {
        this.EndTime = value;
    }
}
