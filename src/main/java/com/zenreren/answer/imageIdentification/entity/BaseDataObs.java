package com.zenreren.answer.imageIdentification.entity;

/**
 * 识别服务的返回：Code 为 0 表示成功，Data 为内容
 */
public class BaseDataObs<T> {

    private int Code;
    private String Msg;
    private T Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
