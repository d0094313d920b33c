/*
 * Builds Retrofit instances for the steward service. The token variant is handed to RSManager. The
 * plain variant builds its own OkHttp client with Gson conversion and RxJava2 call adapters, so
 * interface methods can return Observables.
 */
package com.zenreren.cpk12.umengpush.ws;

import com.zenreren.cpk12.baselibrary.net.RSManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 校园助手服务的 Retrofit
 */
public class RetrofitServiceManager {

    public static Retrofit getGsonTokenRetrofit(String baseUrl, String token) {
        return RSManager.getGsonTokenRetrofit(baseUrl, token);
    }

    public static Retrofit getGsonRetrofit(String baseUrl) {
        // A new client is built on every call, with 15-second connect and read timeouts. Retrofit
        // rejects a baseUrl that does not end in a slash.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
