/*
 * Callback pair PermissionsManager invokes; onDenied gets the first permission found denied.
 */
package com.zenreren.note.manager.permission;

/**
 * 权限申请的结果：全部授予时 onGranted，任何一项被拒绝时 onDenied
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
