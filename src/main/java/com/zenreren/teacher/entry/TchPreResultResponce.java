package com.zenreren.teacher.entry;

/**
 * Response wrapper of the preview analysis interfaces, whose keys are lower case (code, data,
 * message); TchPreResultUpcaseResponce is the same wrapper with upper-case keys. An unset code
 * reads as 0, which callers take as success.
 */
public class TchPreResultResponce<T> {

    /**
     * 服务器返回的通用data字段
     */
    private T data;
    /**
     * 服务器返回的错误码
     */
    private int code;
    /**
     * 服务器返回的错误信息
     */
    private String message;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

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
}
