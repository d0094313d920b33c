package com.zenreren.homepage.utils.lock;

/**
 * Read-only holder of a sub-system ID and its integer state, with getters only.
 */
public class LockStateBean {
    private String sysID;   //子系统ID
    private int sysState;   //子系统状态

    public String getSysID() {
        return sysID;
    }

    public int getSysState() {
        return sysState;
    }

}
