/*
 * Result of a code lookup: an int status and the data as a single string, not an object or list.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 知识点单词编码查询结果
 */
public class WordCodeResponce {

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
