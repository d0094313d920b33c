/*
 * Fields have no setters, so only a deserialiser or reflection fills them.
 */
package com.zenreren.mutimedia.model;

/**
 * 多媒体课件 webapi 的响应外壳：status 200 / 201 为成功，data 为数据对象
 */
public class MultimediaWebApiResponce<T> {

    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
