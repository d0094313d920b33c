/*
 * Requests Android runtime permissions and routes the answers back to per-request callbacks. A
 * request first filters out the permissions that are already granted. If nothing is left, the
 * callback fires at once. Otherwise a Pending entry is queued and the system dialog is shown. The
 * hosting activity must forward its permission result to notifyPermissionsChange, which matches
 * queued entries by permission name and then removes and settles them. One shared instance holds
 * the queue, and both entry points synchronize on it.
 */
package com.zenreren.note.manager.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 动态权限申请：已全部授予时直接回调，否则向系统申请，结果由 activity 的
 * onRequestPermissionsResult 通过 notifyPermissionsChange 转回来
 */
public class PermissionsManager {

    /**
     * Every request uses the same code; answers are matched to entries by permission name, not by
     * this code.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PermissionsManager instance;

    /**
     * Entries wait here, in request order, until a result mentions one of their permissions.
     */
    private final List<Pending> pendingActions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        // Also reached when the permissions array is empty, so onGranted fires synchronously and
        // nothing is queued.
        if (needRequest.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        // Queued before the system request so that a forwarded result can find this entry.
        pendingActions.add(new Pending(needRequest, action));
        ActivityCompat.requestPermissions(activity, needRequest.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Example: an entry waiting for CAMERA and STORAGE receives CAMERA granted and STORAGE denied;
     * it is removed and onDenied(STORAGE) is called. Entries that none of the returned names match
     * stay queued.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<Pending> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            Pending pending = iterator.next();
            String denied = null;
            boolean answered = false;
            // Bounded by both array lengths, so names without a matching result code are ignored.
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (pending.permissions.contains(permissions[i])) {
                    answered = true;
                    // Only the first denied permission is kept and reported.
                    if (results[i] != PackageManager.PERMISSION_GRANTED && denied == null) {
                        denied = permissions[i];
                    }
                }
            }
            if (!answered) {
                continue;
            }
            // The entry is dropped once any of its permissions is answered, even if the result
            // covers only some of them.
            iterator.remove();
            if (pending.action == null) {
                continue;
            }
            if (denied == null) {
                pending.action.onGranted();
            } else {
                pending.action.onDenied(denied);
            }
        }
    }

    private static class Pending {
        final List<String> permissions;
        final PermissionsResultAction action;

        Pending(List<String> permissions, PermissionsResultAction action) {
            this.permissions = permissions;
            this.action = action;
        }
    }
}
