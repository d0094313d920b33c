/*
 * Result of adding to the word book. It carries two separate int codes, status and data, which a
 * caller has to check together.
 */
package com.zenreren.klgcourseware.entity.passTrain;

/**
 * 加入单词本的结果：status 与 data 都为 1 表示加入成功
 */
public class PassTrainAddResponce {

    private int status;
    private int data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
