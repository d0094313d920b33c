/*
 * Result of reporting a study record: an int status and a data value typed as Object, so callers
 * must check its runtime type before casting.
 */
package com.zenreren.klgcourseware.entity.passTrain;

/**
 * 学习记录上报的结果
 */
public class PassTrainRecordResponce {

    private int status;
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
