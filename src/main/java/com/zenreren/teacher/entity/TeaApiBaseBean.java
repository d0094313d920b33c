/*
 * Generic response envelope that holds a string Code and Msg, a payload typed T in Data and extra
 * information typed K in Info; only Code and Data can be set from outside.
 */
package com.zenreren.teacher.entity;

public class TeaApiBaseBean<T, K> {

    private String Code;
    private String Msg;

    private T Data;

    private K Info;

    public String getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }

    public K getInfo() {
        return Info;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setData(T data) {
        Data = data;
    }
}
