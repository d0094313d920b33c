/*
 * Holds a response with a Code string, a Msg string and a list of TalkStuInfo records as Data,
 * with a getter and setter for each field.
 */
package com.zenreren.talk.online.net.bean;

import com.zenreren.talk.online.bean.talk.TalkStuInfo;

import java.util.List;

public class TalkStuInfoResponse {

    public String Code;
    public String Msg;
    private List<TalkStuInfo> Data;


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

    public List<TalkStuInfo> getData() {
        return Data;
    }

    public void setData(List<TalkStuInfo> data) {
        Data = data;
    }
}
