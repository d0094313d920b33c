/*
 * Login result with a token, a time value, a first-login flag and a password-change indicator,
 * filled only reflectively.
 */
package com.zenreren.cpbase.authentication.entity;

public class LoginTokenResponse {
    private String token;
    private long time;
    private boolean firstLogin;
    private int requirePwdChange;

    public String getToken() {
        return token;
    }

    public long getTime() {
        return time;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public int getRequirePwdChange() {
        return requirePwdChange;
    }
}
