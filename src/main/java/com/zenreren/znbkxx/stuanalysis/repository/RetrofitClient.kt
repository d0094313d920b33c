/*
 * Base class that builds Retrofit service proxies. Subclasses such as ZnbkRetrofitClient share
 * getService, which configures an OkHttp client with two logging interceptors and 180-second
 * timeouts.
 */
package com.zenreren.znbkxx.stuanalysis.repository

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * @Description : 网络请求
 */
abstract class RetrofitClient {

    companion object {
        private const val TIME_OUT = 180 //超时3min
    }

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        //日志拦截器
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        // Interceptors run in the order added: first HttpLoggingInterceptor at BASIC level, then
        // LogInterceptor. Both timeouts are 180 seconds, which is 3 minutes.
        builder.addInterceptor(loggingInterceptor)
            .addInterceptor(LogInterceptor())
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)

        return builder.build()
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance. Gson is registered before
     * scalars, so it is tried first for each type.
     */
    fun <S> getService(serviceClass: Class<S>, baseUrl: String): S {
        return Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
            .create(serviceClass)
    }



}
