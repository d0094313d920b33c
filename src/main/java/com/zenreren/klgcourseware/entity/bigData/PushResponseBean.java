/*
 * Reply to a report: an int status and a message string, both plain fields with getters and
 * setters.
 */
package com.zenreren.klgcourseware.entity.bigData;

/**
 * 大数据上报的结果
 */
public class PushResponseBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
