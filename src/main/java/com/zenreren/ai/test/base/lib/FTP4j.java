/*
 * Wraps an ftp4j FTPClient for connecting, browsing the server's working directory and moving
 * files with resume support. connect creates and configures the client once, adding a DOS-style
 * list parser, and the other operations expect it to have run. downloadCommon checks the remote
 * entry type and then calls download for a file or downloadMany for a directory; downloadMany
 * walks the remote tree by changing the server's working directory and recursing. download and
 * upload work out a restart offset and feed ftp4j transfer callbacks into an FtpListener, which
 * tags each event with the name last set through setTransferFileName.
 */
package com.zenreren.ai.test.base.lib;

import android.util.Log;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPFile;
import it.sauronsoftware.ftp4j.FTPListParseException;
import it.sauronsoftware.ftp4j.FTPListParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FTP4j {
    private static final String TAG = FTP4j.class.getSimpleName();

    /**
     * Created by the first connect and kept for later calls, so the charset, the list parser and
     * the binary type are only set once.
     */
    private FTPClient mFTPClient;
    /**
     * Charset handed to the client for its server communication; it is only applied when the
     * client is first created.
     */
    private String mServerCharset;

    public FTP4j(String serverCharset) {
        mServerCharset = serverCharset;
    }

    /**
     * Returns false if either connecting or logging in throws; a second call reuses the existing
     * client object rather than building a new one.
     */
    public boolean connect(String host, int port, String user, String pwd) {
        if (mFTPClient == null) {
            // 定义 Ftp 客户端
            mFTPClient = new FTPClient();
            // 设置 Ftp 服务器编码
            mFTPClient.setCharset(mServerCharset);
            // 兼容部分 windows 系统的解析器
            mFTPClient.addListParser(new SupportDOSListParser());
            // 使用二进制传输
            mFTPClient.setType(FTPClient.TYPE_BINARY);
        }
        try {
            mFTPClient.connect(host, port);
            mFTPClient.login(user, pwd);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public FTPClient getFTPClient() {
        return mFTPClient;
    }

    // 断开连接
    public boolean disconnect() {
        // Does nothing and returns false when no client exists or it is not connected, so a second
        // call just returns false.
        if (mFTPClient == null || !mFTPClient.isConnected()) {
            return false;
        }
        try {
            // Passing false tells ftp4j to close the connection without sending QUIT to the server
            // first.
            mFTPClient.disconnect(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 获取当前路径
    public String currentDirectory() {
        try {
            // Before connect the client is null; the resulting exception is caught here and null
            // is returned, which downloadCommon treats as a failure.
            return mFTPClient.currentDirectory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 切换路径
    public boolean changeDirectory(String directory) {
        try {
            mFTPClient.changeDirectory(directory);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 获取文件
    public FTPFile getFile(String fileName) {
        try {
            // Lists only the server's current working directory, so fileName must be a plain entry
            // name there and not a path; the first exact, case-sensitive match wins.
            FTPFile[] files = mFTPClient.list();
            if (files != null && files.length > 0) {
                for (FTPFile file : files) {
                    if (file.getName().equals(fileName)) {
                        return file;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 删除文件
    public boolean deleteFile(String fileName) {
        try {
            mFTPClient.deleteFile(fileName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 创建文件夹
    public boolean makeDirectory(String directoryName) {
        try {
            mFTPClient.createDirectory(directoryName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 自适应下载
     * 先判断服务器文件类型，如果是文件则需判断本地是否为文件夹，
     * 两者都是文件则可以直接下载，否则提示错误
     * 如果是文件夹，则递归下载其中的内容到本地文件夹
     *
     * @param remoteName 远程文件名
     * @param localFile  本地文件
     * @param listener   FTP状态接口
     */
    public void downloadCommon(String remoteName, File localFile, FtpListener listener) {
        // The lookup uses the current remote directory, so remoteName is expected to be an entry
        // in it.
        FTPFile file = getFile(remoteName);
        if (file == null) {
            if (listener != null)
                listener.onFailed(remoteName, "downloadCommon, remote file is inexistent");
            Log.e(TAG, "downloadCommon, remote file is inexistent");
            return;
        }
        if (file.getType() == FTPFile.TYPE_DIRECTORY) {
            // A plain local file in the way is removed so that downloadMany can create a directory
            // at that path.
            if (localFile.exists() && localFile.isFile()) {
                localFile.delete();
            }
            String directoryName = currentDirectory();
            if (directoryName == null) {
                if (listener != null)
                    listener.onFailed(remoteName, "downloadCommon, get current directory fail");
                Log.e(TAG, "downloadCommon, get current directory fail");
                return;
            }
            // Trims one trailing slash so that joining with "/" + remoteName does not double it:
            // "/pub/" with "docs" gives destPath "/pub/docs", and root "/" gives "/docs".
            directoryName = directoryName.endsWith("/") ? directoryName.substring(0, directoryName.length() - 1) : directoryName;
            // After this returns, the server's working directory is the last one downloadMany
            // entered, not the one this method started in.
            downloadMany(directoryName, "/" + remoteName, localFile, listener);
        } else if (file.getType() == FTPFile.TYPE_FILE) {
            if (localFile.exists() && localFile.isDirectory()) {
                if (listener != null)
                    listener.onFailed(remoteName, "downloadCommon, localFile is a directory");
                Log.e(TAG, "downloadCommon, localFile is a directory");
                return;
            } else {
                // Set before the transfer because download itself never sets the name the listener
                // reports.
                if (listener != null) listener.setTransferFileName(file.getName());
                download(remoteName, localFile, listener);
            }
        }
    }

    /**
     * 分块下载文件
     * 全路径叠加字符形如：/企微运营一道 V1.0.pdf
     *
     * @param remotePathAll 远程文件路径（全路径）
     * @param localFile     本地文件
     * @param listener      FTP状态接口
     */
    public void download(String remotePathAll, File localFile, FtpListener listener) {
        if (localFile.exists() && localFile.isDirectory()) {
            if (listener != null) listener.onFailed(remotePathAll, "local file is a directory");
            Log.e(TAG, "local file is a directory");
            return;
        }
        // 获取本地文件长度
        final long restartAt = localFile.length();
        try {
            FTPFile[] files = mFTPClient.list(remotePathAll);
            // Requires the listing of the path to be exactly one regular file, so a directory, or
            // a pattern that matches several entries, is rejected.
            if (files == null || files.length != 1 || files[0].getType() != FTPFile.TYPE_FILE) {
                if (listener != null) listener.onFailed(remotePathAll, "server file is illegal");
                Log.e(TAG, "server file is illegal");
                return;
            }
            final long total = files[0].getSize();
            FTPDataTransferListener transferListener = new FTPDataTransferListener() {
                // Counts from the resume offset, so progress and the completion check cover the
                // whole file and not just this session.
                long current = restartAt;

                @Override
                public void started() {
                    if (listener != null) {
                        listener.onStarted(total);
                    }
                }

                @Override
                public void transferred(int length) {
                    // This is a running byte total, not a percentage; it is reported as the
                    // current length next to the block size and the total.
                    long percentage = (current += length);
                    if (listener != null) {
                        listener.onTransferred(length, percentage, total);
                    }
                }

                @Override
                public void completed() {
                    // Only a count equal to the size the server reported counts as success.
                    // Continuing the example, 400 + 600 = 1000 completes, while a short transfer
                    // or a zero-byte file is reported through failed.
                    if (total == current && current != 0) {
                        if (listener != null) {
                            listener.onCompleted(current);
                        }
                    } else {
                        failed();
                    }
                }

                @Override
                public void aborted() {
                    if (listener != null) {
                        listener.onAborted(current);
                    }
                }

                @Override
                public void failed() {
                    if (listener != null) {
                        listener.onFailed(current);
                    }
                }
            };
            // 从本地已有长度处续传下载
            mFTPClient.download(remotePathAll, localFile, restartAt, transferListener);
        } catch (Exception e) {
            // Errors from listing or transferring reach the listener's name-and-message variant
            // rather than the byte-count one.
            if (listener != null) listener.onFailed(remotePathAll, e.getMessage());
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 多文件下载
     * 文件夹多级递归
     * 非全路径拼接即 /1/2/3/111.png 即本地的字符串相加进行分级递归
     *
     * @param rootPath  远程根路径
     * @param curPath   远程文件路径（当前路径）
     * @param localFile 本地文件
     * @param listener  FTP状态接口
     */
    private void downloadMany(String rootPath, String curPath, File localFile, FtpListener listener) {
        // 本地文件夹为空新建一个用于接收文件
        if (!localFile.exists()) {
            // Creates the local target, including any missing parents, before any child is written
            // into it.
            localFile.mkdirs();
        }
        // rootPath stays fixed through the recursion while curPath grows, so destPath names the
        // remote directory for this level.
        String destPath = rootPath + curPath;
        // 根据当前目录切换，由于是递归查询所以是当前目录
        if (!changeDirectory(destPath)) {
            if (listener != null) listener.onFailed(destPath, "downloadMany, change directory error");
            Log.e(TAG, "downloadMany, change directory error: " + destPath);
            return;
        }
        // Set after recursing into a subdirectory, which leaves the server in that subdirectory;
        // the next plain file must first change back to destPath.
        boolean hideDiff = false;
        try {
            // 查询当前目录所有的目录或文件，递归下载之
            FTPFile[] files = mFTPClient.list();
            // An empty remote directory still leaves an empty local folder, because mkdirs already
            // ran above.
            if (files == null || files.length <= 0) return;
            for (FTPFile file : files) {
                // Skips the self and parent entries and any name containing a path separator, so
                // each child resolves inside localFile and inside destPath.
                if (!isChildName(file.getName())) {
                    Log.e(TAG, "downloadMany, skip entry: " + file.getName());
                    continue;
                }
                File nextLocal = new File(localFile, file.getName());
                if (file.getType() == FTPFile.TYPE_DIRECTORY) {
                    // 传当前文件夹叠加参数去递归，结果同上
                    downloadMany(rootPath, curPath + "/" + file.getName(), nextLocal, listener);
                    hideDiff = true;
                } else if (file.getType() == FTPFile.TYPE_FILE) {
                    // 下载普通文件
                    if (hideDiff) {
                        // 文件所在目录被切换了，需要重置，只会执行一次
                        String name = file.getName();
                        // Example with entries sub/, a.txt, b.txt: after sub/ the flag is set,
                        // a.txt changes back to destPath and clears it, and b.txt downloads
                        // directly.
                        if (changeDirectory(destPath)) {    // destPath 附加叠加路径没有改变过
                            if (listener != null) listener.setTransferFileName(name);
                            download(name, nextLocal, listener);
                        } else {
                            if (listener != null) listener.onFailed(name, "downloadMany, recursion, change directory error");
                            Log.e(TAG, "downloadMany, recursion, change directory error: " + destPath);
                        }
                        hideDiff = false;    // 执行一次后就设为初始状态，不必再执行目录切换
                    } else {
                        // 直接下载
                        String name = file.getName();
                        if (listener != null) listener.setTransferFileName(name);
                        download(name, nextLocal, listener);
                    }
                }
            }
        } catch (Exception e) {
            // A listing failure ends only this level; the caller's loop goes on with its remaining
            // entries.
            if (listener != null) listener.onFailed(destPath, "downloadMany, list files error");
            Log.e(TAG, "downloadMany, list files error: " + destPath);
            e.printStackTrace();
        }
    }

    private static boolean isChildName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * 分块上传
     *
     * @param remoteName 远程服务器文件名
     * @param localFile  本地文件
     * @param listener   FTP状态接口
     */
    public void upload(String remoteName, File localFile, FtpListener listener) {
        // Rejects both a missing path and a directory.
        if (!localFile.exists() || localFile.isDirectory()) {
            if (listener != null) listener.onFailed(remoteName, "upload, localfile is inexistent");
            Log.e(TAG, "upload, localfile is inexistent");
            return;
        }
        if (listener != null) listener.setTransferFileName(remoteName);
        // The remote name is used to look up how much is already on the server and to store the data.
        final long restartAt, total = localFile.length();
        // A listing error is ignored and leaves files null, which means the server holds no data
        // and the upload starts at offset 0.
        FTPFile[] files = null;
        try {
            files = mFTPClient.list(remoteName);
        } catch (Exception ignored) {
        }
        try {
            // Resumes from the remote size when the name lists as exactly one file; for example,
            // 600 of 1000 bytes on the server restarts the upload at 600.
            restartAt = (files == null || files.length != 1 || files[0].getType() != FTPFile.TYPE_FILE) ? 0 : files[0].getSize();
            // A remote copy at least as large as the local file is treated as done: onCompleted
            // fires with the remote size, and onStarted never fires.
            if (restartAt >= total) {
                // 已经上传了，不用再上传
                if (listener != null) {
                    listener.onCompleted(restartAt);
                }
                return;
            }
            FTPDataTransferListener transferListener = new FTPDataTransferListener() {
                long current = restartAt;

                @Override
                public void started() {
                    if (listener != null) {
                        listener.onStarted(total);
                    }
                }

                @Override
                public void transferred(int length) {
                    long percentage = (current += length);
                    if (listener != null) {
                        listener.onTransferred(length, percentage, total);
                    }
                }

                @Override
                public void completed() {
                    // Unlike download, completion here is not checked against the local length.
                    if (listener != null) {
                        listener.onCompleted(current);
                    }
                }

                @Override
                public void aborted() {
                    if (listener != null) {
                        listener.onAborted(current);
                    }
                }

                @Override
                public void failed() {
                    if (listener != null) {
                        listener.onFailed(current);
                    }
                }
            };
            // 从服务器已有长度处续传上传
            InputStream inputStream = new FileInputStream(localFile);
            try {
                // Both offsets are restartAt, so ftp4j skips that many bytes of the local stream
                // and resumes the remote file at the same position.
                mFTPClient.upload(remoteName, inputStream, restartAt, restartAt, transferListener);
            } finally {
                // The stream is closed whether the upload returns or throws.
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Exception e) {
            if (listener != null) listener.onFailed(remoteName, e.getMessage());
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Parses a DOS/Windows-style directory listing, e.g.
     * “01-16-19 04:59PM <DIR> jc”
     */
    private static class SupportDOSListParser implements FTPListParser {

        /**
         * The groups are month, day, two-digit year, hour, minute, AM or PM, either <DIR> or a
         * byte count, and the name, which may contain spaces but none of \ / * ? " < > |.
         */
        private static final Pattern PATTERN = Pattern.compile("^(\\d{2})-(\\d{2})-(\\d{2})\\s+(\\d{2}):(\\d{2})(AM|PM)\\s+(<DIR>|\\d+)\\s+([^\\\\/*?\"<>|]+)$");

        /**
         * Locale.ENGLISH keeps AM and PM parseable whatever the device locale is.
         */
        private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.ENGLISH);

        @Override
        public FTPFile[] parse(String[] listing) throws FTPListParseException {
            // Each row maps to the same index in the result, and one row that fails makes the
            // whole listing fail for this parser.
            int num = listing.length;
            FTPFile[] res = new FTPFile[num];
            for (int i = 0; i < num; i++) {
                String currentRow = listing[i];
                Matcher m = PATTERN.matcher(currentRow);
                if (m.matches()) {
                    // 名称可带空格，如 01-17-19 12:31PM <DIR> 美发-美发师 腾讯.ppt

                    String monthStr = m.group(1);
                    String dayStr = m.group(2);
                    String yearStr = m.group(3);
                    String hourStr = m.group(4);
                    String minuteStr = m.group(5);
                    String amOrPm = m.group(6);
                    String sizeOrDir = m.group(7);
                    String name = m.group(8);

                    res[i] = new FTPFile();
                    res[i].setName(name);
                    if (sizeOrDir.equalsIgnoreCase("<DIR>")) {
                        res[i].setType(FTPFile.TYPE_DIRECTORY);
                        // Directories get size 0 because the listing gives no size for them.
                        res[i].setSize(0);
                    } else {
                        long size;
                        try {
                            size = Long.parseLong(sizeOrDir);
                        } catch (Throwable t) {
                            // A digit run too long to fit in a long fails here.
                            throw new FTPListParseException();
                        }
                        res[i].setType(FTPFile.TYPE_FILE);
                        res[i].setSize(size);
                    }
                    // Rebuilds the row's date in the shape DATE_FORMAT expects, so "01-16-19
                    // 04:59PM" becomes "01/16/19 04:59 PM".
                    String date = monthStr + "/" + dayStr + "/" + yearStr + " " + hourStr + ":" + minuteStr + " " + amOrPm;
                    Date parsed = null;
                    try {
                        // SimpleDateFormat is not thread-safe, and this one instance is shared by
                        // every parser, so parsing is locked on it.
                        synchronized (DATE_FORMAT) {
                            parsed = DATE_FORMAT.parse(date);
                        }
                    } catch (ParseException e) {
                        throw new FTPListParseException();
                    }
                    res[i].setModifiedDate(parsed);
                } else {
                    // Does not respect the pattern.
                    throw new FTPListParseException();
                }
            }
            return res;
        }

    }

    /**
     * Byte-count callbacks that the transfer listeners in download and upload drive; FtpListener
     * is its only implementation.
     */
    private interface OnFtpTransferListener {
        /**
         * 准备就绪
         *
         * @param fileLength 文件大小
         */
        void onStarted(long fileLength);

        /**
         * 实时传送中
         *
         * @param readyLength 本次传送块大小
         * @param currLength  当前已传送大小
         * @param fileLength  文件大小
         */
        void onTransferred(int readyLength, long currLength, long fileLength);

        /**
         * 中断
         *
         * @param currLength 当前文件下载大小
         */
        void onAborted(long currLength);

        /**
         * 完成
         *
         * @param fileLength 文件大小
         */
        void onCompleted(long fileLength);

        /**
         * 失败
         *
         * @param currLength 当前文件下载大小
         */
        void onFailed(long currLength);
    }

    /**
     * Adapter that turns each byte-count callback into an abstract callback carrying
     * mTransferFileName. The name is not reset between transfers, so one listener reused across
     * downloadMany reports whichever file name was set last.
     */
    public static abstract class FtpListener implements OnFtpTransferListener {
        private String mTransferFileName;

        public void setTransferFileName(String fileName) {
            mTransferFileName = fileName;
        }

        /**
         * 准备就绪
         *
         * @param totalLength 文件大小
         */
        @Override
        public void onStarted(long totalLength) {
            onStarted(mTransferFileName, totalLength);
        }

        /**
         * 实时传送中
         *
         * @param blockSize   传送块大小
         * @param currLength  当前下载文件大小
         * @param totalLength 文件大小
         */
        @Override
        public void onTransferred(int blockSize, long currLength, long totalLength) {
            // The argument order changes here: the total comes before the current length, and the
            // block size moves to the end.
            onTransferred(mTransferFileName, totalLength, currLength, blockSize);
        }

        /**
         * 中断
         *
         * @param currLength 当前文件下载大小
         */
        @Override
        public void onAborted(long currLength) {
            onAborted(mTransferFileName, currLength);
        }

        /**
         * 完成
         *
         * @param totalLength 文件总大小
         */
        @Override
        public void onCompleted(long totalLength) {
            // The byte count is dropped, so subclasses only learn which file finished.
            onCompleted(mTransferFileName);
        }

        @Override
        public void onFailed(long currLength) {
            // Transfer-level failures carry the byte count reached, written into the message text.
            onFailed(mTransferFileName, "Ftp4j core error, current: " + currLength);
        }

        public abstract void onStarted(String fileName, long totalLength);

        public abstract void onTransferred(String fileName, long totalLength, long currLength, int blockSize);

        public abstract void onAborted(String fileName, long currLength);

        public abstract void onCompleted(String fileName);

        public abstract void onFailed(String fileName, String message);
    }
}
