/*
 * Downloads a task package over HTTP for one task record and saves it under
 * root/Track/download/<user>/<assignment>. A print method stores the user, assignment and file
 * name, starts the download with this object as both progress listener and response callback, and
 * records the running call in a static map keyed by the task's XH value. Progress, completion and
 * failure are forwarded to the optional listener on the UI thread, and the map entry is removed
 * when the download finishes or fails. Set the listener before calling print, since each callback
 * reads it only when it fires and skips it when null.
 */
package com.zenreren.mutimedia.helper.outPrint;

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

public class OfflineDownload implements OkHttpUtils.ProgressListener, Callback {

    private static final String TAG = OfflineDownload.class.getName();

    // 作业文件前缀地址
    private static final String PREFIX = "api/TaskInfo/DownLoadTaskPackage";
    private static final String PRINT = "api/TaskInfo/PrintTaskPackage";

    // 执行中下载请求
    private static final Map<String, Call> CALL = Collections.synchronizedMap(new HashMap<String, Call>());

    public static boolean isTaskRunning(String recordingId) {
        return CALL.get(recordingId) != null;
    }

    /**
     * Only forgets the tracked calls and does not cancel them, so their callbacks still run and
     * their later remove() finds nothing.
     */
    public static void clearTask() {
        CALL.clear();
    }

    /**
     * Its getXH() value is the key in CALL, so every start and every callback calls it and it must
     * be non-null.
     */
    private TaskAnalysisMarkInfo.StuMarkInfo mWorkTask;//任务包
    private String mUserId;
    private String mAssignmentId;

    private OnDownloadListener mListener;
    private String mFileName;

    public OfflineDownload(TaskAnalysisMarkInfo.StuMarkInfo task) {
        this.mWorkTask = task;
    }

    /**
     * The fields are assigned before the request starts because onResponse and onFailure read them
     * from the network thread.
     */
    public void print(String urlHead, String UserId, String AssignmentId, String fileName) {
        this.mUserId = UserId;
        this.mAssignmentId = AssignmentId;
        this.mFileName = fileName;
        // 构建下载请求并执行
        Call call = OkHttpUtils.getInstance()
                .download(urlHead, (String[]) null, (String[]) null, this, this);

        // Registered under the task's XH, so isTaskRunning returns true until onProgress or
        // onFailure removes the entry.
        CALL.put(mWorkTask.getXH(), call);
    }
    /**
     * Same flow as print, except the pars and values arrays are forwarded to download instead of
     * nulls.
     */
    public void printClassScore(String urlHead, String UserId, String AssignmentId, String fileName,String[] pars, String[] values) {
        this.mUserId = UserId;
        this.mAssignmentId = AssignmentId;
        this.mFileName = fileName;
        // 构建下载请求并执行
        Call call = OkHttpUtils.getInstance()
                .download(urlHead, pars, values, this, this);

        CALL.put(mWorkTask.getXH(), call);
    }

