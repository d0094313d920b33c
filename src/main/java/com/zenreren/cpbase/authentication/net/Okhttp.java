package com.zenreren.cpbase.authentication.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 登录模块的 OkHttpClient：okHttpClient 为普通请求，okHttpClient1 超时更长
 */
public class Okhttp {

    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public static final OkHttpClient okHttpClient1 = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
}
