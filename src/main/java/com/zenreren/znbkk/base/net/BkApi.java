/*
 * Builds a BkApiService for the base address the caller passes, with Gson conversion, RxJava 2
 * call adapting and a logging interceptor. Each call makes a new OkHttpClient with 30-second
 * connect, read and write limits.
 */
package com.zenreren.znbkk.base.net;

import com.zenreren.znbkk.base.networkRequest.LogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 智能备考接口：按调用方给出的子系统地址创建 BkApiService
 */
public class BkApi {

    public static BkApiService getApiService(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BkApiService.class);
    }
}
