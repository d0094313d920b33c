/*
 * Logs network traffic to Android's Log, then hands back a rebuilt response. Before sending, it
 * adds a JSON Content-Type header to each request. It reads the whole response body into a string
 * and times the call. For POST requests whose body is a form, it also logs the form fields. The
 * response it returns carries that same string as its body, so later code still gets the content.
 */
package com.zenreren.znbkxx.stuanalysis.repository

import android.util.Log
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException

/**
 * @Description: 日志拦截器
 */
class LogInterceptor : Interceptor {

    companion object {
        var TAG = "LogInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // addHeader appends rather than replaces, and reassigning request means the logged method
        // and body come from the request that was actually sent.
        request =
            request.newBuilder().addHeader("Content-Type", "application/json; charset=utf-8")
                .build()

        // The duration measured from here covers the network call and reading the full body, not
        // just the time to the headers.
        val startTime = System.currentTimeMillis()
        val response = chain.proceed(request)//获取结果
        val responseBody = response.body
        var rBody = ""
        responseBody?.let { responseBody ->
            val source = responseBody.source()
            // Asks for Long.MAX_VALUE bytes so the source buffers the entire body before it is
            // decoded.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            var charset = Charset.forName("UTF-8")
            val contentType = responseBody.contentType()
            contentType?.let {
                try {
                    // Uses the charset declared in the content type, or UTF-8 when none is given.
                    // An unsupported charset keeps UTF-8.
                    charset = contentType.charset(Charset.forName("UTF-8"))
                } catch (e: UnsupportedCharsetException) {
                    e.printStackTrace()
                }
            }

            // Reads from a clone so the buffered bytes stay in the source.
            rBody = buffer.clone().readString(charset)

        }

        val endTime = System.currentTimeMillis()

        val duration = endTime - startTime
        val mediaType = response.body!!.contentType()

        if ("POST" == request.method) {
            val sb = StringBuilder()
            if (request.body is FormBody) {
                val body = request.body as FormBody
                for (i in 0 until body.size) {
                    sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",")
                }
                if (sb.isNotEmpty()) {
                    // Drops the trailing comma, e.g. "a=1,b=2," becomes "a=1,b=2".
                    sb.delete(sb.length - 1, sb.length)
                }
                Log.d(TAG, "| RequestParams:{$sb}")
            }
        }
        Log.d(TAG, "| Response:$rBody")
        Log.d(TAG, "----------End:${duration}毫秒----------")

        // The body is rebuilt from the decoded string with the original media type, since
        // toResponseBody encodes using that type's charset, or UTF-8.
        return response.newBuilder()
            .body(rBody.toResponseBody(mediaType))
            .build()
    }
}
