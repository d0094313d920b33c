/*
 * Reports download progress for URLs registered in a static listener map. The interceptor lets the
 * request run first. If a listener is registered for the exact request URL and a body exists, it
 * replaces the body with a wrapper whose source counts bytes as the consumer reads them and
 * reports whole-percent changes. The map is shared by all instances and guarded by synchronizing
 * on it.
 */
package com.zenreren.ai.test.base.net.glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 图片加载进度：按地址登记监听，经此拦截器下载的响应边读边回调进度
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * One listener per URL; adding again for the same URL replaces the earlier one.
     */
    private static final Map<String, ProgressListener> LISTENER_MAP = new HashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        if (url == null) {
            return;
        }
        synchronized (LISTENER_MAP) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url == null) {
            return;
        }
        synchronized (LISTENER_MAP) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The lookup happens after the response headers arrive, so progress covers only reading
        // the body.
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        ProgressListener listener;
        synchronized (LISTENER_MAP) {
            listener = LISTENER_MAP.get(url);
        }
        ResponseBody body = response.body();
        // Without a listener or a body, the response is returned untouched.
        if (listener == null || body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(body, listener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final ProgressListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapped once, so repeated source() calls share one byte counter.
            if (mSource == null) {
                mSource = Okio.buffer(new ProgressSource(mBody.source()));
            }
            return mSource;
        }

        private class ProgressSource extends ForwardingSource {
            private long mRead;
            private int mLastProgress = -1;

            ProgressSource(Source source) {
                super(source);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // contentLength is -1 when the length is unknown; progress then stays 0, even at
                // the end.
                long total = contentLength();
                if (read == -1) {
                    // At end of stream the count is set to the total, so the last report is 100.
                    mRead = total;
                } else {
                    mRead += read;
                }
                // Example: a total of 2000 bytes with 500 read so far gives 25.
                int progress = total > 0 ? (int) (100f * mRead / total) : 0;
                // Only changes are reported, on whatever thread reads the body.
                if (progress != mLastProgress) {
                    mLastProgress = progress;
                    mListener.onProgress(progress);
                }
                return read;
            }
        }
    }
}
