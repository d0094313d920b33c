package com.zenreren.visit.image.global.permission;

/**
 * Result of a permission request: onGranted once all are granted, otherwise onDenied with the
 * first permission refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
