/*
 * A mutable body for a logout request, holding the user ID, the token and the app ID as strings,
 * with a getter and a setter for each.
 */
package com.zenreren.cpbase.authentication.entity;

/**
 * 退出登录的请求体
 */
public class LogoutRequestBean {
    private String userID;
    private String token;
    private String appid;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
