/*
 * Runs FTP uploads, downloads and deletes as Runnable tasks submitted to Global, using connection
 * settings that init stores in static fields and that must be set before any task runs. Each
 * public entry point prefixes "/" and the virtual path to the given path, builds a task, records
 * it in the static TASK list (except deletes) and submits it. Most tasks open their own FTP4j
 * connection, but DownloadTaskEasy reuses one connection held by this instance across calls.
 * cancel flags the recorded tasks, and tracked tasks remove themselves at the end of run.
 */
package com.zenreren.ai.test.examination.dao.file;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.ai.test.base.lib.FTP4j;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FTP类
 */
public class FtpFileTransfer {
    private static final String TAG = FtpFileTransfer.class.getName();

    /**
     * ftp
     */
    private FTP4j mFtp;
    /**
     * Static and shared by all instances, so cancel on any instance flags tasks started through
     * another; iteration still needs the explicit lock taken in cancel.
     */
    private static volatile List<ITask> TASK = Collections.synchronizedList(new ArrayList<>());

    private static String sFtpHost;
    private static String sFtpPort;
    private static String sFtpUserName;
    public static String sFtpPassword;
    private static String sFtpVirtualPath;

    /**
     * 初始化
     *
     * @param host        host
     * @param port        端口
     * @param ftpUserName ftpUserName
     * @param ftpPw       ftpPw
     * @param virtualPath virtualPath
     */
    public static void init(String host, String port, String ftpUserName, String ftpPw, String virtualPath) {
        // Values are only stored here; the port stays a string and is parsed on every connect.
        sFtpHost = host;
        sFtpPort = port;
        sFtpUserName = ftpUserName;
        sFtpPassword = ftpPw;
        sFtpVirtualPath = virtualPath;
    }


    public FtpFileTransfer() {
    }

    /**
     * 上传文件
     *
     * @param localFile      本地文件
     * @param remoteDir      远程文件父目录
     * @param remoteFileName 远程文件名（上传的文件名字）
     * @param resultCallback 上传结果回调
     */
    public void upload(File localFile, String remoteDir, String remoteFileName, TransferCallback resultCallback) {
        // No separator is inserted after the virtual path, so remoteDir must begin with "/":
        // virtual path "vp" and "/exam" give "/vp/exam".
        String remotePath = ("/" + sFtpVirtualPath) + remoteDir;
        ITask task = new UploadTask(localFile, remotePath, remoteFileName, resultCallback);
        // Registered before submission so that cancel can reach the task while it is still queued.
        TASK.add(task);
        Global.submit(task);
    }

    /**
     * 下载文件
     *
     * @param remoteFileName 远程文件父目录（相对 FTP 虚拟目录）
     * @param localFile      本地文件
     * @param resultCallback 下载结果回调
     */
    public void download(String remoteFileName, File localFile, TransferCallback resultCallback) {
        String remoteFilePath = ("/" + sFtpVirtualPath) + remoteFileName;
        ITask task = new DownloadTask(remoteFilePath, localFile, resultCallback);
        TASK.add(task);
        Global.submit(task);
    }

    /**
     * 下载文件(简易版，复用同一个 FTP 连接，可选择是否连接和断开)
     *
     * @param remoteFileName 远程文件路径(文件父目录，相对 FTP 虚拟目录)
     * @param localFile      本地文件
     * @param resultCallback 下载结果回调
     * @param needConnect    是否需要连接远程FTP服务器
     * @param needDisconnect 是否需要断开连接远程FTP服务器
     */
    public void downloadEasy(String remoteFileName, File localFile, TransferCallback resultCallback, boolean needConnect, boolean needDisconnect) {
        // Created once per instance so consecutive downloadEasy tasks share one connection; a new
        // FtpFileTransfer starts with a fresh one.
        if (mFtp == null) {
            mFtp = new FTP4j("UTF-8");
        }
        String remoteFilePath = ("/" + sFtpVirtualPath) + remoteFileName;
        ITask task = new DownloadTaskEasy(mFtp, needConnect, needDisconnect, remoteFilePath, localFile, resultCallback);
        TASK.add(task);
        Global.submit(task);
    }

    /**
     * 删除文件
     *
     * @param remoteFileName 远程文件路径
     */
    public void delete(String remoteFileName) {
        String remoteFilePath = ("/" + sFtpVirtualPath) + remoteFileName;
        // Deletes are not added to TASK, so cancel has no effect on them.
        Global.submit(new DeleteTask(remoteFilePath));
    }

    /**
     * 取消
     */
    public void cancel() {
        // Iterating a synchronizedList requires holding its lock; otherwise a task removing itself
        // concurrently could throw ConcurrentModificationException.
        synchronized (TASK) {
            for (ITask iTask : TASK) {
                iTask.setCancel();
            }
        }
    }

    /**
     * 操作类接口
     */
    private interface ITask extends Runnable {
        /**
         * 取消操作
         */
        void setCancel();
    }

