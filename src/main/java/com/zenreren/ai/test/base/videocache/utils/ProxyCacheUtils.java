/*
 * Chooses a playback address for a video. A non-empty cache file is returned as a local path.
 * Otherwise a background download into that file is started and the original URL is returned, so
 * the cache pays off on a later play. Downloads run through Global.submit, at most one per URL at
 * a time, using OkHttp or HttpURLConnection as CacheConfig says. They write to a temporary file
 * that is renamed into place only after the copy finishes.
 */
package com.zenreren.ai.test.base.videocache.utils;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.videocache.VideoProxyCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频缓存地址：已缓存完整的视频直接给出本地文件，否则给出原地址并在后台下载到缓存目录，下次播放即走本地
 */
public class ProxyCacheUtils {

    private static final CacheConfig sConfig = new CacheConfig();
    /**
     * URLs with a download in flight; guarded by synchronizing on the set itself.
     */
    private static final Set<String> sDownloading = new HashSet<>();

    public static CacheConfig getConfig() {
        return sConfig;
    }

    public static String getProxyUrl(String videoUrl, Map<String, String> headers, Map<String, Object> extraParams) {
        File file = VideoProxyCacheManager.getInstance().getCacheFile(videoUrl);
        // With no cache folder configured, the video plays directly from the network.
        if (file == null) {
            return videoUrl;
        }
        // An empty file is treated as not cached and is downloaded again.
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        download(videoUrl, headers, file);
        return videoUrl;
    }

    private static void download(final String url, final Map<String, String> headers, final File target) {
        synchronized (sDownloading) {
            // add returns false when the URL is already present, so a second request does not
            // start a second download.
            if (!sDownloading.add(url)) {
                return;
            }
        }
        Global.submit(new Runnable() {
            @Override
            public void run() {
                // getProxyUrl only checks the final name, so it never sees a half-written file.
                File tmp = new File(target.getAbsolutePath() + ".tmp");
                try {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    InputStream in;
                    Response response = null;
                    HttpURLConnection connection = null;
                    VideoProxyCacheManager.Config config = VideoProxyCacheManager.getInstance().getConfig();
                    // Falls back to 60000 ms without a config; a config whose timeouts were never
                    // set yields 0, which both clients treat as no timeout.
                    int conn = config == null ? 60000 : config.getConnTimeOut();
                    int read = config == null ? 60000 : config.getReadTimeOut();
                    if (sConfig.isUseOkHttp()) {
                        Request.Builder builder = new Request.Builder().url(url);
                        if (headers != null) {
                            for (Map.Entry<String, String> e : headers.entrySet()) {
                                builder.addHeader(e.getKey(), e.getValue());
                            }
                        }
                        // A new client is built for every download with these timeouts.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(conn, TimeUnit.MILLISECONDS)
                                .readTimeout(read, TimeUnit.MILLISECONDS)
                                .build();
                        response = client.newCall(builder.build()).execute();
                        // An error status or a missing body ends the task without writing; the
                        // outer finally still clears the URL.
                        if (!response.isSuccessful() || response.body() == null) {
                            response.close();
                            return;
                        }
                        in = response.body().byteStream();
                    } else {
                        // The caller's headers are not sent on this path; an HTTP error status
                        // makes getInputStream throw, and the catch handles it.
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(conn);
                        connection.setReadTimeout(read);
                        in = connection.getInputStream();
                    }
                    try (OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        // Runs whether the copy finished or failed, releasing the stream and the
                        // connection or response.
                        in.close();
                        if (response != null) {
                            response.close();
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    tmp.renameTo(target);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes the partial temporary file on any failure.
                    tmp.delete();
                } finally {
                    synchronized (sDownloading) {
                        // Always cleared, so a later getProxyUrl can retry a failed download.
                        sDownloading.remove(url);
                    }
                }
            }
        });
    }

    public static class CacheConfig {
        private boolean mUseOkHttp;
        private VideoProxyCacheManager.Config mConfig;

        public void setUseOkHttp(boolean useOkHttp) {
            mUseOkHttp = useOkHttp;
        }

        public boolean isUseOkHttp() {
            return mUseOkHttp;
        }

        public void setConfig(VideoProxyCacheManager.Config config) {
            mConfig = config;
        }
    }
}
