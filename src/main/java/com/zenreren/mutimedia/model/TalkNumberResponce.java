/*
 * Response holder with a string code, a message and an integer data value, each with a plain
 * getter and setter.
 */
package com.zenreren.mutimedia.model;

public class TalkNumberResponce {

    private String Code;
    private String Msg;
    private int Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getData() {
        return Data;
    }

    public void setData(int data) {
        Data = data;
    }
}
