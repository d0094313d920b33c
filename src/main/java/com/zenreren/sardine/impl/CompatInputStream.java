/*
 * Carries the result of OkHttpSardine.getCompat out to the caller: the status code, the length and
 * the body stream, with no behavior of its own.
 */
package com.zenreren.sardine.impl;

import java.io.InputStream;

/**
 * GET 的结果：状态码、本次返回的内容长度与数据流（断点续传时 416 表示已下载完）
 */
public class CompatInputStream {

    private final int code;
    /**
     * For a 206 this is start plus the remaining length; it is -1 when the length is unknown and 0
     * for a 416.
     */
    private final long contentLength;
    /**
     * It is null for a 416; otherwise the caller must close it.
     */
    private final InputStream inputStream;

    public CompatInputStream(int code, long contentLength, InputStream inputStream) {
        this.code = code;
        this.contentLength = contentLength;
        this.inputStream = inputStream;
    }

    public int getCode() {
        return code;
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
