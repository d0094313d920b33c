/*
 * Same shape as the recommend response: generic Data of type T, an int State and a Msg string,
 * where Msg can only be read.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 知识卡片接口的响应外壳：State 为 1 表示成功，数据在 Data
 */
public class KlgApiResponse<T> {

    private int State;
    private String Msg;
    private T Data;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
