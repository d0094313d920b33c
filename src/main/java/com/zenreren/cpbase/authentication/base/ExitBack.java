/*
 * Callers implement exit() to decide what happens after an abandoned login.
 */
package com.zenreren.cpbase.authentication.base;

/**
 * 登录界面未登录而退出时的回调
 */
public interface ExitBack {
    void exit();
}
