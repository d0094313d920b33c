package com.zenreren.homepage.module;

/**
 * A class of the user: its id and its name (one tab of "my class").
 */
public class PersonClassInfo {
    private String classID;
    private String className;

    public PersonClassInfo(String classID, String className) {
        this.classID = classID;
        this.className = className;
    }

    public String getClassID() {
        return classID;
    }

    public String getClassName() {
        return className;
    }
}
