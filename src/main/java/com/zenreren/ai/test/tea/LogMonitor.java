/*
 * Checks storage permission, plus notification permission on API 33 and up, and once storage is
 * granted writes the collected tips to a timestamped JSON file through a submitted task.
 * startCheck shows a statement dialog when anything is denied, then requests through the fragment
 * or activity, whose result must be passed to onRequestPermissionsResult. A storage refusal offers
 * the app settings screen; the host must call onResume so a recheck runs one second after
 * returning, without the statement shown again.
 */
package com.zenreren.ai.test.tea;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.OpenNotification;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.rx.RequestRx;
import com.zenreren.ai.test.base.widget.PermissionStatement;

import java.util.Date;

public class LogMonitor {

    /**
     * Set only once the settings screen actually opened from the refusal dialog; onResume consumes
     * it.
     */
    private boolean mIsRequestPermission;
    /**
     * Set by the delayed recheck so that a still-denied check skips the statement dialog and
     * request once, then clears itself so later checks prompt again.
     */
    private boolean mNoTipWhenResume;

    public boolean startCheck(final Activity activity, final Fragment fragment, final FragmentManager fragmentManager) {
        return checkSelfPermission(activity, fragment, fragmentManager);
    }

    private boolean checkSelfPermission(final Activity activity, final Fragment fragment, FragmentManager fragmentManager) {
        final String[] permissions;
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions request
        // storage alone.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        boolean denied = false;
        Context applicationContext = activity.getApplicationContext();
        // One permission not granted marks the whole set denied.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                break;
            }
        }

        if (denied) {
            if (mNoTipWhenResume) {
                mNoTipWhenResume = false;
            } else {
                // The request is made only when the user accepts the statement; through a
                // fragment, the result goes to the fragment's callback instead of the activity's.
                PermissionStatement.tipBasePermission((result) -> {
                    if (result) {
                        if (fragment == null) {
                            ActivityCompat.requestPermissions(activity, permissions, 0);
                        } else {
                            fragment.requestPermissions(permissions, 0);
                        }
                    }
                    return null;
                }, fragmentManager);
            }
        } else {
            // Storage is granted here, so logging runs even when notifications are off; startCheck
            // then returns false after the toast.
            checkLog(activity);
            if (OpenNotification.areNotificationsEnabled(applicationContext)) {
                return true;
            } else {
                ToastUtil.show("未开启通知权限，部分功能将不能正常使用！");
            }
        }

        return false;
    }

    public boolean onRequestPermissionsResult(final Activity activity, int[] grantResults) {
        boolean result;
        // An empty result array, as with an interrupted request, returns false with no dialog or
        // toast.
        if (grantResults.length == 0) {
            return false;
        }

        // Index 0 is storage, matching the order of the array built in checkSelfPermission.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLog(activity);
        } else {
            new AlertDialog.Builder(activity).setTitle("权限申请").setMessage("在设置-应用-" + Util.getAppName(activity.getApplicationContext()) + "-权限中开启存储权限")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到应用设置界面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            try {
                                activity.startActivity(intent);
                                mIsRequestPermission = true;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }).create().show();
        }

        // Combines the system notification state with grantResults[1], the POST_NOTIFICATIONS
        // result on API 33; with a single result only the system state counts.
        result = OpenNotification.areNotificationsEnabled(activity.getApplicationContext());
        if (result && grantResults.length > 1) {
            result = grantResults[1] == PackageManager.PERMISSION_GRANTED;
        }

        if (!result){
            ToastUtil.show("未开启通知权限，部分功能将不能正常使用！");
        }
        return result;
    }

    public void onResume(Activity activity, Fragment fragment, FragmentManager fragmentManager) {
        if (mIsRequestPermission) {
            mIsRequestPermission = false;

            // Waits 1000 ms after returning from settings, and skips the recheck if the activity
            // is finishing.
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    mNoTipWhenResume = true;
                    checkSelfPermission(activity, fragment, fragmentManager);
                }
            }, 1000);
        }
    }

    private void checkLog(Activity activity) {
        // Without a user id no file name can be built, so nothing is submitted.
        if (Constant.sUserID == null) {
            return;
        }

        if (!FileManager.isInit()) {
            FileManager.init(activity.getApplicationContext());
        }
        Global.submit(new LogTask());
    }

    /**
     * Rechecks FileManager and the user id when it runs, since either may change between
     * submission and execution.
     */
    private static class LogTask implements Runnable {
        @Override
        public void run() {
            if (!FileManager.isInit()) {
                return;
            }

            if (Constant.sUserID == null) {
                return;
            }

            com.zenreren.ai.test.examination.dao.LogMonitor.managePaperCache();

            String tips = RequestRx.getAllTips();
            // Null or empty tips write no file.
            if (TextUtils.isEmpty(tips)) {
                return;
            }

            // Name is the user id, "_Android_", the current time to the second with underscores,
            // and ".json", stored in a "tmp" directory under the FileManager root.
            String name = Constant.sUserID + "_Android_" + Util.formatDate(new Date(), "yyyy_MM_dd_HH_mm_ss") + ".json";
            Util.save(FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), name), tips);
        }
    }
}
