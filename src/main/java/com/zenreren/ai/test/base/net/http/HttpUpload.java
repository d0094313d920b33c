/*
 * Sends a local file as the body of one HttpURLConnection request, streamed in 8 KB chunks with
 * optional HTTP Basic authorization. upload() configures the connection, copies the file into its
 * output stream while reporting progress, and treats any 2xx status as success. If an exception is
 * thrown after every byte was written, it waits five seconds and asks checkRemoteFile() whether a
 * GET to the same URL returns 2xx, then calls onCompleted or onFail accordingly. The setters
 * change fields that both methods read, so they must be called before upload().
 */
package com.zenreren.ai.test.base.net.http;

import android.os.Build;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Credentials;

/**
 * 基于 {@link HttpURLConnection} 封装的文件分块上传。
 * 上传进度可通过 {@link OnUploadListener} 监听；若客户端已写完数据但请求出现异常，
 * 会再次校验远端文件是否存在。
 */
public class HttpUpload {

    /**
     * 缓冲区及分块大小
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * 超时时间，默认 10s
     */
    private int mTimeOut = 10 * 1000;
    /**
     * 字符集，UTF-8
     */
    private String mCharset = "UTF-8";
    /**
     * 请求方法，POST
     */
    private String mMethod = "POST";
    /**
     * HTTP Basic Authentication 认证字符串
     */
    private String mAuthorization;
    /**
     * 上传进度回调
     */
    private OnUploadListener mListener;

    /**
     * This value is used as both the connect and the read timeout of the upload and of the
     * follow-up GET.
     */
    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    public void setCharset(String charset) {
        mCharset = charset;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.mListener = listener;
    }

    public void setAuthorization(String username, String password) {
        // OkHttp's Credentials.basic builds the value "Basic " followed by the Base64 of
        // username:password encoded in the given charset; it is sent with both the upload and the
        // check request.
        mAuthorization = Credentials.basic(username, password, standardUTF8());
    }

    private Charset standardUTF8() {
        // StandardCharsets exists only from API 19 (KITKAT); older releases look the charset up by
        // name and get the same UTF-8 charset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return StandardCharsets.UTF_8;
        } else {
            return Charset.forName("UTF-8");
        }
    }

    /**
     * 文件上传
     *
     * @param url   远端解析上传文件的接口路径
     * @param local 本地路径
     */
    public void upload(String url, File local) {
        // 开始上传
        HttpURLConnection connection = null;
        DataInputStream input = null;
        OutputStream output = null;
        // This flag is set only once every byte counted at the start has been written; the catch
        // block uses it to tell a failed transfer apart from an error that came after the data was
        // sent.
        boolean clientWriteCompleted = false;
        try {
            URL remoteUrl = new URL(url);
            // 获取远端链接信息
            connection = (HttpURLConnection) remoteUrl.openConnection();
            // 请求头设置
            {
                // 连接配置
                connection.setReadTimeout(mTimeOut);
                connection.setConnectTimeout(mTimeOut);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                // 请求方法
                connection.setRequestMethod(mMethod);
                // 增加头信息
                connection.setRequestProperty("Charset", mCharset);
                connection.setRequestProperty("connection", "keep-alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data");
                if (mAuthorization != null) {
                    connection.setRequestProperty("Authorization", mAuthorization);
                }
                // 本次上传的分块模式（固定分块）
                connection.setChunkedStreamingMode(BUFFER_SIZE);
            }
            // The stream is opened before the local file is checked; when the file is missing, the
            // early return still runs the finally block, which closes the stream and disconnects.
            output = connection.getOutputStream();
            // 本地文件有效性检查
            if (local == null || !local.exists()) {
                if (mListener != null) {
                    mListener.onFail("local file is un exists");
                }
                return;
            }
            // 本地待上传文件大小
            long totalSize = local.length();
            long uploadProgress = 0;
            // 输入本地文件流
            input = new DataInputStream(new FileInputStream(local));
            // 设置每次写入的字节大小
            int len;
            byte[] buffer = new byte[BUFFER_SIZE];
            // 从文件读取数据到缓存，返回读取到的字节数
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                // 更新进度条
                uploadProgress += len;
                if (mListener != null) {
                    mListener.onUploading(local, totalSize, uploadProgress);
                }
            }
            output.flush();
            // 客户端写入完成
            if (uploadProgress == totalSize) {
                clientWriteCompleted = true;
            }
            // 连接响应
            int resCode = connection.getResponseCode();
            // Any status outside 200–299, for example 401 for rejected credentials or 500, is
            // reported together with its code.
            if (resCode < 200 || resCode >= 300) {
                if (mListener != null) {
                    mListener.onFail("error code " + resCode);
                }
            } else {
                if (mListener != null) {
                    mListener.onCompleted();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                if (clientWriteCompleted) {
                    // 客户端写入文件完成，有可能由于请求超时返回异常，或者服务端终止了本次请求而导致异常
                    try {
                        // The five-second sleep blocks the calling thread to give the server time
                        // before the check; an interrupt only cuts the wait short.
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException ignored) {
                        ignored.printStackTrace();
                    }
                    // 服务端再次核实文件是否存在
                    if (checkRemoteFile(url)) {
                        mListener.onCompleted();
                    } else {
                        mListener.onFail("client write completed, but remote not find this file");
                    }
                } else {
                    // 真正上传文件出现异常，原因未知
                    mListener.onFail(e.toString());
                }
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
        }
    }

    /**
     * 上传完成后，再次核实远端文件是否存在。
     *
     * @param urlString 上传文件的接口地址
     * @return 远端文件存在与否，取决于 http 返回码
     */
    private boolean checkRemoteFile(String urlString) {
        HttpURLConnection connection = null;

        try {
            // 构造请求
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            // 连接配置与请求方法
            connection.setConnectTimeout(mTimeOut);
            connection.setReadTimeout(mTimeOut);
            connection.setRequestMethod("GET");
            if (mAuthorization != null) {
                connection.setRequestProperty("Authorization", mAuthorization);
            }
            // 请求资源
            int resCode = connection.getResponseCode();
            // Only a 2xx status counts as present; a 404 or any other code returns false.
            if (resCode >= 200 && resCode < 300) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // This is reached only when the request threw an IOException, such as a malformed URL or a
        // timeout, which is treated as the file being absent.
        return false;
    }

    /**
     * 文件上传回调。
     */
    public interface OnUploadListener {

        /**
         * 正在上传
         *
         * @param file          当前正在上传的文件
         * @param totalSize     待上传文件总大小
         * @param uploadedSize  已上传文件大小
         */
        void onUploading(File file, long totalSize, long uploadedSize);

        /**
         * 上传完成
         */
        void onCompleted();

        /**
         * 上传失败
         *
         * @param error 错误描述
         */
        void onFail(String error);
    }
}