    /**
     * Same flow as print, with zipName passed as an extra argument to download.
     */
    public void print(String urlHead, String UserId, String AssignmentId, String fileName, String zipName) {

        Log.e("aaaa","导出地址："+urlHead);

        this.mUserId = UserId;
        this.mAssignmentId = AssignmentId;
        this.mFileName = fileName;
        // 构建下载请求并执行
        Call call = OkHttpUtils.getInstance()
                .download(urlHead, (String[]) null, (String[]) null,zipName, this, this);

        CALL.put(mWorkTask.getXH(), call);
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // A negative length means the total is unknown, so the bytes read so far stand in for it.
        // For example, 500 bytes read with a length of -1 gives a length of 500, so a done call
        // can still reach the completion branch.
        contentLength = contentLength < 0 ? bytesRead : contentLength;
        // Completion needs both the done flag and every byte. A done call with 800 of 1000 bytes
        // goes to the else branch and reports 80.
        if (done && bytesRead == contentLength) {
            CALL.remove(mWorkTask.getXH());
            if (mListener != null) // 下载完成
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloaded(mWorkTask, mUserId, mFileName);
                    }
                });
        } else {
            if (mListener != null) { // 下载中...
                // The percentage is computed in float math and truncated. For example, 250 of 1000
                // gives 25, and 0 of 0 gives NaN, which the int cast turns into 0.
                final int progress = (int) (bytesRead * 100F / contentLength);
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloading(mWorkTask, progress);
                    }
                });
            }
        }
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        Log.e(TAG, "下载响应--------------------" + response.isSuccessful());
        // Only a successful response reaches saving. Any other response is closed and sent to
        // onFailure, so the map entry is cleared and the listener notified.
        if (response.isSuccessful()) {
            String headerName = getHeaderFileName(response);//从请求头中获取文件名字
            // A header name is decoded twice to handle names encoded twice. The second decode runs
            // only when an escape (%XX) is left and keeps the name if it fails, so a once-encoded
            // "%" or "+" stays as sent. baseName strips any directory part, so the file stays
            // inside the assignment folder. If the header gives nothing, the name passed by the
            // caller is kept, and a timestamp name is the last fallback.
            if (!TextUtils.isEmpty(URLDecoder.decode(headerName, "UTF-8"))) {
                this.mFileName = URLDecoder.decode(headerName, "UTF-8");
                // 再解码一次
                if (mFileName.matches("(?s).*%[0-9a-fA-F]{2}.*")) {
                    try {
                        mFileName = URLDecoder.decode(mFileName, "UTF-8");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                mFileName = baseName(mFileName);
                Log.e("aaaaaaaaaaaaaaa", "从远端获取的fileName：" + mFileName);
            }
            if (TextUtils.isEmpty(mFileName)) {
                this.mFileName = baseName(URLDecoder.decode(headerName, "UTF-8"));
            }
            if (TextUtils.isEmpty(mFileName)) {
                this.mFileName = System.currentTimeMillis() + ".zip";
            }


            // 文件保存

            File file = getFile(mAssignmentId, mUserId, this.mFileName + "temp.zip1");

            // The error callback reuses onFailure, so an interrupted write clears the CALL entry
            // and notifies the listener the same way a network failure does.
            OkHttpUtils.saveFile(response, file, mAssignmentId, mUserId, this.mFileName, new OkHttpUtils.onFileException() {
                @Override
                public void onError() {
                    OfflineDownload.this.onFailure(call, new IOException("文件操作被中断"));
                }
            });

            Log.e(TAG, "下载成功--------------------");
        } else {
            response.close();
            onFailure(call, new IOException(response.toString()));
        }
    }

    /**
     * Keeps the text after the last '/' or '\\'. For example, "dir/sub\\a.zip" gives "a.zip". A
     * null name, ".", or ".." gives "", which makes onResponse fall back to the next name source.
     */
    private static String baseName(String name) {
        if (name == null) return "";
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = idx >= 0 ? name.substring(idx + 1) : name;
        if (".".equals(base) || "..".equals(base)) return "";
        return base;
    }

    /**
     * @param response
     *         响应
     * @return 从响应头中获取文件名字
     */
    private static String getHeaderFileName(Response response) {
        // The prefixes `attachment;filename=` and `filename*=utf-8''` are dropped first, so
        // `attachment;filename="a.zip"` and `attachment;filename*=utf-8''a.zip` yield `a.zip`. What
        // is left splits on ';' and only the second segment (or the only one) is read. A missing
        // header gives "".
        String dispositionHeader = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(dispositionHeader)) {
            dispositionHeader = dispositionHeader.replace("attachment;filename=", "");
            dispositionHeader = dispositionHeader.replace("filename*=utf-8''", "");
            String[] strings = dispositionHeader.split(";");
            // Any segments after the second are ignored.
            if (strings.length > 1) {
                String fileName = strings[1].replace("filename=", "");
                fileName = fileName.replace("\"", "");
                Log.e("aaaa", "拿到的文件名是：" + fileName);
                return fileName;
            } else if (strings.length == 1) {
                String fileName = strings[0].replace("filename=", "");
                fileName = fileName.replace("\"", "");
                Log.e("aaaa", "拿到的文件名是：" + fileName);
                return fileName;
            }
        }
        return "";
    }

    /**
     * @param response
     *         响应
     * @return 从响应头中获取文件名字
     */
    private static String getHeaderFileNameScore(Response response) {
        // Splits the whole header on '=' and keeps the second piece without quotes. For example,
        // attachment;filename="a.zip" gives a.zip, and any text after a further '=' is dropped.
        String dispositionHeader = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(dispositionHeader)) {
            String[] strings = dispositionHeader.split("=");
            if (strings.length > 1) {
                String fileName = strings[1];
                Log.e("aaa", "截取到的文件名为：" + fileName);
                return fileName.replace("\"", "");
            }
        }

        return "";
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(TAG, "下载失败--------------------> " + e.getMessage());
        // Removed first so isTaskRunning turns false before the listener hears of the failure.
        CALL.remove(mWorkTask.getXH());
        deleteDirFile(mAssignmentId, mUserId);
        // Deletes "<mFileName>.txt" in the user/assignment folder only if it exists.
        deleteFile(mAssignmentId, mUserId, this.mFileName + ".txt");
        if (mListener != null) // 文件下载失败
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onDownloadFailed(mWorkTask);
                }
            });
    }

    /**
     * 设置下载监听器
     *
     * @param listener
     *         下载监听器
     */
    public void setOnDownloadListener(final OnDownloadListener listener) {
        // Read when each callback fires, so it must be set before print for early progress to
        // reach it.
        this.mListener = listener;
    }

    /**
     * 下载监听器
     */
    public interface OnDownloadListener {

        /**
         * Called on the UI thread through Global.runOnUiThread, with the final name chosen in
         * onResponse.
         */
        void onDownloaded(TaskAnalysisMarkInfo.StuMarkInfo info, String userId, String fileName); // 下载完成

        /**
         * progress is a truncated percentage, usually 0 to 100.
         */
        void onDownloading(TaskAnalysisMarkInfo.StuMarkInfo info, int progress); // 下载中

        void onDownloadFailed(TaskAnalysisMarkInfo.StuMarkInfo info); // 下载失败
    }

    /**
     * Resolves root/Track/download/<audioId>/<fileName>, with no user level in the path.
     */
    private static File getFile(String audioId, String fileName) {
        return FileManager.getFile(FileManager.getDir(FileManager.getDir(FileManager.getDir(FileManager.getRootDir(), "Track"), "download"), audioId), fileName);
    }

    private static File getFile(String AssignmentId, String UserId, String fileName) {
        // A null UserId maps to a folder named "user", so downloads without a user still get their
        // own folder level.
        return FileManager.getFile(FileManager.getDir(FileManager.getDir(FileManager.getDir(FileManager.getDir(FileManager.getRootDir(), "Track"), "download"), UserId == null ? "user" : UserId), AssignmentId), fileName);
    }

    private static void deleteFile(String audioId, String fileName) {
        File file = getFile(audioId, fileName);
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }

    }

    private static void deleteFile(String AssignmentId, String UserId, String fileName) {
        File file = getFile(AssignmentId, UserId, fileName);
        if (file != null) {
            if (file.exists()) {
                Log.e("aaaaaaaaaaaaaa", "下载失败，准备删除文件：" + file.getAbsolutePath());
                file.delete();
            }
        }

    }

    // 只记录日志，不删除文件夹
    private static void deleteDirFile(String AssignmentId, String UserId) {
        File file = FileManager.getDir(FileManager.getDir(FileManager.getDir(FileManager.getDir(FileManager.getRootDir(), "Track"), "download"), UserId), AssignmentId);
        if (file != null) {
            if (file.exists()) {
                Log.e("aaaaaaaaaaaaaaaaaaaaaaa", "下载失败，准备删除文件夹啦：" + file.getAbsolutePath());
            }
        }

    }


    public static void deleteDir(String path) {
        Log.e("aaaaaaaaaaaaaaaaaa", "递归删除文件夹");
        deleteDirWihtFile(new File(path));
    }

    /**
     * Files are deleted first, subdirectories are recursed into, and then the directory itself is
     * deleted. A null, missing or non-directory argument returns without doing anything. Delete
     * results are not checked, so a failed child delete leaves the directory in place.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }


    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param   sPath 被删除目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    private static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            // The separator is appended so that new File gets a directory-style path whether or
            // not the caller added one.
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // flag holds the latest child's result. The loop stops at the first false, which leaves
        // the remaining entries and the directory itself, and the method then returns false.
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            Log.e("--Method--", "Copy_Delete.deleteDirectory: 删除目录" + sPath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param   sPath 被删除文件的文件名
     * @return  单个文件删除成功返回true，否则返回false
     */
    private static boolean deleteSingleFile(String sPath) {
        // Returns false for a missing path or a directory, as well as when delete fails, so
        // callers cannot tell these cases apart.
        File file = new File(sPath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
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

}
