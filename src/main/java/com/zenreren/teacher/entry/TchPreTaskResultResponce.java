/*
 * A generic response wrapper: a payload of type T, an integer ErrorFlag, a Message and a
 * ServerTime. It differs from the other wrappers in its flag name and in having a time field.
 */
package com.zenreren.teacher.entry;

public class TchPreTaskResultResponce<T> {

    /**
     * 服务器返回的通用Data字段
     */
    private T Data;
    /**
     * 服务器返回的错误码
     */
    private int ErrorFlag;
    /**
     * 服务器返回的错误信息
     */
    private String Message;

    /**
     * Kept as the raw string; nothing here parses it into a date or time.
     */
    private String ServerTime;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public int getErrorFlag() {
        return ErrorFlag;
    }

    public void setErrorFlag(int errorFlag) {
        ErrorFlag = errorFlag;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }
}
