/*
 * Downloads a task package over OkHttp for one student task and reports progress, completion and
 * failure to an optional listener on the UI thread. One of the print methods stores the user,
 * assignment and file name, starts the download with this object as both progress listener and
 * response callback, then records the returned Call in a static map keyed by the task's XH.
 * onResponse picks the file name from the Content-Disposition header, the caller's name or the
 * current time, and hands the body to OkHttpUtils.saveFile under
 * Track/download/userId/assignmentId. onProgress drops the map entry when the download completes,
 * and onFailure drops it and removes the leftover ".txt" file. Static helpers delete folders
 * recursively.
 */
package zenreren.com.learningbaselib.helper.outPrint;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Each print call overwrites mUserId, mAssignmentId and mFileName, which later callbacks read, so
 * an instance should drive one download at a time.
 */
public class OfflineDownload implements OkHttpUtils.ProgressListener, Callback {
    private static final String TAG = OfflineDownload.class.getName();
    private static final String PRINT = "api/TaskInfo/PrintTaskPackage";
    private static final String PREFIX = "api/TaskInfo/DownLoadTaskPackage";
    /**
     * Its XH is the key in CALL, and the same object is passed back in every listener call.
     */
    private TaskAnalysisMarkInfo.StuMarkInfo mWorkTask;
    private OnDownloadListener mListener;
    //删除相关
    private String mUserId;
    /**
     * Together with mUserId these locate saved and cleaned-up files; mFileName can be replaced in
     * onResponse by the server's name.
     */
    private String mAssignmentId;
    private String mFileName;

    /**
     * Shared by all instances. Callbacks remove entries from OkHttp threads while other code reads
     * them, so each get, put and remove is synchronized. A second download for the same XH
     * replaces the first entry, and whichever finishes first removes it.
     */
    private static final Map<String, Call> CALL = Collections.synchronizedMap(new HashMap<String, Call>());

    /**
     * True from print until onProgress sees completion or onFailure runs.
     */
    public static boolean isTaskRunning(String xh) {
        return CALL.get(xh) != null;
    }
    /**
     * Only forgets the stored calls; it does not cancel them.
     */
    public static void clearTask() {
         CALL.clear();
    }

    public OfflineDownload(TaskAnalysisMarkInfo.StuMarkInfo workTask) {
        mWorkTask = workTask;
    }

    /**
     * 根据任务信息包及支架参数包url下载
     *
     * @param basePath 任务包Url
     * @param userId
     * @param ags      任务包压缩文件路径
     */
    public void print(String basePath, String userId, String assignmentId, final String fileName, final String ags) {
        mUserId = userId;
        mAssignmentId = assignmentId;
        mFileName = fileName;
        // Registered after download returns, keyed by the task's XH.
        Call call = OkHttpUtils.getInstance().download(basePath, ags, this, this);
        CALL.put(mWorkTask.getXH(), call);
    }

    /**
     * 根据任务信息包全路径url下载
     *
     * @param url
     */
    public void print(String url, String userId, String assignmentId, String fileName) {
        mUserId = userId;
        mAssignmentId = assignmentId;
        mFileName = fileName;
        // No extra keys or values are sent for this full-URL download.
        Call call = OkHttpUtils.getInstance().download(url, null, null, this, this);
        CALL.put(mWorkTask.getXH(), call);
    }

    /**
     * 根据班级成绩信息包全路径url下载
     *
     * @param url
     */
    public void printClassScore(String url, String userId, String assignmentId, String fileName, String[] keys, String[] values) {
        mUserId = userId;
        mAssignmentId = assignmentId;
        mFileName = fileName;
        // Same flow as print, with caller-supplied keys and values passed through to download.
        Call call = OkHttpUtils.getInstance().download(url, keys, values, this, this);
        CALL.put(mWorkTask.getXH(), call);
    }

    /**
     * 根据老师考试分析信息包全路径url下载
     *
     * @param url
     */
    public void printAnalysisTchScore(String url, String userId, String assignmentId, String fileName, String[] keys, String[] values) {
        mUserId = userId;
        mAssignmentId = assignmentId;
        mFileName = fileName;
        Call call = OkHttpUtils.getInstance().download(url, keys, values, this, this);
        CALL.put(mWorkTask.getXH(), call);
    }

