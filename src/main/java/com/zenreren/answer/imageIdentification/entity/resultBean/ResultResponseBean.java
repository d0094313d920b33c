/*
 * Top-level response of syncIdentifyImg: a status code, a message, and Data with the per-image
 * entries. Callers reach the entries through getData().getDetailResultList(), and either step may
 * return null.
 */
package com.zenreren.answer.imageIdentification.entity.resultBean;

public class ResultResponseBean {
    /**
     * Code : 1
     * Message : OK
     * Data : {"DetailResultList":[{"OperationId":"6c863ada-1080-8778-1d98-cd49e4a50be4","HanvonDetail":{"State":1,"Result":""},"MicroDetail":{"State":1,"Result":"/9j/"}}]}
     */

    private int Code;
    private String Message;
    private DetailResultListBean Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DetailResultListBean getData() {
        return Data;
    }
}
