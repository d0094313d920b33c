/*
 * Runs WebDAV transfers against a server address that the static init builds once, wrapping each
 * upload, download or delete as a Runnable task handed to Global.submit. Upload and download tasks
 * are also kept in the shared synchronized TASK list until their run returns, so cancel can flag
 * them; delete tasks are not tracked. init must be called before constructing an instance, because
 * the constructor reads the static credentials and every request path is prefixed with BASE_URL.
 * Progress, completion and failure reach the caller through WebDavTransferCallback from inside
 * each task's run.
 */
package com.zenreren.webdav;

import android.text.TextUtils;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.net.http.HttpUpload;
import com.zenreren.sardine.DavResource;
import com.zenreren.sardine.Sardine;
import com.zenreren.sardine.impl.CompatInputStream;
import com.zenreren.sardine.impl.OkHttpSardine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebDavTransfer {
    /**
     * Shared by all instances; only upload and download tasks are added, and each removes itself
     * once its run finishes.
     */
    private static volatile List<ITask> TASK = Collections.synchronizedList(new ArrayList<>());


    private Sardine sardine;

    private static String BASE_URL;

    private static String USER_NAME;

    private static String PASSWORD;

    public static void init(String ip, String port, String username, String password, String serverPath) {
        if (TextUtils.isEmpty(serverPath)) {
            BASE_URL = "http://" + ip + ":" + port + "/";
        } else {
            BASE_URL = "http://" + ip + ":" + port + "/" + serverPath + "/";
        }

        USER_NAME = username;
        PASSWORD = password;
    }

    /**
     * Credentials are copied from the static fields here, so a later init does not change this
     * instance's login, while BASE_URL is read on each call and does change.
     */
    public WebDavTransfer() {
        sardine = new OkHttpSardine();
        sardine.setCredentials(USER_NAME, PASSWORD);
    }

    /**
     * 上传文件
     * @param localFile
     * @param remoteFile
     * @param resultCallback
     */
    public void upload(File localFile, String remoteFile, WebDavTransferCallback resultCallback) {
        ITask task = new UploadTask(sardine, localFile, BASE_URL + remoteFile, resultCallback);
        TASK.add(task);
        Global.submit(task);
    }

    /**
     * 下载文件
     * 一般来说，在局域网，ResultCallBack得回调进度最后应该是1
     * @param localFile
     * @param remoteFile
     * @param resultCallBack
     */
    public void download(String remoteFile, final File localFile, WebDavTransferCallback resultCallBack) {
        ITask task = new DownloadTask(sardine, BASE_URL + remoteFile, localFile, resultCallBack);
        TASK.add(task);
        Global.submit(task);
    }


    /**
     * 删除文件或空文件夹
     * @param remoteFile
     */
    public void delete(String remoteFile) {
        Global.submit(new DeleteTask(sardine, BASE_URL + remoteFile));
    }

    /**
     * 注意：取消仅标记任务，并没有真正取消网络任务
     */
    public void cancel() {
        // Iterating a synchronized list requires holding its lock, hence the synchronized block;
        // the isEmpty check outside it only skips locking when nothing is queued.
        if (!TASK.isEmpty()) {
            synchronized (TASK) {
                for (ITask task: TASK) {
                    task.setCancel();
                }
            }
        }
    }


    private interface ITask extends Runnable {
        void setCancel();
    }

    private static abstract class Task implements ITask {

        protected boolean isCancel;

        protected Sardine sardine;

        public Task(Sardine sardine) {
            this.sardine = sardine;
        }

        @Override
        public void run() {
            doWork();
        }

        @Override
        public void setCancel() {
            isCancel = true;
        }

        protected abstract void doWork();
    }

    private static class DeleteTask extends Task {


        private String remoteFile;

        public DeleteTask(Sardine sardine, String remoteFile) {
            super(sardine);
            this.remoteFile = remoteFile;
        }

        @Override
        public void doWork() {
            try {
                sardine.delete(remoteFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static class DownloadTask extends Task {

        private File localFile;

        private String remoteFile;

        private WebDavTransferCallback resultCallback;

        public DownloadTask(Sardine sardine, String remoteFile, File localFile, WebDavTransferCallback resultCallback) {
            super(sardine);
            this.localFile = localFile;
            this.remoteFile = remoteFile;
            this.resultCallback = resultCallback;
        }

        @Override
        public void run() {
            // Removal happens after doWork returns, on success or failure alike, because doWork
            // catches its IOExceptions itself.
            super.run();
            TASK.remove(this);
        }

        @Override
        protected void doWork() {

            //每次下载先下载到临时文件，然后再重命名为目标名字
            String tmpFileName = MD5.string2Md5(localFile.getAbsolutePath());
            File tmpFile = new File(localFile.getParent(), tmpFileName);
            // length() is 0 when the temp file does not exist, so a fresh download starts at
            // offset 0; otherwise it resumes after the bytes already present.
            long downloadSize = tmpFile.length();

            ReadableByteChannel rbc = null;
            WritableByteChannel wbc = null;

            try {

                // The current temp size is passed as the offset to fetch from; the cast relies on
                // the constructor having created an OkHttpSardine.
                CompatInputStream compat = ((OkHttpSardine)sardine).getCompat(remoteFile, downloadSize);

                //文件已经下载完毕
                if(compat.getCode() == 416) {
                    if(!tmpFile.renameTo(localFile)) {
                        throw new IOException("download to tmp, but rename fail");
                    }

                    if(resultCallback != null) {
                        resultCallback.onWebDavTransferComplete();
                    }

                    return;
                }

                InputStream is = compat.getInputStream();
                // Used below both as the progress denominator and as the size the finished
                // download must reach.
                long totalSize = compat.getContentLength();

                rbc = Channels.newChannel(is);
                // Append mode keeps bytes from an earlier partial download so new data continues
                // after them.
                FileOutputStream fos = new FileOutputStream(tmpFile, true);
                wbc = Channels.newChannel(fos);

                int len;
                // Buffer of 204,800 bytes; flip exposes what a read filled, and clear resets it
                // for the next read. The casts bind flip and clear to Buffer's methods, which
                // matters when built on a newer JDK and run on an older runtime.
                ByteBuffer byteBuffer = ByteBuffer.allocate(100 * 2048);
                while((len = rbc.read(byteBuffer)) != -1) {
                    ((Buffer) byteBuffer).flip();
                    wbc.write(byteBuffer);
                    ((Buffer) byteBuffer).clear();

                    downloadSize += len;
                    if(resultCallback != null) {
                        // Example: 100,000 bytes already present, totalSize 400,000 and one read
                        // of 204,800 bytes reports 0.762.
                        resultCallback.onWebDavTransfer(1.0 * downloadSize / totalSize);
                    }
                }

                // The rename needs an exact byte match and a nonzero size; an empty remote file
                // therefore ends in the "download miss data" failure.
                if(downloadSize == totalSize && downloadSize != 0) {

                    if(!tmpFile.renameTo(localFile)) {
                        throw new IOException("download to tmp, but rename fail");
                    }

                    if(resultCallback != null) {
                        resultCallback.onWebDavTransferComplete();
                    }
                } else {
                    throw new IOException("download miss data");
                }
            } catch (IOException e) {
                e.printStackTrace();

                if(resultCallback != null) {
                    resultCallback.onWebDavTransferFail(e.getMessage());
                }
            } finally {
                // Closing the channels also closes the stream and file they wrap; the temp file
                // stays on disk after a failure, so a later call can resume from it.
                try {
                    if(rbc != null) {
                        rbc.close();
                    }

                    if(wbc != null) {
                        wbc.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static class UploadTask extends Task {

        private File localFile;

        private String remoteFile;

        private WebDavTransferCallback resultCallback;

        public UploadTask(Sardine sardine, File localFile, String remoteFile, WebDavTransferCallback resultCallback) {
            super(sardine);
            this.localFile = localFile;
            this.remoteFile = remoteFile;
            this.resultCallback = resultCallback;
        }

        @Override
        public void run() {
            super.run();
            TASK.remove(this);
        }

        @Override
        protected void doWork() {

            // Every parent directory is checked or created first; the file then goes through
            // HttpUpload as a PUT with the same credentials, and its listener forwards straight to
            // the callback.
            if(checkRemoteDir(remoteFile)) {
                HttpUpload upload = new HttpUpload();
                upload.setAuthorization(USER_NAME, PASSWORD);
                upload.setMethod("PUT");
                upload.setOnUploadListener(new HttpUpload.OnUploadListener() {
                    @Override
                    public void onUploading(File file, long fileLength, long uploadLength) {
                        if (resultCallback != null) {
                            // Example: 512 of 2048 bytes reports 0.25.
                            resultCallback.onWebDavTransfer(1.0 * uploadLength / fileLength);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (resultCallback != null) {
                            resultCallback.onWebDavTransferComplete();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (resultCallback != null) {
                            resultCallback.onWebDavTransferFail(error);
                        }
                    }
                });

                upload.upload(remoteFile, localFile);
            } else {
                if (resultCallback != null) {
                    // Reached when the path is malformed, a directory could not be created, or the
                    // final listing came back empty.
                    resultCallback.onWebDavTransferFail("illegal dir");
                }
            }
        }

        /**
         * 检查远程路径的各级目录，不存在则创建，最后判断目录是否可用
         * @param remoteFile
         * @return
         */
        private boolean checkRemoteDir(String remoteFile) {

            if(remoteFile.endsWith("/")) return false;
            String[] protocolSplit = remoteFile.split("//");
            if(protocolSplit.length != 2) return false;

            //没有根目录，有效path的判断，至少需要3级
            String[] dirs = protocolSplit[1].split("/");
            int dirsLength = dirs.length;
            if(dirsLength <= 2) return false;

            StringBuilder path = new StringBuilder();
            path.append(protocolSplit[0]).append("//").append(dirs[0]).append("/");
            String[] dirs2Check = new String[dirsLength - 2];
            System.arraycopy(dirs, 1, dirs2Check, 0, dirs2Check.length);

            for(int i = 0; i < dirs2Check.length; i++) {
                path.append(dirs2Check[i]).append("/");
                String checkTmp = path.toString();

                boolean needCreate = false;
                List<DavResource> lists = null;

                // A listing error is caught and treated like a missing directory, which leads to a
                // create attempt.
                try {
                    lists = sardine.list(checkTmp);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                //不存在
                if(lists == null || lists.isEmpty()) {
                    needCreate = true;
                } else {
                    //名称不一致时也需要创建
                    DavResource resource = lists.get(0);
                    String sourceName = resource.getName();

                    if(!dirs2Check[i].equals(sourceName)) {
                        needCreate = true;
                    }
                }

                if(needCreate) {
                    try {
                        sardine.createDirectory(checkTmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // One failed create aborts the whole check, so the upload reports "illegal
                        // dir".
                        return false;
                    }
                }
            }

            String lastDir = path.toString();
            List<DavResource> lists = null;
            try {
                // Listing the deepest directory confirms it is reachable; any error leaves lists
                // null and the check fails.
                lists = sardine.list(lastDir);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return lists != null && !lists.isEmpty();
        }
    }
}