    @Override
    public void onProgress(long done, long total, boolean isDownload) {
        // A negative total means the length is unknown; it is set to done, so the check below then
        // counts the call as finished when isDownload is true.
        if (total < 0) {
            total = done;
        }
        // Completion is exact equality, e.g. done=2048, total=2048; the entry is removed before
        // the listener is told.
        if (isDownload && done == total) {
            CALL.remove(mWorkTask.getXH());
            if (mListener != null) {
                // mListener is null-checked here but read again inside the runnable when it runs
                // on the UI thread.
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloaded(mWorkTask, mUserId, mFileName);
                    }
                });
            }
        } else if (mListener != null) {
            // Percentage in float math, e.g. done=512, total=2048 gives 512*100/2048 = 25.
            final int progress = (int) (done * 100.0F / total);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onDownloading(mWorkTask, progress);
                }
            });
        }
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        Log.e(TAG, "下载响应--------------------" + response.isSuccessful());
        if (response.isSuccessful()) {
            // This first decode only tests whether the header yields any name at all.
            if (!TextUtils.isEmpty(URLDecoder.decode(getHeaderFileName(response), "UTF-8"))) {
                // The header name is decoded twice so a doubly encoded name comes out plain, e.g.
                // "%2541" becomes "%41" and then "A". The second decode runs only when an escape
                // (%XX) is left and keeps the name if it fails, so a once-encoded "%" or "+" stays.
                mFileName = URLDecoder.decode(getHeaderFileName(response), "UTF-8");
                if (mFileName.matches("(?s).*%[0-9a-fA-F]{2}.*")) {
                    try {
                        mFileName = URLDecoder.decode(mFileName, "UTF-8");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Keeps only the last path segment, so a header name such as "dir/a.zip" becomes
                // "a.zip".
                mFileName = toBaseName(mFileName);
                Log.e("aaaaaaaaaaaaaaa", "从远端获取的fileName：" + mFileName);
            }

            // Fallback order: header name, then the caller's name, then the current milliseconds
            // plus ".zip".
            if (TextUtils.isEmpty(mFileName)) {
                mFileName = toBaseName(URLDecoder.decode(getHeaderFileName(response), "UTF-8"));
            }
            if (TextUtils.isEmpty(mFileName)) {
                mFileName = System.currentTimeMillis() + ".zip";
            }
            //保存时额外添加"temp.zip1"后缀

            OkHttpUtils.saveFile(response, getFile(mAssignmentId, mUserId, mFileName + "temp.zip1")
                    , mAssignmentId, mUserId, mFileName, new OkHttpUtils.onFileException() {
                        @Override
                        public void onError() {
                            // A save error reports failure through onFailure with the same call,
                            // so cleanup and the listener run as for a network error.
                            onFailure(call, new IOException("文件操作被中断"));
                        }
                    });
            Log.e(TAG, "下载成功--------------------");
        } else {
            // The body is closed before failure is reported because it is not read on this path.
            response.close();
            onFailure(call, new IOException(response.toString()));
        }
    }

    /**
     * Returns null for null, "" for "." or "..", and otherwise the text after the last '/' or
     * '\\', e.g. "a/b\\c.zip" gives "c.zip".
     */
    private static String toBaseName(String name) {
        if (name == null) {
            return null;
        }
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(index + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    /**
     * Never returns null, so the decode calls in onResponse always get a string. It drops the
     * prefixes "attachment;filename=" and "filename*=utf-8''", takes the second ';' part of what
     * is left if there is one, otherwise all of it, then strips "filename=" and quotes. For
     * example, attachment;filename="a.zip" and attachment;filename*=utf-8''a.zip give "a.zip".
     */
    private static String getHeaderFileName(Response response) {
        String dispositionHeader = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(dispositionHeader)) {
            String fileName = "";
            dispositionHeader = dispositionHeader.replace("attachment;filename=", "");
            dispositionHeader = dispositionHeader.replace("filename*=utf-8''", "");
            String strArr[] = dispositionHeader.split(";");
            if (strArr.length > 1) {
                fileName = strArr[1].replace("filename=", "");
                fileName = fileName.replace("\"", "");
                Log.e("aaaa", "拿到的文件名是：" + fileName);
                return fileName;
            } else if (strArr.length == 1) {
                fileName = strArr[0].replace("filename=", "");
                fileName = fileName.replace("\"", "");
                Log.e("aaaa", "拿到的文件名是：" + fileName);
                return fileName;
            }
        }
        return "";
    }

    /**
     * Takes the text between the first and second '=' and strips quotes, e.g.
     * attachment;filename="s.xls" gives s.xls; returns "" without a header or an '='.
     */
    private static String getHeaderFileNameScore(Response response) {
        String dispositionHeader = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(dispositionHeader)) {
            String headstr = null;

            String[] strings = dispositionHeader.split("=");
            if (strings.length > 1) {
                headstr = strings[1];
                Log.e("aaa", "截取到的文件名为：" + headstr);
                headstr = headstr.replace("\"", "");
                return headstr;
            }
        }
        return "";
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(TAG, "下载失败--------------------> " + e.getMessage());
        // Cleanup uses mFileName as it stands now, which may already be the server's name from
        // onResponse.
        CALL.remove(mWorkTask.getXH());
        deleteDirFile(mAssignmentId, mUserId);
        deleteFile(mAssignmentId, mUserId, mFileName + ".txt");
        if (mListener != null) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onDownloadFailed(mWorkTask);
                }
            });
        }
    }


    /**
     * Callbacks read the listener when they fire, so set it before print to receive the first
     * progress events.
     */
    public void setOnDownloadListener(OnDownloadListener listener) {
        mListener = listener;
    }

    /**
     * current/track/download/assignmentId/userId
     */
    private static File getFile(String assignmentId, String userId) {
        // Unlike the three-argument overload, this path puts assignmentId above userId.
        File root = FileManager.getRootDir();
        File track = FileManager.getDir(root, "Track");
        File download = FileManager.getDir(track, "download");
        File assignmentDir = FileManager.getDir(download, assignmentId);
        return FileManager.getFile(assignmentDir, userId);
    }

    /**
     * current/track/download//userId/assignmentId/fileName
     */
    private static File getFile(String assignmentId, String userId, String fileName) {
        File root = FileManager.getRootDir();
        File track = FileManager.getDir(root, "Track");
        File download = FileManager.getDir(track, "download");
        // A null userId is mapped to the folder name "user".
        File reuserId = FileManager.getDir(download, userId == null ? "user" : userId);
        File assignmentDir = FileManager.getDir(reuserId, assignmentId);
        return FileManager.getFile(assignmentDir, fileName);
    }

    /**
     * current/track/download/assignmentId/userId
     */
    private static void deleteFile(String assignmentId, String userId) {
        // Nothing happens if the file is absent; the delete result is ignored.
        File file = getFile(assignmentId, userId);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * current/track/download/userId/assignmentId/fileName)
     */
    private static void deleteFile(String assignmentId, String userId, String fileName) {
        File file = getFile(assignmentId, userId, fileName);
        if (file != null && file.exists()) {
            Log.e("aaaaaaaaaaaaaa", "下载失败，准备删除文件：" + file.getAbsolutePath());
            file.delete();
        }
    }

    /**
     * current/track/download/userId/assignmentId
     */
    private static void deleteDirFile(String assignmentId, String userId) {
        // Builds the same Track/download/userId/assignmentId folder as the three-argument getFile,
        // but without the null-userId mapping, and logs it when it exists.
        File root = FileManager.getRootDir();
        File track = FileManager.getDir(root, "Track");
        File download = FileManager.getDir(track, "download");
        File reuserId = FileManager.getDir(download, userId);
        File file = FileManager.getDir(reuserId, assignmentId);
        if (file != null && file.exists()) {
            Log.e("aaaaaaaaaaaaaaaaaaaaaaa", "下载失败，准备删除文件夹啦：" + file.getAbsolutePath());
        }
    }

    /**
     * 递归删除文件夹及其里面的文件
     * **/
    public static void deleteDir(String path){
        // Converts the path to a File and deletes it with all its contents.
        Log.e("aaaaaaaaaaaaaaaaaa", "递归删除文件夹");
        File file = new File(path);
        deleteDirWihtFile(file);
    }

    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // Files are deleted and subfolders recursed first, so each directory is empty when its own
        // delete runs below; no delete result is checked.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        // Runs even if some child deletes failed, in which case the directory stays.
        dir.delete();// 删除目录本身
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param sPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    private static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            // The separator is appended so the recursive calls, which pass absolute paths, get the
            // same form.
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Stops at the first file or subfolder that cannot be deleted and returns false, leaving
        // the remaining entries in place.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return false;
        }

        //删除当前目录
        if (dirFile.delete()) {
            Log.e("--Method--", "Copy_Delete.deleteDirectory: 删除目录" + sPath + "成功！");
            // True only when every child and the directory itself were deleted.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param sPath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private static boolean deleteSingleFile(String sPath) {
        File file = new File(sPath);
        //如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + sPath + "成功！");
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * All three calls are posted to the UI thread; progress is 0 to 100, and onDownloaded receives
     * the resolved file name without the "temp.zip1" save suffix.
     */
    public interface OnDownloadListener {
        void onDownloading(TaskAnalysisMarkInfo.StuMarkInfo workTask, int progress);

        void onDownloaded(TaskAnalysisMarkInfo.StuMarkInfo workTask, String userId, String fileFullName);

        void onDownloadFailed(TaskAnalysisMarkInfo.StuMarkInfo workTask);
    }

}
