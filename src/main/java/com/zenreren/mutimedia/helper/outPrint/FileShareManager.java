/*
 * Runs a download-then-share flow. A print call stores the caller's context and callbacks, picks a
 * new timestamped folder name, and starts an OfflineDownload with this object as its listener.
 * Progress goes to IProgressCallBack. When a download ends, the file is found under the module's
 * download tree, and one second later a share chooser is opened on the main thread, followed by
 * onPrintSuccess. There is a single shared instance, so the context, callbacks, folder and cancel
 * flag belong to the latest print until release clears the references.
 */
package com.zenreren.mutimedia.helper.outPrint;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileShareManager implements OfflineDownload.OnDownloadListener {

    /**
     * Created lazily inside a lock on the class, then reused by every caller.
     */
    private static volatile FileShareManager fileShareManager;

    private Context context;
    private boolean isCancled;
    private IPrintCallback callback;
    private IProgressCallBack iProgressCallBack;
    /**
     * Set at each print to tempPath plus the current time in milliseconds, so prints made at
     * different times get different names.
     */
    private String fileDir;

    private static final String PRINT = "api/TaskInfo/PrintTaskPackage";
    private static final String PRINTPG = "api/TaskInfo/TchPrintTaskPackage";

    private static final String PREPRINT = "api/public/v1/kqyx/student/export/homework";
    private static final String PREPRINT_TCH = "api/public/v1/kqyx/teacher/export/homework";

    private static final String PREPRINT_STU_MANUAL = "api/Gather/PrintTaskPackage";
    private static final String PREPRINT_TCH_MANUAL = "api/Gather/TchPrintTaskPackage";


    /**
     * pirntScoreFile appends PRINT_CLASS_SCORE to the caller's base url.
     */
    private static final String PRINT_CLASS_SCORE = "api/TchAnalysis/GetExportStuMarkByStream";
    private static final String PRINT_CLASS_SCORE_PRE = "api/public/v2/kqyx/homeworkanalysisexcel";
    private static final String PRINT_COM_HOMEW = "api/Gather/GetComPrintTaskPackageStream";
    private static final String PRINT_COM_HOMEW_NEW = "api/Print/GetComPrintTaskPackageStream";

    private FileShareManager() {
        
    }

    public static FileShareManager getInstance() {
        synchronized (FileShareManager.class) {
            if (fileShareManager == null) {
                fileShareManager = new FileShareManager();
            }
        }
        return fileShareManager;
    }

    /**
     * The flag is read only when a downloaded file is about to be shared, and it is cleared there
     * and when a new print starts. So one cancel skips the pending share only.
     */
    public void cancle() {
        isCancled = true;
    }

    /**
     * The context, callbacks and fileDir are set before the download starts because the listener
     * methods read them. userId goes into the StuMarkInfo's XH field, and isCancled is reset so a
     * cancel from an earlier print cannot skip this share.
     */
    public void pirntScoreFile(Context context, String url, String userId, String tempPath, String doubleName, String[] scores, String[] stuNames, IPrintCallback callback, IProgressCallBack iProgressCallBack) {
        this.context = context;
        this.callback = callback;
        this.iProgressCallBack = iProgressCallBack;
        fileDir = tempPath + System.currentTimeMillis();

        // Makes sure the storage root exists before the download path is resolved; after the first
        // successful init this returns at once.
        FileManager.init(context, Constant.MODULE);

        if (callback != null) {
            callback.onStartPrint();
        }

        TaskAnalysisMarkInfo.StuMarkInfo markInfo = new TaskAnalysisMarkInfo.StuMarkInfo();
        markInfo.setXH(userId);
        OfflineDownload offlineDownload = new OfflineDownload(markInfo);
        isCancled = false;
        offlineDownload.setOnDownloadListener(this);
        offlineDownload.printClassScore(url + PRINT_CLASS_SCORE, userId, fileDir, doubleName, scores, stuNames);

    }

    /**
     * Same flow as pirntScoreFile, except resFolder goes into XH and the url is passed to print
     * without any endpoint added.
     */
    public void pirntFile(Context context, String url, String resFolder, String tempPath, String doubleName, IPrintCallback callback, IProgressCallBack iProgressCallBack) {
        this.context = context;
        this.callback = callback;
        this.iProgressCallBack = iProgressCallBack;
        fileDir = tempPath + System.currentTimeMillis();

        FileManager.init(context, Constant.MODULE);

        if (callback != null) {
            callback.onStartPrint();
        }

        TaskAnalysisMarkInfo.StuMarkInfo markInfo = new TaskAnalysisMarkInfo.StuMarkInfo();
        markInfo.setXH(resFolder);
        OfflineDownload offlineDownload = new OfflineDownload(markInfo);
        isCancled = false;
        offlineDownload.setOnDownloadListener(this);
        offlineDownload.print(url, resFolder, fileDir, doubleName);

    }

    @Override
    public void onDownloading(TaskAnalysisMarkInfo.StuMarkInfo info, int progress) {
        Log.e("aaaa", "当前文件的下载进度为：" + progress);
        if (iProgressCallBack != null) {
            iProgressCallBack.onPrintProgress(progress);
        }
    }

    @Override
    public void onDownloaded(TaskAnalysisMarkInfo.StuMarkInfo info, String info_suoBean, String fileName) {

        Log.e("aaaaaaaaaaaaaaaa", "父目录为：" + fileDir);
        Log.e("aaaaaaaaaaaaaaaaaaaaaa", "文件名为：" + fileName);

        // The arguments map to root/Track/download/<info_suoBean, or "user" if
        // null>/<fileDir>/fileName, and any missing directory level is created. The result is
        // non-null once every level exists, whether or not the file itself exists.
        File file = getFile(fileDir, info_suoBean, fileName);
        if (file != null) {
            Log.e("aaaaaaaaaaaaaaaa", "下载成功，准备导出文件：" + file.getAbsolutePath());
            // During the one-second delay a cancel can still skip the share, and then neither the
            // success nor the failure callback is called.
            Global.postDelay(() -> shareFile(file), 1000);
        } else {
            if (callback != null) {
                callback.onPrintFailed();
            }
        }
    }

    @Override
    public void onDownloadFailed(TaskAnalysisMarkInfo.StuMarkInfo info) {
        if (callback != null) {
            callback.onPrintFailed();
        }
    }

    public void setiProgressCallBack(IProgressCallBack iProgressCallBack) {
        this.iProgressCallBack = iProgressCallBack;
    }

    /**
     * Looks for a non-empty <fileName>.7z under root/Track/download/<userId, or "user" if
     * null>/<info_suoBean>; resolving the path creates those folders as a side effect.
     */
    public boolean hasResFile(Context context, String info_suoBean, String fileName, String userId) {
        FileManager.init(context, Constant.MODULE);
        File file = getFile(info_suoBean, userId, fileName + ".7z");
        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * Each getDir creates its level when missing; a failure at any level makes the later levels
     * and the result null.
     */
    private File getFile(String info_suoBean, String userId, String fileName) {
        return FileManager.getFile(FileManager.getDir(
                FileManager.getDir(
                        FileManager.getDir(
                                FileManager.getDir(FileManager.getRootDir(), Constant.MODULE),
                                DirType.DIR_DOWNLOAD),
                        userId == null ? "user" : userId),
                info_suoBean),
                fileName);
    }

    private void shareFile(File file) {
        if (isCancled) {
            isCancled = false;
            return;
        }
        if (Build.VERSION.SDK_INT < 24) {
            if (context != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                share.setType("*/*");
                context.startActivity(Intent.createChooser(share, "分享到"));
            }
        } else {
            Log.e("aaaaaaaaaaaaaa", "分享文件：" + file.getName());
            if (context != null) {
                Uri pdfUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, pdfUri);
                share.setType("application/zip");
                context.startActivity(Intent.createChooser(share, "分享到"));
            }
        }

        if (callback != null) {
            callback.onPrintSuccess();
        }

    }

    /**
     * After this, callbacks from a download still in progress reach no listener, and shareFile
     * opens no chooser because context is null.
     */
    public void release() {
        callback = null;
        context = null;
        iProgressCallBack = null;
    }

    public interface IPrintCallback {
        void onStartPrint();

        void onPrintSuccess();

        void onPrintFailed();
    }

    public interface IProgressCallBack {
        void onPrintProgress(int progress);
    }

}
