/*
 * Builds Retrofit service proxies over an OkHttp client that logs every call and waits up to 180
 * seconds both to connect and to read. Subclasses inherit getService, and each call to it builds a
 * new client and Retrofit instance for the given base URL.
 */
package com.zenreren.znbkk.base.networkRequest

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 用于提供已设置连接参数
 */
abstract class RetrofitClient {

    companion object {

        private const val TIME_OUT = 180
    }



    /**
     * 获取设置连接参数的OkHttpClient
     * @return
     */
    private val client: OkHttpClient
        get() {
            // The getter runs on every access, so each getService call gets a fresh client with
            // its own connection pool.
            val httpClientBuilder = OkHttpClient.Builder()

            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BASIC
            // Interceptors run in the order they are added, so the BASIC logger, which logs
            // request and response lines, comes before LogInterceptor.
            httpClientBuilder.addInterceptor(logging)
            //打印
            httpClientBuilder.addInterceptor(LogInterceptor())
            httpClientBuilder.readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)

            return httpClientBuilder.build()
        }

    /**
     * 获取相应的service
     * @param serviceClass
     * @param baseUrl
     * @param <S>
     * @return
     */
    fun <S> getService(serviceClass: Class<S>, baseUrl: String): S {
        // Retrofit requires baseUrl to end in a slash and throws IllegalArgumentException
        // otherwise.
        val retrofit = Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(baseUrl)
                .build()
        return retrofit.create(serviceClass)
    }
}
