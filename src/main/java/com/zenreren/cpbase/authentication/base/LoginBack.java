/*
 * Callers implement loginSuccess() to continue once the login screen succeeds.
 */
package com.zenreren.cpbase.authentication.base;

/**
 * 登录界面登录成功后的回调
 */
public interface LoginBack {
    void loginSuccess();
}
