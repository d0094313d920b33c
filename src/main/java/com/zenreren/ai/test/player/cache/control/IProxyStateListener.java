/*
 * Callback a proxy uses to report that caching a URL failed.
 */
package com.zenreren.ai.test.player.cache.control;

public interface IProxyStateListener {
    void onCacheError(String url);
}
