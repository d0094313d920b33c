/*
 * Request body for ending an assignment: a token, an integer assignment type and the assignment
 * ID, with plain getters and setters and no checks.
 */
package com.zenreren.teacher.homework.entry;

public class EndTaskBody {
    private String Token;
    /**
     * A primitive int, so it is 0 when never set.
     */
    private int AssignmentType;
    private String AssignmentID;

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
}
