/*
 * Callers implement infoRefresh() to react once the user's information changes.
 */
package com.zenreren.cpbase.authentication.base;

/**
 * 用户信息变动的监听
 */
public interface InfoListener {
    void infoRefresh();
}
