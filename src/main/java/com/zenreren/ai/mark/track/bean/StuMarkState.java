/*
 * Holds a numeric state id and its name, read through getters only.
 */
package com.zenreren.ai.mark.track.bean;

/**
 * 标记状态
 */
public class StuMarkState {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
