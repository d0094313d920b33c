/*
 * Downloads a URL into a local file over HttpURLConnection, writing first to a temporary file in
 * the same directory and renaming it to the target only after the body has been fully copied.
 * download() acts on the status code: 200 streams the body, 302 restarts the whole method on the
 * Location header, and any other code or any IOException goes to the listener's onFail. The
 * listener is optional and receives onStart, repeated onDownloading and onCompleted on the calling
 * thread.
 */
package com.zenreren.ai.test.base.net.http;

import android.os.Build;

import com.zenreren.ai.test.base.lib.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 基于 {@link HttpURLConnection} 封装的文件下载。
 * 下载进度可通过 {@link OnDownloadListener} 监听。
 * <p>
 * 先写入本地同目录下的临时文件（以本地路径的 MD5 命名），
 * 下载完成后通过 {@link File#renameTo(File)} 重命名为目标文件。
 */
public class HttpDownload {

    /**
     * 连接超时, 默认 10 s
     */
    private int mTimeoutMillis = 10 * 1000;

    /**
     * 下载进度回调
     */
    private OnDownloadListener mListener;

    /**
     * Only the connect timeout is set from this value; no read timeout is applied to the
     * connection.
     */
    public void setTimeoutMillis(int mTimeoutMillis) {
        this.mTimeoutMillis = mTimeoutMillis;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.mListener = listener;
    }

    /**
     * 下载文件
     *
     * @param url   资源的远端路径
     * @param local 文件本地保存的路径
     */
    public void download(final String url, final File local) {
        // 防止本地文件未传递
        if (local == null) {
            if (mListener != null) {
                mListener.onFail("You local file object is null, please check it.");
            }
            return;
        }
        // The temp name is the MD5 of the target's absolute path, so a given target always maps to
        // the same temp file, and keeping it in the target's parent lets renameTo move it within
        // one directory.
        String tmpFileName = MD5.string2Md5(local.getAbsolutePath());
        File tmpFile = new File(local.getParent(), tmpFileName);
        // 开始下载
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;

        try {
            long fileSize = 0, existLength;
            URL remote = new URL(url);
            // 获取远端文件信息（重要）
            connection = (HttpURLConnection) remote.openConnection();
            connection.setConnectTimeout(mTimeoutMillis);
            // Automatic redirects are off, so a 302 reaches the branch below and is followed by
            // calling download() again; other 3xx codes such as 301 end in onFail.
            connection.setInstanceFollowRedirects(false);

            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // 下载最新文件
                input = connection.getInputStream();
                // 获取远端文件大小
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileSize = connection.getContentLengthLong();
                } else {
                    fileSize = connection.getContentLength();
                }
                // 临时文件已不小于远端文件时，直接视为下载完成
                existLength = tmpFile.length();
                // A leftover temp file at least as long as the reported size is taken as finished:
                // with fileSize 5000 and a 5000-byte temp file, the body is not read and the file
                // is only renamed. fileSize is -1 when the length is unknown, which always forces
                // a fresh download.
                if (fileSize >= 0 && existLength >= fileSize) {
                    if (tmpFile.renameTo(local)) {
                        if (mListener != null) {
                            mListener.onCompleted(existLength, fileSize);
                        }
                    } else {
                        throw new IOException("download to tmp, but rename fail");
                    }
                } else {
                    if (mListener != null) {
                        mListener.onStart(0, fileSize);
                    }
                    // FileOutputStream without append truncates the temp file, so a shorter
                    // leftover is discarded and copying restarts at byte 0, matching the 0 passed
                    // to onStart.
                    output = new FileOutputStream(tmpFile);
                    // 二进制流
                    long downloadProgress = 0;
                    byte[] buffer = new byte[1024 * 8];
                    int len;
                    // 从输入流复制数据至输出流
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                        downloadProgress += len;
                        if (mListener != null) {
                            mListener.onDownloading(downloadProgress, fileSize);
                        }
                    }
                    output.flush();
                    // 本地下载完毕，文件重命名
                    if (tmpFile.renameTo(local)) {
                        if (mListener != null) {
                            mListener.onCompleted(downloadProgress, fileSize);
                        }
                    } else {
                        throw new IOException("download to tmp, but rename fail");
                    }
                }
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // 302 重定向时，改用 Location 指向的地址重新下载
                String alternateUrl = connection.getHeaderField("Location");
                // Clearing the reference keeps the finally block from disconnecting this
                // connection a second time.
                connection.disconnect();
                connection = null;
                // 临时文件交由重定向后的下载处理
                tmpFile = null;
                download(alternateUrl, local);
            } else {
                if (mListener != null) {
                    mListener.onFail("error http code: " + responseCode);
                }
            }
        } catch (IOException e) {
            // I/O 异常
            e.printStackTrace();
            if (mListener != null) {
                mListener.onFail(e.getMessage());
            }
        } finally {
            // 关闭连接
            if (connection != null) {
                connection.disconnect();
            }
            // 关闭 I/O 流
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 删除临时文件
            if (tmpFile != null) {
                // This runs after the streams are closed. After a successful rename the temp path
                // no longer exists, so it only removes partial data left by a failed or
                // interrupted download.
                tmpFile.delete();
            }
        }
    }

    /**
     * 文件下载回调
     */
    public interface OnDownloadListener {

        /**
         * 下载开始
         *
         * @param downloadBytes 已经下载字节数
         * @param totalSize     总字节数
         */
        void onStart(long downloadBytes, long totalSize);

        /**
         * 正在下载
         *
         * @param downloadBytes 已经下载字节数
         * @param totalSize     总字节数
         */
        void onDownloading(long downloadBytes, long totalSize);

        /**
         * 下载完成
         *
         * @param downloadBytes 已经下载字节数
         * @param totalSize     总字节数
         */
        void onCompleted(long downloadBytes, long totalSize);

        /**
         * 下载失败
         *
         * @param error 错误描述
         */
        void onFail(String error);
    }
}
