/*
 * Holds two strings naming the storage bucket and its endpoint; both start null, and nothing here
 * checks them or joins them into an address.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 知识点媒体文件所在的 OBS 存储：桶名与域名
 */
public class ObsConfigMsgBean {

    private String BucketName;
    private String Endpoint;

    public String getBucketName() {
        return BucketName;
    }

    public void setBucketName(String BucketName) {
        this.BucketName = BucketName;
    }

    public String getEndpoint() {
        return Endpoint;
    }

    public void setEndpoint(String Endpoint) {
        this.Endpoint = Endpoint;
    }
}
