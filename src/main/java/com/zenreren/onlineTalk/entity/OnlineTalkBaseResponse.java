/*
 * Generic response envelope with an integer status code, a typed payload and a message of unfixed
 * type; the presenter below treats code 1 as success.
 */
package com.zenreren.onlineTalk.entity;

public class OnlineTalkBaseResponse<T> {

    private int Code;
    private T Data;
    private Object Message;

    public int getCode() {
        return Code;
    }

    public T getData() {
        return Data;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setData(T data) {
        Data = data;
    }

    public Object getMessage() {
        return Message;
    }
}
