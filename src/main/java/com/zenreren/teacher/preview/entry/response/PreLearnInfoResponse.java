/*
 * Wraps a response envelope: a PreviewAssignResInfo.AssignResData payload plus ErrorFlag, Message
 * and ServerTime, each read and written through plain accessors.
 */
package com.zenreren.teacher.preview.entry.response;

public class PreLearnInfoResponse {
    private PreviewAssignResInfo.AssignResData Data;

    /**
     * ErrorFlag is an int defaulting to 0; this class does not say which values mean failure.
     */
    private int ErrorFlag;

    private String Message;

    /**
     * ServerTime is kept as a String with no parsing here.
     */
    private String ServerTime;


    public PreviewAssignResInfo.AssignResData getData() {
        return Data;
    }

    public void setData(PreviewAssignResInfo.AssignResData data) {
        Data = data;
    }

    public int getErrorFlag() {
        return ErrorFlag;
    }

    public void setErrorFlag(int errorFlag) {
        ErrorFlag = errorFlag;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }
}
