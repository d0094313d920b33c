/*
 * Sends an HTTP HEAD request for a network video URL on a background task and reports failure to
 * the state listener. It then reports a cache percent of 100 or 0, depending on whether the cache
 * manager has a file for that URL. It also keeps the current URL and a paused flag that other code
 * can read. The listeners are read when the background task finishes, not when it is submitted.
 */
package com.zenreren.ai.test.player.cache.control;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.videocache.VideoProxyCacheManager;

import java.io.File;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 本地缓存代理的控制：开始播放网络视频时先确认地址可用（不可用时经 IProxyStateListener 通知），
 * 并记录缓存任务的暂停 / 继续状态
 */
public class LocalProxyVideoControl {

    /**
     * 缓存进度
     */
    public interface OnCachePercentListener {
        /**
         * Percent is on a 0–100 scale, and this class only ever reports 100 or 0.
         */
        void onCachePercent(float percent);
    }

    private IProxyStateListener mStateListener;
    private OnCachePercentListener mOnCachePercentListener;
    /**
     * Volatile, so a read on another thread sees the latest pause or resume.
     */
    private volatile boolean mPaused;
    private String mVideoUrl;

    public void setStateListener(IProxyStateListener listener) {
        mStateListener = listener;
    }

    public void setOnCachePercentListener(OnCachePercentListener listener) {
        mOnCachePercentListener = listener;
    }

    public void startRequestVideoInfo(final String videoUrl, final Map<String, String> headers,
                                      Map<String, Object> extraParams) {
        mVideoUrl = videoUrl;
        // Each new request starts unpaused.
        mPaused = false;
        Global.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                boolean ok;
                try {
                    connection = (HttpURLConnection) new URL(videoUrl).openConnection();
                    // HEAD fetches only status and headers, so checking the URL downloads no video
                    // bytes.
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (headers != null) {
                        for (Map.Entry<String, String> e : headers.entrySet()) {
                            connection.setRequestProperty(e.getKey(), e.getValue());
                        }
                    }
                    int code = connection.getResponseCode();
                    // Any status below 400 counts as reachable, so a 3xx redirect passes, while
                    // 404 or 500 leads to onCacheError. An exception, such as a timeout after 15
                    // s, also counts as a failure.
                    ok = code < 400;
                } catch (Exception e) {
                    ok = false;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (!ok && mStateListener != null) {
                    mStateListener.onCacheError(videoUrl);
                }
                // The percent is all or nothing: 100 if a cache file exists for the URL, otherwise
                // 0. It is reported whatever the HEAD check returned.
                File cache = VideoProxyCacheManager.getInstance().getCacheFile(videoUrl);
                if (mOnCachePercentListener != null) {
                    mOnCachePercentListener.onCachePercent(cache != null && cache.exists() ? 100f : 0f);
                }
            }
        });
    }

    /**
     * Only sets the flag that isPaused reads; a request already submitted keeps running.
     */
    public void pauseLocalProxyTask() {
        mPaused = true;
    }

    public void resumeLocalProxyTask() {
        mPaused = false;
    }

    /**
     * 跳转时缓存按整段下载，无需另行定位
     */
    public void seekToCachePosition(long position) {
    }

    /**
     * Clears only the state listener and the URL, so the percent listener stays set. A task that
     * finishes later has no state listener to report an error to.
     */
    public void releaseLocalProxyResources() {
        mStateListener = null;
        mVideoUrl = null;
    }

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * Null after releaseLocalProxyResources until the next request.
     */
    public String getVideoUrl() {
        return mVideoUrl;
    }
}
