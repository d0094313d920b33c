/*
 * A generic response wrapper whose Code is a String rather than an int, with the message in Msg
 * and the payload of type T in Data.
 */
package com.zenreren.teacher.entry;

public class TchResultResponce<T> {

    /**
     * 服务器返回的通用Data字段
     */
    private T Data;
    /**
     * 服务器返回的错误码
     */
    private String Code;
    /**
     * 服务器返回的错误信息
     */
    private String Msg;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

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

}
