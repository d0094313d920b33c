/*
 * A generic Gson wrapper for API replies: a status code, an error code, a message and a typed data
 * payload.
 */
package com.zenreren.cpbase.authentication.entity;

import com.google.gson.annotations.SerializedName;

/**
 * BaseApi 接口返回的外层结构，statusCode 为 200 表示成功（子系统地址接口的字段首字母大写）
 */
public class LoginBaseResponse<T> {
    /**
     * Each field accepts both the camelCase and the capitalised JSON name, so one class parses
     * either style; an int field missing from the JSON stays 0.
     */
    @SerializedName(value = "statusCode", alternate = {"StatusCode"})
    private int statusCode;
    @SerializedName(value = "errCode", alternate = {"ErrCode"})
    private int errCode;
    @SerializedName(value = "msg", alternate = {"Msg"})
    private String msg;
    @SerializedName(value = "data", alternate = {"Data"})
    private T data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Typed by T, so each API declares its own payload class; this is null when the reply carries
     * no data.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
