/*
 * Singleton facade that forwards downloads and file saving to the common library's OkHttpUtils. It
 * adapts this package's ProgressListener and onFileException through method references. The
 * zipName overload only appends one extra parameter before delegating.
 */
package com.zenreren.mutimedia.helper.outPrint;

import java.io.File;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 打印文件下载：交给公共库的 okhttp 下载处理类，下载进度回调给 ProgressListener
 */
public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * GET请求下载，参数拼接在url之后
     */
    public Call download(String url, String[] paramNames, String[] paramValues, ProgressListener listener, Callback callback) {
        // Creating listener::onProgress on a null listener throws immediately, so a listener is
        // required.
        return zenreren.com.learningbaselib.helper.outPrint.OkHttpUtils.getInstance()
                .download(url, paramNames, paramValues, listener::onProgress, callback);
    }

    /**
     * 同上，压缩包名称 zipName 作为参数 zipName 一并发送
     */
    public Call download(String url, String[] paramNames, String[] paramValues, String zipName, ProgressListener listener, Callback callback) {
        // A null paramNames counts as no parameters. Otherwise paramValues must be at least as
        // long as paramNames. Two parameters give arrays of length 3, with zipName at index 2.
        int count = paramNames == null ? 0 : paramNames.length;
        String[] names = new String[count + 1];
        String[] values = new String[count + 1];
        for (int i = 0; i < count; i++) {
            names[i] = paramNames[i];
            values[i] = paramValues[i];
        }
        names[count] = "zipName";
        values[count] = zipName;
        return download(url, names, values, listener, callback);
    }

    /**
     * 保存下载的文件，出错时回调 fileError
     */
    public static void saveFile(Response response, File file, String child, String userId, String fileName, onFileException fileError) {
        // fileError must be non-null for the same reason, since its method reference is created
        // here.
        zenreren.com.learningbaselib.helper.outPrint.OkHttpUtils.saveFile(response, file, child, userId, fileName, fileError::onError);
    }

    public interface onFileException {
        void onError();
    }

    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }
}
