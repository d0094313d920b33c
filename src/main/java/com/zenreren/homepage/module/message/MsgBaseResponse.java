/*
 * Minimal response wrapper with an int code and a typed payload. Code has only a getter, so
 * nothing here changes it from its default of 0.
 */
package com.zenreren.homepage.module.message;

@SuppressWarnings("ALL")
public class MsgBaseResponse<T> {
    private int Code;

    private T Data;

    public int getCode() {
        return Code;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
