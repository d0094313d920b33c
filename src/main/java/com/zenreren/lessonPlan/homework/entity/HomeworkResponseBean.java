/*
 * Generic reply wrapper holding a code string and a typed payload, exposed through getters only.
 */
package com.zenreren.lessonPlan.homework.entity;

/**
 * 作业助手请求响应基类
 */
public class HomeworkResponseBean<T> {

    private String Code;

    private T Data;

    public String getCode() {
        return Code;
    }

    public T getData() {
        return Data;
    }
}
