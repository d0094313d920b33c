/*
 * Carries one log row between LogDataUtil, which fills it from the current app state, and
 * LogRecordManager, which writes each field to the table column of matching name and reads it
 * back.
 */
package com.zenreren.ai.test.base.widget.log.bean;

public class LogData {
    
    /**
     * Type code set by LogDataUtil: 0 for network, 1 for file, 2 for logic.
     */
    private int logType;
    private String appVersion;
    private String environmentUrl;
    private String userId;
    /**
     * The int returned by NetworkState.getNetworkState; its meaning is defined there.
     */
    private int networkType;
    /**
     * The same instant as time, rendered as "yyyy-MM-dd HH:mm:ss" text.
     */
    private String timeFormat;
    /**
     * Epoch milliseconds from System.currentTimeMillis at creation, stored as an integer column.
     */
    private long time;
    /**
     * JSON text of the NetLog, FileLog or LogicLog the row was made from.
     */
    private String dataLog;

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getEnvironmentUrl() {
        return environmentUrl;
    }

    public void setEnvironmentUrl(String environmentUrl) {
        this.environmentUrl = environmentUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDataLog() {
        return dataLog;
    }

    public void setDataLog(String dataLog) {
        this.dataLog = dataLog;
    }

    /**
     * Prints every field, including the user ID and the whole JSON payload.
     */
    @Override
    public String toString() {
        return "LogData{" +
                "logType=" + logType +
                ", appVersion='" + appVersion + '\'' +
                ", environmentUrl='" + environmentUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", networkType=" + networkType +
                ", timeFormat='" + timeFormat + '\'' +
                ", time=" + time +
                ", dataLog='" + dataLog + '\'' +
                '}';
    }
}
