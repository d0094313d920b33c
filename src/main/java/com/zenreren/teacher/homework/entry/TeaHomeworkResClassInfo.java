/*
 * Read-only class ID and name; with no setters, both fields stay null unless set reflectively.
 */
package com.zenreren.teacher.homework.entry;

public class TeaHomeworkResClassInfo {

    private String ClassID;
    private String ClassName;

    public String getClassID() {
        return ClassID;
    }

    public String getClassName() {
        return ClassName;
    }
}
