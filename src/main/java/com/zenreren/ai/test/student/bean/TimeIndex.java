/*
 * A read-only pair of strings with getters only; nothing in the class assigns them.
 */
package com.zenreren.ai.test.student.bean;

/**
 * 某日开放的一个考试时间段；Value 形如 "08:00~09:30"
 */
public class TimeIndex {

    private String Index;
    private String Value;

    public String getIndex() {
        return Index;
    }

    public String getValue() {
        return Value;
    }
}
