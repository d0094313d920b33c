package com.zenreren.cpbase.authentication.library;

import com.zenreren.cpbase.authentication.net.Okhttp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按地址创建 Retrofit
 */
public class RetrofitServiceManager {

    public static Retrofit getGsonRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(Okhttp.okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
