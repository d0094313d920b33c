/*
 * Response envelope of the diagnosis API, where T is the payload type and Gson fills each field
 * from the capitalized JSON key named in its annotation.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 认知诊断接口返回：Code 为 1 表示成功
 */
public class BaseResponse<T> {

    /**
     * If Code is absent the field stays 0, which is not the success value 1.
     */
    @SerializedName("Code")
    private int code;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
