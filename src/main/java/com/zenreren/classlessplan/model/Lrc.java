/*
 * Plain holder for one subtitle line: its start time and its text, both set through setters.
 */
package com.zenreren.classlessplan.model;

/**
 * 一行字幕：time 为开始时间（毫秒），text 为内容
 */
public class Lrc {

    private long time;
    private String text;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
