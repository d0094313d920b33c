/*
 * Generic read-only wrapper that pairs a code string with a payload of type T.
 */
package com.zenreren.teacher.homework.entry.base;

public class TeaHomeworkResponseBean<T> {
    private T Data;
    private String Code;

    public String getCode() {
        return Code;
    }

    public T getData() {
        return Data;
    }

}