    /**
     * 操作类基类
     */
    private static abstract class Task implements ITask {

        /**
         * Set once a cancel-triggered disconnect has been scheduled, so run does not disconnect a
         * second time.
         */
        protected boolean isDisconnect;
        /**
         * Set from another thread by cancel; once true, the next progress event disconnects and
         * completion or failure callbacks are suppressed.
         */
        protected boolean isCancel;
        protected FTP4j mFtp;

        public Task() {
            // Each task opens its own connection; DownloadTaskEasy overwrites this with the shared
            // one.
            mFtp = new FTP4j("UTF-8");
        }

        /**
         * 连接 FTP 服务器
         *
         * @return true-连接成功
         */
        protected boolean connect() {
            // Depends on init having run; a null or non-numeric port makes parseInt throw
            // NumberFormatException inside the task.
            return mFtp.connect(sFtpHost, Integer.parseInt(sFtpPort), sFtpUserName, sFtpPassword);
        }

        /**
         * 取消操作
         */
        @Override
        public void setCancel() {
            this.isCancel = true;
        }
    }

    /**
     * 上传类
     */
    private static class UploadTask extends Task {
        private File localFile;
        private String remotePath;
        private String remoteFileName;
        private TransferCallback resultCallback;
        /**
         * True only when a renamed temporary copy was made, which is then deleted after the
         * transfer.
         */
        private boolean isCopy;

        public UploadTask(File localFile, String remotePath, String remoteFileName, TransferCallback resultCallback) {
            this.localFile = localFile;
            this.remotePath = remotePath;
            this.remoteFileName = remoteFileName;
            this.resultCallback = resultCallback;
        }

        @Override
        public void run() {
            // createDirectory leaves the working directory at remotePath, so upload can be given
            // the bare file name.
            if (connect()) {
                if (createDirectory(remotePath)) {
                    // 本地文件名称和需要上传的远程文件名称不一致，则重新复制本地文件
                    if (!TextUtils.equals(remoteFileName, localFile.getName())) {
                        // The copy goes to a tmp folder under the FileManager root and carries
                        // remoteFileName; if copying fails, the original file is uploaded instead.
                        File newFile = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), remoteFileName);
                        isCopy = Util.copyFile(localFile, newFile);
                        if (isCopy) {
                            localFile = newFile;
                        }
                    }
                    mFtp.upload(remoteFileName, localFile, new FTP4j.FtpListener() {
                        @Override
                        public void onTransferred(String name, long length, long transferredLength, int pos) {
                            // Cancellation is noticed only at the next progress event; the
                            // disconnect is handed to a separate Global task, and isDisconnect
                            // stops run from disconnecting again.
                            if (isCancel) {
                                Global.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        isDisconnect = true;
                                        mFtp.disconnect();
                                    }
                                });
                            } else if (resultCallback != null) {
                                // Progress is a fraction, so 512 of 2048 bytes gives 0.25; the
                                // double division yields NaN for a zero-length file instead of
                                // throwing.
                                resultCallback.onTransfer(transferredLength * 1.0 / length);
                            }
                        }

                        @Override
                        public void onStarted(String name, long length) {
                        }

                        @Override
                        public void onCompleted(String name) {
                            if (resultCallback != null && !isCancel) {
                                resultCallback.onTransferComplete();
                            }
                        }

                        @Override
                        public void onFailed(String name, String message) {
                            if (resultCallback != null && !isCancel) {
                                resultCallback.onTransferFail(message);
                            }
                        }

