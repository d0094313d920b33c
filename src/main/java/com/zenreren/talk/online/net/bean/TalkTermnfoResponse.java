/*
 * Holds a response with a list of TermInfo records as Data and a Msg string, but reports status as
 * two ints, StatusCode and ErrCode, instead of the string Code the other response holders use.
 */
package com.zenreren.talk.online.net.bean;

import com.zenreren.talk.online.bean.talk.TermInfo;

import java.util.List;

public class TalkTermnfoResponse {
    public int StatusCode;
    public int ErrCode;
    private String Msg;
    private List<TermInfo> Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int errCode) {
        ErrCode = errCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<TermInfo> getData() {
        return Data;
    }

    public void setData(List<TermInfo> data) {
        Data = data;
    }


}
