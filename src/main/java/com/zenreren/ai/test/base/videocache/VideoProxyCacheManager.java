/*
 * Singleton that holds the video cache Config, maps a URL to its cache file and trims the cache
 * folder. initProxyConfig stores the config, shares it with ProxyCacheUtils and trims at once, and
 * release trims again. Until a config with a folder is set, getCacheFile returns null and trimming
 * does nothing.
 */
package com.zenreren.ai.test.base.videocache;

import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.videocache.utils.ProxyCacheUtils;

import java.io.File;

/**
 * 视频缓存管理：保存缓存配置，按地址给出本地缓存文件，并清理过期、超量的缓存
 */
public class VideoProxyCacheManager {

    /**
     * Double-checked locking; volatile makes the fully built instance visible to other threads.
     */
    private static volatile VideoProxyCacheManager sInstance;

    private Config mConfig;

    public static VideoProxyCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoProxyCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoProxyCacheManager();
                }
            }
        }
        return sInstance;
    }

    public void initProxyConfig(Config config) {
        mConfig = config;
        ProxyCacheUtils.getConfig().setConfig(config);
        trimCache();
    }

    public Config getConfig() {
        return mConfig;
    }

    /**
     * 地址对应的缓存文件（未配置时为 null）
     */
    public File getCacheFile(String url) {
        if (mConfig == null || mConfig.filePath == null) {
            return null;
        }
        // MD5 of the URL plus ".video", so the same URL always maps to the same file.
        return new File(mConfig.filePath, MD5.string2Md5(url) + ".video");
    }

    /**
     * 停止使用缓存，顺带清理过期、超量的文件
     */
    public void release() {
        trimCache();
    }

    private void trimCache() {
        if (mConfig == null || mConfig.filePath == null) {
            return;
        }
        File[] files = new File(mConfig.filePath).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long total = 0;
        // Newest first, so when the size limit is reached the oldest files are the ones removed.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // Example: with a 100 MB limit and files of 60, 30 and 20 MB from newest to oldest, 60
            // and 30 are kept (total 90) and 20 is deleted because 110 would exceed the limit.
            // Files older than expireTime ms are deleted regardless, and with expireTime left at 0
            // any file modified before the current millisecond counts as expired.
            if (now - file.lastModified() > mConfig.expireTime || total + file.length() > mConfig.maxCacheSize) {
                file.delete();
            } else {
                total += file.length();
            }
        }
    }

    public static class Config {
        String filePath;
        /**
         * Both timeout values reach ProxyCacheUtils, which uses them as milliseconds.
         */
        int connTimeOut;
        int readTimeOut;
        long expireTime;
        long maxCacheSize;

        public int getConnTimeOut() {
            return connTimeOut;
        }

        public int getReadTimeOut() {
            return readTimeOut;
        }
    }

    public static class Builder {
        private final Config mConfig = new Config();

        public Builder setFilePath(String filePath) {
            mConfig.filePath = filePath;
            return this;
        }

        public Builder setConnTimeOut(int connTimeOut) {
            mConfig.connTimeOut = connTimeOut;
            return this;
        }

        public Builder setReadTimeOut(int readTimeOut) {
            mConfig.readTimeOut = readTimeOut;
            return this;
        }

        public Builder setExpireTime(long expireTime) {
            mConfig.expireTime = expireTime;
            return this;
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            mConfig.maxCacheSize = maxCacheSize;
            return this;
        }

        /**
         * Returns the same Config instance on every call, so setters used after build also change
         * it.
         */
        public Config build() {
            return mConfig;
        }
    }
}
