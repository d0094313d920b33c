/*
 * Result of a head-image upload: status code, message and data string, read only through getters,
 * with no setter or constructor to set them.
 */
package com.zenreren.useraccount.userinfosetting.bean;

/**
 * 上传头像的返回：Status 为 200 表示成功，Data 为头像路径，Message 为失败原因
 */
public class UpLoadHeadResultBean {
    private int Status;
    private String Message;
    private String Data;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public String getData() {
        return Data;
    }
}
