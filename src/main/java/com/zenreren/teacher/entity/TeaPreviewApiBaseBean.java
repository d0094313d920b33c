package com.zenreren.teacher.entity;

/**
 * Response wrapper of the preview (kqyx) web api; T types the Data payload. Nothing reads it yet.
 */
public class TeaPreviewApiBaseBean<T> {

    private T Data;

    public T getData() {
        return Data;
    }
}
