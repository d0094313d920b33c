/*
 * Process-wide helper that finds which requested permissions are not yet granted and asks the
 * system for only those. When nothing is missing, the action is called at once. Otherwise the
 * action is queued with its own set of missing names. Each call to notifyPermissionsChange then
 * feeds the per-permission results to every queued action until that action reports it is
 * finished.
 */
package com.zenreren.ai.test.base.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限申请：已全部授予时直接回调；否则向系统申请，页面在 onRequestPermissionsResult 中调用
 * notifyPermissionsChange 把结果交回
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 0x7A1;

    private static PermissionsManager sInstance;

    private final List<Pending> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null || permissions == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also lands here, so the action is granted without any system
        // request.
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        // A null action still triggers the system request; only the queue entry is skipped.
        if (action != null) {
            mPendingActions.add(new Pending(action, missing));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions == null || results == null) {
            return;
        }
        Iterator<Pending> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            Pending pending = iterator.next();
            boolean done = false;
            // Runs to the shorter of the two arrays and stops early once the action says it is
            // done.
            for (int i = 0; i < permissions.length && i < results.length && !done; i++) {
                // Matching is by name, so one result can advance several queued actions; names
                // granted earlier are no longer in the set and are skipped.
                if (!pending.remaining.contains(permissions[i])) {
                    continue;
                }
                boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    pending.remaining.remove(permissions[i]);
                }
                // Example: with remaining {CAMERA, RECORD_AUDIO}, a CAMERA grant leaves
                // {RECORD_AUDIO} and onResult returns false; a RECORD_AUDIO denial then calls
                // onDenied and returns true.
                done = pending.action.onResult(permissions[i], granted, pending.remaining.isEmpty());
            }
            // Actions with no matching results, or only partial grants, stay queued for a later
            // notification.
            if (done) {
                iterator.remove();
            }
        }
    }

    private static class Pending {
        final PermissionsResultAction action;
        final Set<String> remaining;

        Pending(PermissionsResultAction action, List<String> permissions) {
            this.action = action;
            this.remaining = new HashSet<>(permissions);
        }
    }
}
