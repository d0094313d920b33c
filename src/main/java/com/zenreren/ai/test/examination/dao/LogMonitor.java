/*
 * Checks the app's storage permission (plus notification posting on API 33 and up), asks for it
 * when missing, and once it is granted uploads the app's logs in the background. Callers invoke
 * startCheck first, forward permission results to onRequestPermissionsResult, and call onResume
 * from their own resume. A denial offers a jump to the app's settings page. On returning, a
 * delayed recheck runs with prompting suppressed via the two boolean flags. When permissions are
 * in place, checkLog requests server info and only on success submits LogTask, which prunes the
 * download cache and uploads crash, record, normal and queued logs under
 * /Log/<yyyyMMdd>/<userId>/.
 */
package com.zenreren.ai.test.examination.dao;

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
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.LogUtil;
import com.zenreren.ai.test.base.lib.OpenNotification;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.PermissionStatement;
import com.zenreren.ai.test.base.widget.log.LogRecordManager;
import com.zenreren.ai.test.base.widget.log.bean.LogData;
import com.zenreren.ai.test.base.widget.log.bean.LogHeader;
import com.zenreren.ai.test.examination.call.GetServerInfo;
import com.zenreren.ai.test.examination.dao.file.FileTransfer;
import com.zenreren.ai.test.examination.dao.file.TransferCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.zenreren.soft.input.pinyin.LogUtils;

public class LogMonitor {
    /**
     * Set only after the settings screen was actually opened from the denial dialog; onResume
     * clears it so the recheck runs once per trip to settings.
     */
    private boolean mIsRequestPermission;
    /**
     * Raised by the delayed recheck around its call to checkSelfPermission; if permissions are
     * still missing, that call clears it and returns false instead of showing the permission
     * statement again.
     */
    private boolean mNoTipWhenResume;

    /**
     * Returns true only when every listed permission is granted and notifications are enabled;
     * false while a request is pending, in which case the outcome arrives through
     * onRequestPermissionsResult.
     */
    public boolean startCheck(final Activity activity,final Fragment fragment,FragmentManager fragmentManager) {
        return checkSelfPermission(activity,fragment,fragmentManager);
    }

    private boolean checkSelfPermission(final Activity activity,final Fragment fragment,FragmentManager fragmentManager) {
        String[] permissions;
        // On API 33+ notification posting is a runtime permission, so it joins the same request
        // and its result sits at index 1 of the grant array.
        if (Build.VERSION.SDK_INT >= 33){
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.POST_NOTIFICATIONS"};
        }else {
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        final String [] requestPermissions = permissions;
        Context context = activity.getApplicationContext();
        boolean needReq = false;
        // One missing permission is enough to re-request the whole array; e.g. on API 33 with
        // storage granted and notifications denied, both are asked for again.
        for (String permission : requestPermissions){
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                needReq = true; break;
            }
        }
        if (needReq){
            // Suppressed-prompt case from the onResume recheck: the user already declined in
            // settings, so return quietly instead of prompting again.
            if (mNoTipWhenResume){
                mNoTipWhenResume = false;
                return false;
            }
            // 申请权限
            PermissionStatement.tipBasePermission(granted -> {
                if (granted){
                    if (fragment == null){
                        ActivityCompat.requestPermissions(activity,requestPermissions,0);
                    }else {
                        // With a fragment, the result is delivered to the fragment's callback
                        // rather than the activity's; request code is 0 on both routes.
                        fragment.requestPermissions(requestPermissions,0);
                    }
                }
                return null;
            },fragmentManager);
        }else {
            // Log upload starts even when notifications are off; only the return value and toast
            // reflect the notification state.
            checkLog(activity);
            if (OpenNotification.areNotificationsEnabled(context)){
                return true;
            }else {
                ToastUtil.show("未开启通知权限，部分功能将不能正常使用！");
                return false;
            }
        }
        return false;
    }