                        @Override
                        public void onAborted(String name, long transferredLength) {
                        }
                    });
                } else {
                    if (resultCallback != null && !isCancel) {
                        resultCallback.onTransferFail("change directory fail");
                    }
                }
                if (!isDisconnect) {
                    mFtp.disconnect();
                }
            } else {
                if (resultCallback != null && !isCancel) {
                    resultCallback.onTransferFail("connect fail");
                }
            }
            // Runs after success, failure and cancellation alike; localFile points at the
            // temporary copy here.
            if (isCopy) {
                FileManager.deleteFile(localFile);
            }
            // Unregistering last means cancel can still flag this task during any step above.
            TASK.remove(this);
        }

        /**
         * 逐层创建FTP目录
         *
         * @param remotePath 远程路径
         * @return true-创建成功
         */
        private boolean createDirectory(String remotePath) {
            // Removing the leading slash keeps split from producing an empty first segment.
            if (remotePath.startsWith("/")) {
                remotePath = remotePath.substring(1);
            }
            String[] split = remotePath.split("/");
            int length = split.length;
            StringBuilder sb = new StringBuilder("/");
            // Walks each prefix: for "/vp/exam/2" with virtual path "vp" it skips "/vp/", then
            // enters or creates "/vp/exam/" and "/vp/exam/2/"; the virtual path directory itself
            // is never created here.
            for (int i = 0; i < length; i++) {
                sb.append(split[i]).append("/");
                if (!TextUtils.equals(sFtpVirtualPath, split[i])) {
                    String s = sb.toString();
                    // A failed change means the directory is missing, so it is made and entered;
                    // any failure returns false, and run reports "change directory fail".
                    if (!mFtp.changeDirectory(s)) {
                        if (!mFtp.makeDirectory(s)) {
                            return false;
                        }
                        if (!mFtp.changeDirectory(s)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * 下载类
     */
    private static class DownloadTask extends Task {
        protected File localFile;
        protected String remotePath;
        protected TransferCallback resultCallback;

        public DownloadTask(String remotePath, File localFile, TransferCallback resultCallback) {
            this.remotePath = remotePath;
            this.localFile = localFile;
            this.resultCallback = resultCallback;
        }

        @Override
        public void run() {
            if (connect()) {
                downloadContinue();
                if (!isDisconnect) {
                    mFtp.disconnect();
                }
            } else {
                if (resultCallback != null && !isCancel) {
                    resultCallback.onTransferFail("connect fail");
                }
            }
            TASK.remove(this);
        }

        /**
         * 下载继续
         */
        protected void downloadContinue() {
            // remotePath is the directory, and the fetched entry is the one named like localFile,
            // so remote and local names must match.
            if (mFtp.changeDirectory(remotePath)) {
                String remoteFileName = localFile.getName();
                mFtp.download(remoteFileName, localFile, new FTP4j.FtpListener() {
                    @Override
                    public void onStarted(String name, long length) {
                    }

                    @Override
                    public void onTransferred(String name, long length, long transferredLength, int pos) {
                        // Cancellation is handled as in the upload listener: the disconnect runs
                        // as a separate task and later callbacks are suppressed.
                        if (isCancel) {
                            Global.submit(new Runnable() {
                                @Override
                                public void run() {
                                    isDisconnect = true;
                                    mFtp.disconnect();
                                }
                            });
                        } else if (resultCallback != null) {
                            resultCallback.onTransfer(transferredLength * 1.0 / length);
                        }
                    }

                    @Override
                    public void onCompleted(String name) {
                        if (resultCallback != null && !isCancel) {
                            resultCallback.onTransferComplete();
                        }
                    }

                    @Override
                    public void onFailed(String name, String message) {
                        if (resultCallback != null && !isCancel) {
                            resultCallback.onTransferFail(message);
                        }
                    }

                    @Override
                    public void onAborted(String name, long transferredLength) {
                    }
                });
            } else {
                if (resultCallback != null && !isCancel) {
                    resultCallback.onTransferFail("change directory fail");
                }
            }
        }

    }

    /**
     * DownloadTaskEasy
     */
    private static class DownloadTaskEasy extends DownloadTask {
        private boolean needConnect;
        private boolean needDisconnect;

        public DownloadTaskEasy(FTP4j ftp, boolean needConnect, boolean needDisconnect, String remotePath, File localFile, TransferCallback resultCallback) {
            super(remotePath, localFile, resultCallback);
            this.needConnect = needConnect;
            this.needDisconnect = needDisconnect;
            // Replaces the connection made by the Task constructor with the one owned by the
            // FtpFileTransfer, so connection state carries over between calls.
            this.mFtp = ftp;
        }

        @Override
        public void run() {
            // Disconnecting first resets any earlier session on the shared connection before
            // logging in again.
            if (needConnect) {
                mFtp.disconnect();
                if (connect()) {
                    downloadContinue();
                    // Leaving the connection open lets the next downloadEasy skip connecting; the
                    // caller closes it by passing needDisconnect on the last call.
                    if (needDisconnect && !isDisconnect) {
                        mFtp.disconnect();
                    }
                } else {
                    if (resultCallback != null && !isCancel) {
                        resultCallback.onTransferFail("connect fail");
                    }
                }
            } else {
                // Without needConnect, the task relies on an earlier downloadEasy having left the
                // shared connection logged in.
                downloadContinue();
                if (needDisconnect && !isDisconnect) {
                    mFtp.disconnect();
                }
            }
            TASK.remove(this);
        }
    }

    /**
     * 删除类
     */
    private static class DeleteTask extends Task {
        private String remoteFilePath;

        public DeleteTask(String remoteFilePath) {
            this.remoteFilePath = remoteFilePath;
        }

        @Override
        public void run() {
            // The outcome only goes to the log; no callback or return value reports it.
            if (connect()) {
                if (mFtp.deleteFile(remoteFilePath)) {
                    Log.e(TAG, "delete ok: " + remoteFilePath);
                } else {
                    Log.e(TAG, "delete error: " + remoteFilePath);
                }
                mFtp.disconnect();
            } else {
                Log.e(TAG, "connect error: " + remoteFilePath);
            }
        }
    }
}
