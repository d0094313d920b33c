/*
 * Describes one network request for a network log: its description, parameters, URL, server
 * response and other notes. Setters return this so calls chain, and LogDataUtil.createNetLog
 * converts the object to JSON stored with type code 0.
 */
package com.zenreren.ai.test.base.widget.log.bean;

public class NetLog {
    private String describe;
    private String parameter;//请求参数
    private String requestUrl;//请求地址
    private String response;//服务器响应结果
    private String otherRecord;//其它情况

    public NetLog setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public NetLog setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public NetLog setParameter(String parameter) {
        this.parameter = parameter;
        return this;
    }

    public NetLog setResponse(String response) {
        this.response = response;
        return this;
    }

    public NetLog setOtherRecord(String otherRecord) {
        this.otherRecord = otherRecord;
        return this;
    }
}