    /**
     * Only grantResults[0], the storage result, decides between uploading logs and showing the
     * settings dialog; an empty array, as delivered for a cancelled request, returns false.
     */
    public boolean onRequestPermissionsResult(final Activity activity, int[] grantResults) {
        if (grantResults.length == 0) return false;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
            checkLog(activity);
        }else {
            new AlertDialog.Builder(activity).setTitle("权限申请")
                    .setMessage("在设置-应用-"+ Util.getAppName(activity.getApplicationContext()) +"-权限中开启存储权限")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转到应用详情
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package-scheme URI points the details screen at this app rather
                            // than the general app list.
                            intent.setData(Uri.fromParts("package", activity.getPackageName(),null));
                            try {
                                activity.startActivity(intent);
                                // Set after startActivity succeeds, so onResume rechecks only when
                                // the user really left for settings.
                                mIsRequestPermission = true;
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                    }).create().show();
        }
        // The system notification switch is read first and a result at index 1 can only turn true
        // into false; e.g. switch on but grantResults {GRANTED, DENIED} gives false and the toast.
        boolean areNotificationsEnabled = OpenNotification.areNotificationsEnabled(activity.getApplicationContext());
        if (areNotificationsEnabled && grantResults.length > 1){
            areNotificationsEnabled = grantResults[1] == PackageManager.PERMISSION_GRANTED;
        }
        if (!areNotificationsEnabled) {
            ToastUtil.show("未开启通知权限，部分功能将不能正常使用！");
        }
        return areNotificationsEnabled;
    }

    public void onResume(final Activity activity,final Fragment fragment,FragmentManager fragmentManager) {
        if (mIsRequestPermission){
            mIsRequestPermission = false;
            // 再次检查权限
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) return;
                    mNoTipWhenResume = true;
                    checkSelfPermission(activity,fragment,fragmentManager);
                    mNoTipWhenResume = false;
                }
            },1000);
        }
    }

    private void checkLog(final Activity activity) {
        // Nothing is uploaded without a user id, since every local file name and remote path
        // contains it.
        if (Constant.sUserID == null) return;
        // 上传日志
        Context context = activity.getApplicationContext();
        // LogTask returns early unless FileManager is initialised, so it is set up here before the
        // task can run.
        if (!FileManager.isInit()){
            FileManager.init(context);
        }
        FaceMonitor.deleteHeader();
        // 查询服务器信息
        GetServerInfo getServerInfo = new GetServerInfo();
        // The log task is submitted only on success; a failure uploads nothing until checkLog runs
        // again.
        getServerInfo.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void aVoid, Object obj) {
                Global.submit(new LogTask(context));
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        getServerInfo.request(Constant.sSystemAddress);
    }

    /**
     * Only files one level inside each subdirectory of download are considered; entries directly
     * in download list as null and are skipped, and nested folders are not deleted.
     */
    public static void managePaperCache() {
        final File downloadDir = FileManager.getDir(FileManager.getRootDir(), "download");
        if (downloadDir == null || !downloadDir.exists()) return;
        final File[] files = downloadDir.listFiles();
        if (files == null || files.length == 0) return;

        // 第一次清理
        for (File file : files) {
            if (file == null || !file.exists()) continue;
            File[] dirs = file.listFiles();
            if (dirs == null || dirs.length == 0) continue;
            for (File zip : dirs){
                if (zip.isFile()){
                    long lastModified = zip.lastModified();
                    // 30 days = 2,592,000,000 ms, beyond int range, hence the long cast; the
                    // absolute value also removes files stamped more than 30 days in the future.
                    if (Math.abs(System.currentTimeMillis() - lastModified) > (long) 30 * 24 * 60 * 60 * 1000){
                        FileManager.deleteFile(zip);
                    }
                }
            }
        }

        // 第二次清理
        long totalSize = FileManager.getSize(downloadDir);
        // The 2 GiB limit is 2,147,483,648 bytes, one past Integer.MAX_VALUE, so it must be
        // computed as long; the second pass runs only above it.
        if (totalSize > (long) 2 * 1024 * 1024 * 1024){
            for (File file : files) {
                if (file == null || !file.exists()) continue;
                File[] dirs = file.listFiles();
                if (dirs == null || dirs.length == 0) continue;
                for (File zip : dirs){
                    if (zip.isFile()){
                        long lastModified = zip.lastModified();
                        // The second pass lowers the age cutoff to 2 days and removes such files
                        // until the total drops below the limit.
                        if (Math.abs(System.currentTimeMillis() - lastModified) > (long) 2 * 24 * 60 * 60 * 1000){
                            // Size is read before deletion and subtracted only if deletion
                            // succeeded; e.g. 2.1 GiB total minus a 200 MiB file gives about 1.9
                            // GiB and both loops stop.
                            long size = FileManager.getSize(zip);
                            if (FileManager.deleteFile(zip)){
                                totalSize -= size;
                                if (totalSize < (long) 2 * 1024 * 1024 * 1024){
                                    break;
                                }
                            }
                        }
                    }
                }
                // Repeats the limit check so the outer loop stops too once the inner loop broke on
                // reaching it.
                if (totalSize < (long) 2 * 1024 * 1024 * 1024){
                    break;
                }
            }
        }
    }

    /**
     * Body serialized to JSON for the queued-log upload: one header built from the run's timestamp
     * and the list of records.
     */
    private static class RemoteData {
        LogHeader header;
        ArrayList<LogData> logData;

        RemoteData(LogHeader header, ArrayList<LogData> logData) {
            this.header = header;
            this.logData = logData;
        }
    }

    private static class LogTask implements Runnable {

        private LogRecordManager manager;

        public LogTask(Context context) {
            this.manager = new LogRecordManager(context);
        }

        @Override
        public void run() {
            // Checked again because the task runs later on another thread and the user id may be
            // gone by then.
            if (!FileManager.isInit() || Constant.sUserID == null) return;

            managePaperCache();

            // 组装日志文件
            ArrayList<LogData> logDataList = manager.queryLog();
            Date now = new Date();

            // 上传崩溃日志
            uploadCrashLog(now);

            // 上传日志记录
            uploadLog(now);

            // 上传普通日志
            uploadNormalLog(now);

            // An empty queue skips only this last upload; the crash, record and normal uploads
            // above were already started.
            if (logDataList == null || logDataList.isEmpty()) return;

            RemoteData remoteData = new RemoteData(LogHeader.obtain(now), logDataList);
            String fileName = Constant.sUserID + "_Android_"+ Util.formatDate(now, "yyyy_MM_dd_HH_mm_ss") +".json";
            File file = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), fileName);
            Util.save(file, JsonUtil.toJson(remoteData));
            // All uploads of one run go to the same remote folder and share the timestamp in their
            // names; the suffixes _crash.txt, _log.json, _normal.json and plain .json keep them
            // apart.
            String remotePath = "/Log/" + Util.formatDate(now, "yyyyMMdd") + "/" + Constant.sUserID + "/";
            // 上传日志
            FileTransfer.getInstance().upload(file, remotePath, fileName, new TransferCallback() {
                @Override
                public void onTransferComplete() {
                    // 删除日志 成功才删除
                    FileManager.deleteFile(file);
                    // Queued records are deleted only after a successful upload; on failure the
                    // temp file is removed but the records remain for the next run.
                    manager.deleteLog();
                }

                @Override
                public void onTransfer(double progress) {

                }

                @Override
                public void onTransferFail(String err) {
                    FileManager.deleteFile(file);
                }
            });
        }

        private void uploadCrashLog(Date now) {
            final File crashFile = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "crash"), "crash_log.txt");
            // An empty crash file is skipped; the crash file is deleted only when its upload
            // completes, so a failed upload leaves it for the next run.
            if (crashFile != null && crashFile.exists() && crashFile.length() != 0){
                String crashFileName = Constant.sUserID + "_Android_"+ Util.formatDate(now, "yyyy_MM_dd_HH_mm_ss") +"_crash.txt";
                String crashRemotePath = "/Log/" + Util.formatDate(now, "yyyyMMdd") + "/" + Constant.sUserID + "/";
                // 上传崩溃日志
                FileTransfer.getInstance().upload(crashFile, crashRemotePath, crashFileName, new TransferCallback() {
                    @Override
                    public void onTransferComplete() {
                        // 删除日志 成功才删除
                        FileManager.deleteFile(crashFile);
                    }

                    @Override
                    public void onTransfer(double progress) {

                    }

                    @Override
                    public void onTransferFail(String err) {

                    }
                });
            }
        }

        private void uploadLog(Date now) {
            // Records from this base-library logger are written to a tmp file that is deleted only
            // on a successful upload; a failure leaves it in tmp.
            String allRecords = LogUtil.getAllRecords();
            if (TextUtils.isEmpty(allRecords)) return;
            String fileName = Constant.sUserID + "_Android_"+ Util.formatDate(now, "yyyy_MM_dd_HH_mm_ss")+"_log.json";
            final File file = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), fileName);
            Util.save(file, allRecords);
            String remotePath = "/Log/" + Util.formatDate(now, "yyyyMMdd") + "/" + Constant.sUserID + "/";
            // 上传日志
            FileTransfer.getInstance().upload(file, remotePath, fileName, new TransferCallback() {
                @Override
                public void onTransferComplete() {
                    // 删除日志 成功才删除
                    FileManager.deleteFile(file);
                }

                @Override
                public void onTransfer(double progress) {

                }

                @Override
                public void onTransferFail(String err) {

                }
            });
        }

        private void uploadNormalLog(Date now) {
            // Same flow as uploadLog but reads the input-method library's logger and uses the
            // _normal.json suffix.
            String allRecords = LogUtils.getAllRecords();
            if (TextUtils.isEmpty(allRecords)) return;
            String fileName = Constant.sUserID + "_Android_"+ Util.formatDate(now, "yyyy_MM_dd_HH_mm_ss")+"_normal.json";
            final File file = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), fileName);
            Util.save(file, allRecords);
            String remotePath = "/Log/" + Util.formatDate(now, "yyyyMMdd") + "/" + Constant.sUserID + "/";
            // 上传日志
            FileTransfer.getInstance().upload(file, remotePath, fileName, new TransferCallback() {
                @Override
                public void onTransferComplete() {
                    // 删除日志 成功才删除
                    FileManager.deleteFile(file);
                }

                @Override
                public void onTransfer(double progress) {

                }

                @Override
                public void onTransferFail(String err) {

                }
            });
        }
    }
}
