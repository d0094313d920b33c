/*
 * Downloads a print or export file through OfflineDownload, then hands it to the system share
 * sheet. Each print method stores the caller's context and callbacks in the one shared instance,
 * builds a fresh directory name from the prefix and the current time, makes sure FileManager is
 * initialised under Constant.MODULE, reports onStartPrint, and starts a download with this object
 * as listener. Progress is forwarded to the progress callback. On completion the file is located
 * and, one second later on the main thread, shared unless cancle was called. Because one instance
 * holds all of this state, starting a new print replaces the context and callbacks of any earlier
 * one.
 */
package zenreren.com.learningbaselib.helper.outPrint;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileShareManager implements OfflineDownload.OnDownloadListener {

    //互动班群--习题带打印
    private static final String PREPRINT = "api/public/v1/kqyx/student/export/homework";

    //同学打印
    private static final String PREPRINT_STU_MANUAL = "api/Gather/PrintTaskPackage";

    private static final String PREPRINT_TCH = "api/public/v1/kqyx/teacher/export/homework";

    //老师打印答案
    private static final String PREPRINT_TCH_MANUAL = "api/Gather/TchPrintTaskPackage";

    //智慧云+--同学打印
    private static final String PRINT = "api/TaskInfo/PrintTaskPackage";

    //智慧云+--老师打印
    private static final String PRINTPG = "api/TaskInfo/TchPrintTaskPackage";

    //互动班群--老师成绩导出
    private static final String PRINT_CLASS_SCORE = "api/TchAnalysis/GetExportStuMarkByStream";

    //互动班群--老师成绩导出预览
    private static final String PRINT_CLASS_SCORE_PRE = "api/public/v2/kqyx/homeworkanalysisexcel";

    //互动班群--同学答案导出
    private static final String PRINT_COM_HOMEW = "api/Gather/GetComPrintTaskPackageStream";

    //互动班群、班课共用--同学答案导出
    private static final String PRINT_COM_HOMEW_NEW = "api/Print/GetComPrintTaskPackageStream";

    //班课老师成绩导出
    private static final String PRINT_TCH_ANALYSIS_SCORE = "api/Analysis/ExportTranscriptStream";

    //班课老师答案导出
    private static final String PRINT_TCH_ANALYSIS_ANSWER = "api/Print/GetComTchPrintTaskPackageStream";


    private static volatile FileShareManager fileShareManager;
    private String fileDir;
    private Context context;
    private IPrintCallback callback;
    private IProgressCallBack iProgressCallBack;
    /**
     * Read only in shareFile, and reset there and when a new print starts.
     */
    private boolean isCancled;

    //单打取消
    public void cancle() {
        // Does not stop the download. It only skips the pending share and its onPrintSuccess, and
        // that share, or the next print, clears the flag again.
        isCancled = true;
    }

    private FileShareManager() {

    }

    /**
     * Locks on the class on every call, not only the first, and creates the instance only while
     * the field is still null.
     */
    public static FileShareManager getInstance() {
        synchronized (FileShareManager.class) {
            if (fileShareManager == null) {
                fileShareManager = new FileShareManager();
            }
        }
        return fileShareManager;
    }

    /**
     * 打印老师的班级信息
     *
     * @param context
     * @param baseUrl
     * @param stuId
     * @param dirPrefix 目录名前缀
     * @param taskId
     * @param ids
     * @param names
     * @param callback
     */

    public void pirntScoreFile(Context context, String baseUrl, String stuId, String dirPrefix, String taskId, String[] ids, String[] names, IPrintCallback callback, IProgressCallBack iProgressCallBack) {
        this.context = context;
        this.callback = callback;
        this.iProgressCallBack = iProgressCallBack;
        // e.g. prefix hw and a current time of 12345 give hw12345. onDownloaded reads whatever
        // fileDir the most recent print set.
        fileDir = dirPrefix + System.currentTimeMillis();
        // Returns at once if a root is already set; the lookup in getFile depends on that root.
        FileManager.init(context, Constant.MODULE);

        if (callback != null) {
            callback.onStartPrint();
        }
        TaskAnalysisMarkInfo.StuMarkInfo info = new TaskAnalysisMarkInfo.StuMarkInfo();
        info.setXH(stuId);
        OfflineDownload download = new OfflineDownload(info);
        // The cancel flag is cleared before the download starts, so a cancle from an earlier print
        // does not suppress this one.
        isCancled = false;
        download.setOnDownloadListener(this);
        // The score export and the answer exports append an endpoint path to baseUrl; the two
        // pirntFile overloads pass baseUrl unchanged.
        download.printClassScore(baseUrl + PRINT_CLASS_SCORE, stuId, fileDir, taskId, ids, names);

    }

    /**
     * 打印
     *
     * @param context
     * @param baseUrl
     * @param taskId
     * @param stuId
     * @param dirPrefix 目录名前缀
     * @param callback
     */

    public void pirntFile(Context context, String baseUrl, String taskId, String stuId, String dirPrefix, String fileName, IPrintCallback callback, IProgressCallBack iProgressCallBack) {
        this.context = context;
        this.callback = callback;
        this.iProgressCallBack = iProgressCallBack;
        fileDir = dirPrefix + System.currentTimeMillis();
        FileManager.init(context, Constant.MODULE);

        if (callback != null) {
            callback.onStartPrint();
        }
        TaskAnalysisMarkInfo.StuMarkInfo info = new TaskAnalysisMarkInfo.StuMarkInfo();
        info.setXH(stuId);
        OfflineDownload download = new OfflineDownload(info);
        isCancled = false;
        download.setOnDownloadListener(this);
        download.print(baseUrl, stuId, fileDir, fileName, taskId);

    }

    /**
     * 打印
     *
     * @param context
     * @param baseUrl
     * @param stuId
     * @param dirPrefix 目录名前缀
     * @param taskId
     * @param callback
     */

    public void pirntFile(Context context, String baseUrl, String stuId, String dirPrefix, String taskId, IPrintCallback callback, IProgressCallBack iProgressCallBack) {
        this.context = context;
        this.callback = callback;
        this.iProgressCallBack = iProgressCallBack;
        fileDir = dirPrefix + System.currentTimeMillis();
        FileManager.init(context, Constant.MODULE);

        if (callback != null) {
            callback.onStartPrint();
        }
        TaskAnalysisMarkInfo.StuMarkInfo info = new TaskAnalysisMarkInfo.StuMarkInfo();
        info.setXH(stuId);
        OfflineDownload download = new OfflineDownload(info);
        isCancled = false;
        download.setOnDownloadListener(this);
        download.print(baseUrl, stuId, fileDir, taskId);

    }

    /**
     * 导出学生端答案卡-老师模式
     */
    public void pirntManualPreStuFile(Context context, String baseUrl, String stuId, String dirPrefix, String taskId, String fileName, IPrintCallback callback, IProgressCallBack iProgressCallBack) {
        this.context = context;
        this.callback = callback;
        fileDir = dirPrefix + System.currentTimeMillis();
        this.iProgressCallBack = iProgressCallBack;
        FileManager.init(context, Constant.MODULE);

        if (callback != null) {
            callback.onStartPrint();
        }
        TaskAnalysisMarkInfo.StuMarkInfo info = new TaskAnalysisMarkInfo.StuMarkInfo();
        info.setXH(stuId);
        OfflineDownload download = new OfflineDownload(info);
        isCancled = false;
        download.setOnDownloadListener(this);
        download.print(baseUrl + PRINT_COM_HOMEW_NEW, stuId, fileDir, taskId, fileName);

    }

    /**
     * 打印老师的班级信息(班课)
     *
     * @param context
     * @param baseUrl
     * @param stuId
     * @param dirPrefix 目录名前缀
     * @param taskId
     * @param ids
     * @param names
     * @param callback
     */

    public void pirntAnalysisScoreTchFile(Context context, String baseUrl, String stuId, String dirPrefix, String taskId, String[] ids, String[] names, IPrintCallback callback, IProgressCallBack iProgressCallBack) {
        this.context = context;
        this.callback = callback;
        this.iProgressCallBack = iProgressCallBack;
        fileDir = dirPrefix + System.currentTimeMillis();
        FileManager.init(context, Constant.MODULE);

        if (callback != null) {
            callback.onStartPrint();
        }
        TaskAnalysisMarkInfo.StuMarkInfo info = new TaskAnalysisMarkInfo.StuMarkInfo();
        info.setXH(stuId);
        OfflineDownload download = new OfflineDownload(info);
        isCancled = false;
        download.setOnDownloadListener(this);
        download.printAnalysisTchScore(baseUrl + PRINT_TCH_ANALYSIS_SCORE, stuId, fileDir, taskId, ids, names);

    }

    /**
     * 导出老师答案(班课)
     *
     * @param context
     * @param baseUrl
     * @param stuId
     * @param dirPrefix 目录名前缀
     * @param taskId
     * @param callback
     */
    public void pirntAnalysisAnswerTchFile(Context context, String baseUrl, String stuId, String dirPrefix, String taskId, String fileName, IPrintCallback callback, IProgressCallBack iProgressCallBack) {
        this.context = context;
        this.callback = callback;
        this.iProgressCallBack = iProgressCallBack;
        fileDir = dirPrefix + System.currentTimeMillis();
        FileManager.init(context, Constant.MODULE);

        if (callback != null) {
            callback.onStartPrint();
        }
        TaskAnalysisMarkInfo.StuMarkInfo info = new TaskAnalysisMarkInfo.StuMarkInfo();
        info.setXH(stuId);
        OfflineDownload download = new OfflineDownload(info);
        isCancled = false;
        download.setOnDownloadListener(this);
        download.print(baseUrl + PRINT_TCH_ANALYSIS_ANSWER, stuId, fileDir, taskId, fileName);

    }

    @Override
    public void onDownloading(TaskAnalysisMarkInfo.StuMarkInfo info, int currentProgress) {
        Log.e("aaaa", "当前文件的下载进度为：" + currentProgress);
        // Progress goes only to the progress callback, never to IPrintCallback.
        if (iProgressCallBack != null) iProgressCallBack.onPrintProgress(currentProgress);
    }

    @Override
    public void onDownloaded(TaskAnalysisMarkInfo.StuMarkInfo info, String homeworkCode, String fileName) {
        Log.e("aaaaaaaaaaaaaaaa", "父目录为：" + fileDir);
        Log.e("aaaaaaaaaaaaaaaaaaaaaa", "文件名为：" + fileName);
        // Arguments map onto the private getFile as directory fileDir, subdirectory homeworkCode
        // and file fileName, giving <root>/Track/download/<homeworkCode, or user if
        // null>/<fileDir>/<fileName>, where the root itself is already named Track.
        File fileToSend = getFile(fileDir, homeworkCode, fileName);
        // The file is looked up without createFile, so null means a directory level could not be
        // created or fileName was null, not that the download is missing.
        if (fileToSend != null) {
            Log.e("aaaaaaaaaaaaaaaa", "下载成功，准备导出文件：" + fileToSend.getAbsolutePath());
            // The share runs one second later on the main thread through Global's handler;
            // Global.removeAllCallback would drop it before it runs.
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    shareFile(fileToSend);
                }
            }, 1000);

        } else {
            if (null != callback) {
                callback.onPrintFailed();
            }
        }
    }

    @Override
    public void onDownloadFailed(TaskAnalysisMarkInfo.StuMarkInfo info) {
        if (null != callback) {
            callback.onPrintFailed();
        }
    }

    public void setiProgressCallBack(IProgressCallBack iProgressCallBack) {
        this.iProgressCallBack = iProgressCallBack;
    }

    /**
     * 是否存在文件
     *
     * @param context
     * @param homeworkCode
     * @param stuCode
     * @param userType
     * @return
     */
    public boolean hasResFile(Context context, String homeworkCode, String stuCode, String userType) {
        // Initialises FileManager itself, so this check works even before any print has started.
        FileManager.init(context, Constant.MODULE);
        File file = getFile(homeworkCode, userType, stuCode + ".7z");
        if (file == null) {
            return false;
        }
        // A zero-length file counts as absent.
        if (file.exists() && file.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得文件对象
     *
     * @param homeworkCode
     * @param userType
     * @param stuCode
     * @return
     */
    private File getFile(String homeworkCode, String userType, String stuCode) {
        // The nested getDir calls create each missing level from the innermost call outward; if a
        // level fails it returns null, and every outer call then returns null too.
        File file = FileManager.getFile(
                FileManager.getDir(
                        FileManager.getDir(
                                FileManager.getDir(
                                        FileManager.getDir(
                                                FileManager.getRootDir(),
                                                Constant.MODULE),
                                        DirType.DIR_DOWNLOAD),
                                userType == null ? "user" : userType
                        ), homeworkCode
                ), stuCode);
        return file;
    }


    /**
     * 调起第三方分享功能
     *
     * @param file
     */
    private void shareFile(final File file) {
        if (isCancled) {
            isCancled = false;
            return;
        }
        // Below API 24 a plain file Uri is shared with a wildcard type; from API 24 on, a content
        // Uri is taken from FileProvider with authority <package>.fileprovider, which needs a
        // matching provider declared in the manifest.
        if (Build.VERSION.SDK_INT < 24) {
            if (context != null) {
                Intent newIntent = new Intent();
                newIntent.setAction(Intent.ACTION_SEND);            // Action是发送
                newIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                newIntent.setType("*/*");
                context.startActivity(Intent.createChooser(newIntent, "分享到"));
            }
        } else {
            Log.e("aaaaaaaaaaaaaa", "分享文件：" + file.getName());
            if (context != null) {
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent newIntent = new Intent();
                newIntent.setAction(Intent.ACTION_SEND);            // Action是发送
                newIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                newIntent.setType("application/zip");
                context.startActivity(Intent.createChooser(newIntent, "分享到"));
            }

        }
        // onPrintSuccess fires once the chooser has been launched, or even when context is null
        // and nothing was shown, not after the user finishes sharing.
        if (callback != null) {
            callback.onPrintSuccess();
        }
    }

    public interface IPrintCallback {
        /**
         * 开始打印
         */
        void onStartPrint();

        /**
         * 打印结束
         */
        void onPrintSuccess();

        /**
         * 打印出错
         */
        void onPrintFailed();


    }

    public interface IProgressCallBack {
        void onPrintProgress(int progress);


    }

    /**
     * After this, listener events from a running download reach no callback, and a pending delayed
     * share does nothing because context and callback are both null.
     */
    public void release() {
        callback = null;
        context = null;
        iProgressCallBack = null;
    }
}
