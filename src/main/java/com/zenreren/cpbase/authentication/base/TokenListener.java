/*
 * Callers implement tokenInvalid, which receives an int flag along with the notice.
 */
package com.zenreren.cpbase.authentication.base;

/**
 * 令牌失效的监听
 */
public interface TokenListener {
    void tokenInvalid(int flag);
}
