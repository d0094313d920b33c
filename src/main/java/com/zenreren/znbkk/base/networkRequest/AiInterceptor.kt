package com.zenreren.znbkk.base.networkRequest

import okhttp3.Interceptor
import okhttp3.Response

/**
 * AI接口的拦截器
 * 请求统一按 json 提交
 */
class AiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request that already names its Content-Type (e.g. multipart uploads) is left as it is.
        if (request.header("Content-Type") != null) return chain.proceed(request)
        val newRequest = request.newBuilder()
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .build()
        return chain.proceed(newRequest)
    }
}
