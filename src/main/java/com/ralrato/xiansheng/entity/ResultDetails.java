/*
 * The text of one recognised word; the two constructors create it either empty or with that text.
 */
package com.ralrato.xiansheng.entity;

/**
 * 识别结果中的一个词
 */
public class ResultDetails {
    private String text;

    public ResultDetails() {
    }

    public ResultDetails(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
