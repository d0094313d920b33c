/*
 * Holds a response whose Data is a single int alongside string Code and Msg; unlike the other
 * response holders, all three fields are private.
 */
package com.zenreren.talk.online.net.bean;

public class TalkNumberResponce {
    private String Code;
    private int Data;
    private String Msg;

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
