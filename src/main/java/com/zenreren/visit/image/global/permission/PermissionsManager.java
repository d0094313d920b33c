/*
 * Singleton that checks each requested permission. It answers at once when none is missing.
 * Otherwise it stores the action and the missing permissions until the activity hands the system
 * result to notifyPermissionsChange. Only one request is held at a time, so a new request replaces
 * the stored action and list.
 */
package com.zenreren.visit.image.global.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions and calls back once the activity forwards the result through
 * notifyPermissionsChange. Permissions already held are answered at once.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 0x1101;
    private static PermissionsManager sInstance;

    private PermissionsResultAction pendingAction;
    private String[] pendingPermissions;

    /**
     * Synchronized so two threads cannot each create their own instance.
     */
    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pendingAction = action;
        // Only the missing permissions are asked for, so the result arrays line up with this list
        // and not with the caller's.
        pendingPermissions = missing.toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, pendingPermissions, REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // The pending state is cleared before any callback runs, so a callback can start a new
        // request without having it wiped.
        PermissionsResultAction action = pendingAction;
        String[] requested = pendingPermissions;
        pendingAction = null;
        pendingPermissions = null;
        if (action == null) {
            return;
        }
        // An empty result means the request was interrupted; it is reported as a denial of the
        // first permission that was asked for.
        if (grantResults.length == 0) {
            action.onDenied(requested[0]);
            return;
        }
        // Stops at the first refusal; for results [granted, denied] only the second permission is
        // reported.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                action.onDenied(permissions[i]);
                return;
            }
        }
        action.onGranted();
    }
}
