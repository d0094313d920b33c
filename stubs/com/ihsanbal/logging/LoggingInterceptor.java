// Stand-in for LoggingInterceptor (not served): an OkHttp interceptor that writes each request
// and response to Logcat under a tag, as much as its Level asks for.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    private static final long MAX_BODY = 1024 * 1024;

    private final Builder mBuilder;

    private LoggingInterceptor(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = mBuilder.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.BASIC || level == Level.HEADERS;
        boolean bodies = level == Level.BASIC || level == Level.BODY;

        // Each request and each response goes to Logcat as plain lines, split only past 3000
        // characters; the library draws bordered blocks and pretty-prints JSON bodies.
        StringBuilder requestLog = new StringBuilder();
        requestLog.append("--> ").append(request.method()).append(' ').append(request.url());
        if (headers) {
            appendHeaders(requestLog, request.headers());
        }
        RequestBody requestBody = request.body();
        if (bodies && requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            requestLog.append("\n").append(isText(requestBody.contentType())
                    ? buffer.readString(charset(requestBody.contentType()))
                    : "(binary " + requestBody.contentLength() + " bytes)");
        }
        log(mBuilder.requestTag(), requestLog.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log(mBuilder.responseTag(), "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000;

        StringBuilder responseLog = new StringBuilder();
        responseLog.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (headers) {
            appendHeaders(responseLog, response.headers());
        }
        ResponseBody responseBody = response.body();
        if (bodies && responseBody != null) {
            responseLog.append("\n").append(isText(responseBody.contentType())
                    ? response.peekBody(MAX_BODY).string()
                    : "(binary " + responseBody.contentLength() + " bytes)");
        }
        log(mBuilder.responseTag(), responseLog.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            sb.append("\n").append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain");
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset(null);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }

    private void log(String tag, String message) {
        // Logcat cuts long entries, so the text goes out in pieces.
        int chunk = 3000;
        for (int i = 0; i < message.length(); i += chunk) {
            Log.println(mBuilder.type, tag, message.substring(i, Math.min(message.length(), i + chunk)));
        }
    }

    public static class Builder {
        private String tag = "LoggingI";
        private String requestTag;
        private String responseTag;
        private Level level = Level.BASIC;
        private int type = Log.DEBUG;

        /** The Logcat tag for requests and responses. */
        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The Logcat priority, e.g. Log.INFO. */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        String requestTag() {
            return requestTag == null ? tag : requestTag;
        }

        String responseTag() {
            return responseTag == null ? tag : responseTag;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
