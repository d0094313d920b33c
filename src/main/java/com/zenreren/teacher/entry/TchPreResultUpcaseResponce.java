/*
 * A generic response wrapper: a payload of type T, an integer Code and a Message string. The
 * getters and setters pass each value through unchanged.
 */
package com.zenreren.teacher.entry;

public class TchPreResultUpcaseResponce<T> {

    /**
     * 服务器返回的通用Data字段
     */
    private T Data;
    /**
     * 服务器返回的错误码
     */
    private int Code;
    /**
     * 服务器返回的错误信息
     */
    private String Message;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
