/*
 * Base for permission callbacks. onResult turns per-permission results into at most one onGranted
 * or onDenied call, latched by mDone.
 */
package com.zenreren.ai.test.base.lib.permission;

/**
 * 权限申请结果：全部授予时 onGranted，任一被拒时 onDenied（只回调一次）
 */
public abstract class PermissionsResultAction {

    private boolean mDone;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * 单个权限的结果；返回 true 表示本次申请已结束
     */
    synchronized final boolean onResult(String permission, boolean granted, boolean allGranted) {
        // Once latched, further results are reported as finished without calling back again.
        if (mDone) {
            return true;
        }
        if (!granted) {
            mDone = true;
            onDenied(permission);
            return true;
        }
        if (allGranted) {
            mDone = true;
            onGranted();
            return true;
        }
        return false;
    }
}
