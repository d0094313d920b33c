/*
 * Response envelope read through getters only; no code here assigns the fields, so they hold
 * whatever deserialization put in.
 */
package com.zenreren.ai.mark.base;

/**
 * 阅卷系统接口的应答：code 为 "0" 表示成功，msg 为说明，data 为数据
 */
public class BaseData<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
