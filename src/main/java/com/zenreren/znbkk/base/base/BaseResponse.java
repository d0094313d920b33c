/*
 * Response body read by Gson from the fields Code, Message and Data. The transient dataStatus and
 * exception are left out of JSON and are set only through their setters: setData marks success and
 * setException marks an error, whatever the code. isSuccess looks only at the code. A parsed
 * response therefore has a null dataStatus until a setter runs, because Gson writes the fields
 * directly.
 */
package com.zenreren.znbkk.base.base;

import com.google.gson.annotations.SerializedName;
import com.zenreren.znbkk.base.model.DataStatus;
import com.zenreren.znbkk.base.model.ResultException;

/**
 * 接口返回（Code 为 1 表示成功），附带页面观察用的请求状态和异常。
 */
public class BaseResponse<T> {

    @SerializedName("Code")
    private int code;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private T data;

    private transient DataStatus dataStatus;
    private transient ResultException exception;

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

    /**
     * Same value as getMessage.
     */
    public String getMsg() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * 放入数据即为成功
     */
    public void setData(T data) {
        this.data = data;
        // Even null data marks success.
        this.dataStatus = DataStatus.STATE_SUCCESS;
    }

    public DataStatus getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(DataStatus dataStatus) {
        this.dataStatus = dataStatus;
    }

    public ResultException getException() {
        return exception;
    }

    /**
     * 放入异常即为失败
     */
    public void setException(ResultException exception) {
        this.exception = exception;
        // Whichever of setData or setException runs last decides the status.
        this.dataStatus = DataStatus.STATE_ERROR;
    }

    public boolean isSuccess() {
        // Only code 1 counts; every other value, including 0, is failure.
        return code == 1;
    }
}
