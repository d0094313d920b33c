/*
 * Builds a Retrofit ApiUrl against the diagnosis base address. Gson turns JSON bodies into
 * objects, and the RxJava 2 adapter lets the interface methods return reactive types.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils;

import com.zenreren.znbkk.base.cognitiveNet.retrofit.ApiUrl;
import com.zenreren.znbkk.base.net.URLConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 认知诊断接口：按当前的诊断子系统地址创建
 */
public class RetrofitUtils {

    public static ApiUrl getApiUrl() {
        // Each call makes a new OkHttpClient with 30-second connect and read limits, and nothing
        // is cached between calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(URLConstant.DIGNOSE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiUrl.class);
    }
}
