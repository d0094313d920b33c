/*
 * A second generic response envelope with a success flag, status, message, typed Data, and
 * timestamp and version strings. Each field is stored and returned as given, with no checks
 * between them.
 */
package com.zenreren.mutimedia.model;

public class MultimediaWebApi2Responce<T> {

    /**
     *  Success                          是否成功
     *     Status                          状态码
     *     Msg                             请求失败时的描述信息
     *     Data                            数据对象
     *     Timestamp                       时间戳
     *     Version                         版本号
     */

    private T Data;
    /**
     * Success and Status are kept apart; nothing here makes Success follow from the Status value.
     */
    private boolean Success;
    private String Msg;
    private int Status;
    /**
     * Timestamp and Version stay as raw strings and are not parsed into time or number types here.
     */
    private String Timestamp;
    private String Version;


    public T getData() {
        return Data;
    }

    /**
     * Only the parameter is named result; it sets the Data field.
     */
    public void setData(T result) {
        Data = result;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

}
