/*
 * Generic wrapper whose only field, Data, holds a response payload of type T.
 */
package com.zenreren.answer.imageIdentification.entity;

/**
 * 识别服务返回的数据
 */
public class BaseDataObs<T> {

    private T Data;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
