/*
 * Builds Retrofit instances for the personal-settings requests on one shared OkHttp client with
 * 15-second connect, read and write timeouts. getStringRetrofit returns response bodies as raw
 * strings. getGsonTokenRetrofit parses them with Gson and adds an Authorization header to every
 * request through a derived client. Both produce RxJava 2 observables, and each call builds a new
 * Retrofit.
 */
package com.zenreren.useraccount.userinfosetting.netrequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 个人设置模块的 Retrofit
 */
public class RetrofitServiceManager {

    /**
     * Shared by both builders. The token variant copies these settings through newBuilder, so the
     * timeouts set here apply to both.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * 返回内容按字符串处理
     */
    public static Retrofit getStringRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 返回内容按 Gson 解析，每个请求带 Authorization 令牌头（"X-Token=" + 令牌，与 UserMsgApi 的写法相同）
     */
    public static Retrofit getGsonTokenRetrofit(String baseUrl, final String token) {
        OkHttpClient tokenClient = client.newBuilder()
                .addInterceptor(chain -> {
                    // header replaces any Authorization value already on the request. A null token
                    // gives the value "X-Token=" with nothing after it.
                    Request request = chain.request().newBuilder()
                            .header("Authorization", "X-Token=" + (token == null ? "" : token))
                            .build();
                    return chain.proceed(request);
                })
                .build();
        return new Retrofit.Builder()
                .client(tokenClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
