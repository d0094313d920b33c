/*
 * Response holder pairing an int status with a string payload; neither is checked or converted
 * here.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 数字化编码查询结果：data 为知识点编码
 */
public class DigitalizeCodeResponce {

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
