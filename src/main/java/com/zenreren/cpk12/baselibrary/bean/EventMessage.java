package com.zenreren.cpk12.baselibrary.bean;

/**
 * EventBus 事件：code 区分事件类型，data 为事件内容
 */
public class EventMessage<T> {
    private int code;
    private T data;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
