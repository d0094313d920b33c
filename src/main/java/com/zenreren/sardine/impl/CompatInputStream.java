package com.zenreren.sardine.impl;

import java.io.InputStream;

/**
 * 断点下载的响应：状态码（416 表示本地已下载完整）、数据流、资源总大小
 */
public class CompatInputStream {

    private final int code;
    private final InputStream inputStream;
    private final long contentLength;

    public CompatInputStream(int code, InputStream inputStream, long contentLength) {
        this.code = code;
        this.inputStream = inputStream;
        this.contentLength = contentLength;
    }

    public int getCode() {
        return code;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * 资源总大小（含已下载部分）
     */
    public long getContentLength() {
        return contentLength;
    }
}
