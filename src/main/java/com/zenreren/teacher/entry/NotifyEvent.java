/*
 * Carries one class ID, which can be set and read, and no other state.
 */
package com.zenreren.teacher.entry;

public class NotifyEvent {

    /**
     * ClassID : 教学班或者行政班ID
     */
    private String ClassID;

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassID() {
        return ClassID;
    }
}
