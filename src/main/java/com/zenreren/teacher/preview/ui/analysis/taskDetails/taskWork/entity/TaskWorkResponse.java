/*
 * Generic response wrapper that pairs a Data payload of type T with Info of type K and a string
 * Code, which has only a getter.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity;

public class TaskWorkResponse<T,K> {
    private T Data;
    private K  Info;

    public T getData() {
        return Data;
    }

    private String Code;


    public String getCode() {
        return Code;
    }

    public void setData(T data) {
        Data = data;
    }

    public K getInfo() {
        return Info;
    }

    public void setInfo(K info) {
        Info = info;
    }
}
