package com.zenreren.cpbase.authentication.entity;

/**
 * BaseApi 接口返回的外层结构，statusCode 为 200 表示成功
 */
public class LoginBaseResponse<T> {
    private int statusCode;
    private int errCode;
    private String msg;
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
