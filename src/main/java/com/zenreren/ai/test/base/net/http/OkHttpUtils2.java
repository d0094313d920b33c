/*
 * Supplies OkHttpUtils with its own client, built once per instance, whose connect, read and write
 * timeouts all equal the given seconds; for example, 30 gives 30 s for each.
 */
package com.zenreren.ai.test.base.net.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 与 OkHttpUtils 相同的请求方式，超时时间（秒）由调用方指定，用于耗时较长的接口（试卷结构、图片上传等）
 */
public class OkHttpUtils2 extends OkHttpUtils {

    private final OkHttpClient mClient;

    public OkHttpUtils2(int timeOutSeconds) {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .build();
    }

    @Override
    protected OkHttpClient getClient() {
        return mClient;
    }
}
