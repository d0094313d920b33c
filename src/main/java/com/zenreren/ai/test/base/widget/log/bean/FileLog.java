/*
 * Holds the details of one file transfer for a file log. LogDataUtil.createFileLog passes the
 * object to JsonUtil.toJson, whose text becomes the row's dataLog.
 */
package com.zenreren.ai.test.base.widget.log.bean;

public class FileLog {

    private String describe;//描述
    private String requestUrl;//请求地址
    private String response;//服务器响应结果
    private String remoteFileMsg;//远程文件信息
    private String localFileMsg;//本地文件信息

    /**
     * Each setter returns this, so a whole record can be built in one chained expression.
     */
    public FileLog setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public FileLog setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public FileLog setResponse(String response) {
        this.response = response;
        return this;
    }

    public FileLog setRemoteFileMsg(String remoteFileMsg) {
        this.remoteFileMsg = remoteFileMsg;
        return this;
    }

    public FileLog setLocalFileMsg(String localFileMsg) {
        this.localFileMsg = localFileMsg;
        return this;
    }
}
