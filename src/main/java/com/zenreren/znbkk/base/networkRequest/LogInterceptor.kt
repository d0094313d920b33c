/*
 * Logs each HTTP exchange: it sends the request, reads the whole response body into a string, and
 * writes that body, any POST form fields and the elapsed time to the debug log. Reading consumes
 * the body, so the response is returned as a copy whose body is rebuilt from the logged string.
 */
package com.zenreren.znbkk.base.networkRequest

import android.util.Log
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class LogInterceptor : Interceptor {
    companion object {
        var TAG = "LogInterceptor"
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request with the added header is the one sent, and its method and form body are
        // logged below.
        val request = chain.request().newBuilder() .addHeader("Content-Type","application/json; charset=utf-8").build()
        val t1 = System.currentTimeMillis()
        val response = chain.proceed(request)
        val responseBody = response.body
        var rContent = ""
        if (null != responseBody) {
            val source = responseBody.source()
            // Buffers the entire body so that the copy read below holds all of it.
            source.request(java.lang.Long.MAX_VALUE)
            val buffer = source.buffer
            var charset = Charset.forName("UTF-8")
            val contentType = responseBody.contentType()

            if (null != contentType) {
                try {
                    // Uses the charset named in Content-Type, or UTF-8 if none is named; an
                    // unsupported name leaves UTF-8 in place.
                    charset = contentType.charset(Charset.forName("UTF-8"))
                } catch (e: UnsupportedCharsetException) {
                    e.printStackTrace()
                }

            }
            rContent = buffer.clone().readString(charset!!)
        }
        // The elapsed time covers both the network call and the body read, in milliseconds.
        val t2 = System.currentTimeMillis()
        val mediaType = response.body!!.contentType()
        if ("POST" == request.method) {
            val sb = StringBuilder()
            if (request.body is FormBody) {
                val body = request.body as FormBody
                val size = body.size
                for (i in 0 until size) {
                    // Encoded fields a=1 and b=2 build a=1,b=2, here, which is logged as
                    // {a=1,b=2}.
                    sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",")
                }
                // drop the trailing comma
                if (sb.isNotEmpty()) sb.delete(sb.length - 1, sb.length)
                Log.d(TAG, "| RequestParams:{$sb}")
            }
        }
        Log.d(TAG, "| Response:$rContent")
        Log.d(TAG, "----------End:" + (t2 - t1) + "毫秒----------")
        // The new body keeps the original media type, so later readers see the same text and
        // content type.
        return response.newBuilder()
            .body(rContent.toResponseBody(mediaType))
            .build()
    }

}
