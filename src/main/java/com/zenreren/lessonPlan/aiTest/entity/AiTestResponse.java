/*
 * Generic envelope for test API results, holding a status Code, the payload Data and a TotalCount;
 * it has only getters, so deserialization fills it.
 */
package com.zenreren.lessonPlan.aiTest.entity;

public class AiTestResponse<T> {

    private int Code;
    private T Data;
    private int TotalCount;


    public int getCode() {
        return Code;
    }

    public T getData() {
        return Data;
    }

    public int getTotalCount() {
        return TotalCount;
    }
}
