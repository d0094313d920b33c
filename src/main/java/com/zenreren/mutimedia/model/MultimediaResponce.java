/*
 * A generic response envelope holding a typed Result, a ReturnCode and a Message, plus a separate
 * status field. Callers pick the payload type through T.
 */
package com.zenreren.mutimedia.model;

public class MultimediaResponce<T> {

    //部分接口直接返回的结果状态
    private int status;
    private T Result;
    private int ReturnCode;
    private String Message;

    public T getResult() {
        return Result;
    }

    public void setResult(T result) {
        Result = result;
    }

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
