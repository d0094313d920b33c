/*
 * Holds a class's id and name as a read-only pair with getters only.
 */
package com.zenreren.ai.mark.track.bean;

public class StateTaskClass {
    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
