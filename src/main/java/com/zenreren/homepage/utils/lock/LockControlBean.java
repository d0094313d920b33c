/*
 * Carries one lock-control request through LockControlUtils: the module ID and numeric lock ID for
 * the server calls, an initial-load flag that silences failures, and the callback told of the
 * outcome.
 */
package com.zenreren.homepage.utils.lock;

public class LockControlBean {
    private String systemID;//模块ID
    private int lockID;//老的模块ID
    private boolean isJumpControl;
    private boolean isIniteLoad; //是否是初始化加载锁控信息

    /**
     * Must be set before a check starts; LockControlUtils calls it without a null check.
     */
    private LockControlCallBack controlCallBack;
    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public int getLockID() {
        return lockID;
    }

    public void setLockID(int lockID) {
        this.lockID = lockID;
    }

    public boolean isJumpControl() {
        return isJumpControl;
    }

    public void setJumpControl(boolean jumpControl) {
        isJumpControl = jumpControl;
    }

    public LockControlCallBack getControlCallBack() {
        return controlCallBack;
    }

    public void setControlCallBack(LockControlCallBack controlCallBack) {
        this.controlCallBack = controlCallBack;
    }

    public void setIniteLoad(boolean iniLoad) {
        isIniteLoad = iniLoad;
    }

    public boolean isIniteLoad() {
        return isIniteLoad;
    }
}
