/*
 * Holds player options; only the local proxy switch exists here, and it starts disabled until set.
 */
package com.zenreren.ai.test.player.cache.common;

public class PlayerSettings {
    private boolean mLocalProxyEnable;

    public PlayerSettings() {
        mLocalProxyEnable = false;
    }

    public void setLocalProxyEnable(boolean enable) {
        this.mLocalProxyEnable = enable;
    }

    public boolean getLocalProxyEnable() {
        return mLocalProxyEnable;
    }
}
