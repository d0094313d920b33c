/*
 * A reply with getters only, holding a status code, a message and an integer Data value, filled by
 * deserialization.
 */
package com.zenreren.cpbase.authentication.bean;

/**
 * 学生注册结果
 */
public class RegisterBean {
    private int StatusCode;
    private String Msg;
    private int Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public String getMsg() {
        return Msg;
    }

    public int getData() {
        return Data;
    }
}
