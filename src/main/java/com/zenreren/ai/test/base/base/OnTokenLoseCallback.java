/*
 * Callback with no arguments, called when the login token has expired.
 */
package com.zenreren.ai.test.base.base;

/**
 * 登录失效（token 过期）回调
 */
public interface OnTokenLoseCallback {

    void onTokenLose();
}
