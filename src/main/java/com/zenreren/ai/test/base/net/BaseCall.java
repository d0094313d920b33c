/*
 * Base for API call objects: stores the result callback, the token and sync flags, the cache path
 * and the request headers, while subclasses supply the request itself. Static helpers keep
 * response copies in a requestCache folder under the app files directory. Each copy is one file
 * named by the MD5 of the url, the parameters after the first and the user id. A read hands back
 * both the content and the path, so the caller can later save to that same path.
 */
package com.zenreren.ai.test.base.net;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.Util;

import java.io.File;

/**
 * 接口调用基类：P 为请求参数，R 为成功结果，F 为失败信息，结果经 mCallback 回传。
 * 部分接口（试卷结构等）的响应会按 url + 参数缓存到本地，考试过程中断网重进时可直接读取。
 */
public abstract class BaseCall<P, R, F> {

    private static final String CACHE_DIR = "requestCache";

    public OnResultCallback<R, F> mCallback;

    /**
     * 是否已取得 token：子类先取 token，再以 true 重入 request 发起真正的请求
     */
    protected boolean mIsTokenRequested;

    /**
     * 当前请求对应的缓存文件路径
     */
    protected String mCachePath;

    /**
     * 是否在当前线程同步请求（协程中调用时为 true）
     */
    protected boolean isSync;

    /**
     * Parallel arrays: the name at index i goes with the value at index i.
     */
    protected String[] headerNames = {"User-Agent"};
    protected String[] headerValues = {"Android"};

    public OnResultCallback<R, F> getCallback() {
        return mCallback;
    }

    public void setCallback(OnResultCallback<R, F> callback) {
        mCallback = callback;
    }

    /**
     * Does nothing here; subclasses override it.
     */
    public void request(String baseUrl, P p) {

    }

    /**
     * 读取缓存：callback 的 response 为缓存内容（无缓存时为 null），extra 为缓存文件路径
     */
    protected void tryReadFromCache(final String url, final String[] params, final OnSucceedCallback<String> callback) {
        // 在调用线程上读取：标准答案等接口在工作线程中同步请求，request 返回时结果须已回传
        File file = getCacheFile(url, params);
        String content = null;
        // When the file does not exist, content stays null but the path is still passed as extra,
        // so a fresh response can be saved there; with no app Context both are null.
        if (file != null && file.exists()) {
            content = Util.getContent(file.getAbsolutePath());
        }
        callback.onSuccess(content, file == null ? null : file.getAbsolutePath());
    }

    /**
     * 保存缓存
     */
    protected void saveRequestCache(String cachePath, String content) {
        if (cachePath == null || content == null) {
            return;
        }
        Util.save(new File(cachePath), content);
    }

    /**
     * 清除所有接口缓存（缓存内容解析失败时调用）
     */
    public static void deleteRequestCache() {
        File dir = getCacheDir();
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File getCacheDir() {
        if (Constant.sContext == null) {
            return null;
        }
        File dir = new File(Constant.sContext.getFilesDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getCacheFile(String url, String[] params) {
        File dir = getCacheDir();
        if (dir == null) {
            return null;
        }
        // token 每次都会变化，不参与缓存键
        StringBuilder key = new StringBuilder(url);
        if (params != null) {
            // Starts at index 1, so params[0] must be the token. Example: url "u" with params
            // {token, "a", "b"} gives "u|a|b|" followed by the user id before hashing.
            for (int i = 1; i < params.length; i++) {
                key.append('|').append(params[i]);
            }
        }
        // The user id keeps different accounts from sharing a cache file.
        return new File(dir, MD5.string2Md5(key.toString() + "|" + Constant.sUserID));
    }
}
