/*
 * Builds Retrofit service proxies. All of them share one OkHttp setup: request encryption, logging
 * and 30-second timeouts. A single Retrofit.Builder is created lazily on the first create call and
 * reused afterwards. Each call re-reads the base URL from ProEngInfoManager and builds a fresh
 * Retrofit.
 */
package com.zenreren.proengtrain.data.http.service

import android.util.Log
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.zenreren.proengtrain.manager.ProEngInfoManager
import java.util.concurrent.TimeUnit
import zenreren.com.net.retrofitrxjava.interceptor.RequestEncryptInterceptor
import zenreren.com.net.retrofitrxjava.okhttp.Okhttp
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Description:ApiService 生成工具类
 */
object ServiceCreator {
    private val httpLogInterceptor: LoggingInterceptor = LoggingInterceptor.Builder()
        .tag("PRETTY_HTTP")
        .setLevel(Level.NONE)
        .log(Log.INFO)
        .build()

    /**
     * OkHttp runs application interceptors in the order they are added, so the logging interceptor
     * sees the request after RequestEncryptInterceptor has changed it.
     */
    private val okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        .addInterceptor(RequestEncryptInterceptor())
        .addInterceptor(Okhttp.getHttpLoggingInterceptor())
        .connectTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .readTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .writeTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)

    private var retrofitBuilder: Retrofit.Builder? = null

    fun <T> create(serviceClass: Class<T>): T {
        if (retrofitBuilder == null) {
            // The first call fixes the client, the converter and the call adapter. This builder is
            // only built here, so changes to okHttpClientBuilder after this point never take
            // effect.
            retrofitBuilder = Retrofit.Builder().baseUrl(ProEngInfoManager.baseUrl)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        } else {
            // the base URL may have changed since the builder was created
            retrofitBuilder?.baseUrl(ProEngInfoManager.baseUrl)
        }
        // A new Retrofit is built on each call, so a proxy created earlier keeps the base URL it
        // was built with.
        val retrofit: Retrofit = retrofitBuilder!!.build()

        return retrofit.create(serviceClass)
    }

    /**
     * Because this is const, it is inlined into the initializers above. A plain val declared here
     * would still read 0 while those initializers run.
     */
    private const val TIME_OUT_SECONDS = 30
}
