/*
 * Holds one response: a Code string, a Msg string and a list of Comment records as Data, each with
 * a getter and setter; Code and Msg are also public fields.
 */
package com.zenreren.talk.online.net.bean;

import com.zenreren.talk.online.net.data.talk.Comment;

import java.util.List;

public class CommentTopResponse {
    public String Code;
    public String Msg;
    private List<Comment> Data;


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

    public List<Comment> getData() {
        return Data;
    }

    public void setData(List<Comment> data) {
        Data = data;
    }
}
