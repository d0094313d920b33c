/*
 * Builds per-item download cache folders and a TaskControlBean that answers WebView resource
 * requests from such a folder and supplies a cache-backed audio player. getCacheDir returns null
 * until FileManager is initialised. The bean falls back to default WebView loading whenever that
 * folder is null or no cached response is found.
 */
package com.zenreren.ai.mark.setting.widget;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.WebViewImageAsync;
import com.zenreren.ai.test.base.videocache.VideoCacheApi;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.answer.model.entity.TaskControlBean;

import java.io.File;

public class CacheUtil {
    public static File getCacheDir(String string, String prefix) {
        if (!FileManager.isInit())
            return null;
        final File root = FileManager.getRootDir();
        final File downloadDir = FileManager.getDir(root, "download");
        // The folder name is the MD5 of string joined with prefix, so the same pair always maps to
        // the same directory. For example, ("abc","x") and ("ab","cx") both hash "abcx" and share
        // one folder.
        String string2Md5 = MD5.string2Md5(string + prefix);
        return FileManager.getDir(downloadDir, string2Md5);
    }

    public static TaskControlBean newTaskControlBean(File cacheDir) {
        return new TaskControlBean() {

            // Built lazily on the first intercepted request. volatile plus the double-checked lock
            // below make sure only one instance is created even when requests arrive on several
            // threads.
            private volatile WebViewImageAsync webViewImageAsync = null;

            @Override
            public MediaManager getOuterSidePlayer() {
                // Returns a new OuterSidePlayer on every call, and null while the video cache is
                // not initialised.
                if (!VideoCacheApi.isInit()) {
                    return null;
                }
                return new OuterSidePlayer();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
                if (cacheDir == null) {
                    return super.shouldInterceptRequest(request);
                }

                if (webViewImageAsync == null) {
                    synchronized (this) {
                        if (webViewImageAsync == null) {
                            webViewImageAsync = new WebViewImageAsync(cacheDir);
                        }
                    }
                }
                WebResourceResponse response = webViewImageAsync.getAsyncTask(request.getUrl().toString());
                // Null means the cache did not handle this URL, so super lets the WebView load it
                // normally.
                if (response == null) {
                    return super.shouldInterceptRequest(request);
                }
                return response;
            }
        };
    }

}
