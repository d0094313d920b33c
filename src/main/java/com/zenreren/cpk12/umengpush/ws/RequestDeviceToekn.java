/*
 * Request body for StewardLoader.addMobileAccessRecord; it has only setters, so its fields are
 * read just by the body converter when Retrofit serializes it.
 */
package com.zenreren.cpk12.umengpush.ws;

/**
 * 提交到校园助手的设备推送标识
 */
public class RequestDeviceToekn {
    private String SessionID;
    private String UserID;
    private int ClientType;
    private int UserType;

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setClientType(int clientType) {
        ClientType = clientType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }
}
