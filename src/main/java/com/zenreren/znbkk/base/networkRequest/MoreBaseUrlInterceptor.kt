/*
 * Rewrites the target of a request marked with a urlName header. The header is removed, and its
 * first value picks a base URL from URLConstant or UserInfoBean. The old path and query are then
 * grafted onto that base, and some targets also get a multipart Content-Type and an AppKey header.
 * Every rewritten request gets Connection: close before it proceeds, while requests without the
 * header pass through unchanged.
 */
package com.zenreren.znbkk.base.networkRequest

import android.util.Log
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.help.AesHelp
import java.net.URLDecoder
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * url自动替换的拦截器
 * 根据请求头 urlName 选择对应的基础地址
 */
class MoreBaseUrlInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()
        val oldUrl = request.url
        // Kept per call, as one interceptor serves all the client's requests at once.
        lateinit var newHttpUrl: HttpUrl



        val builder = request.newBuilder()

        var urlName = request.headers("urlName")

        // Requests with no urlName header keep their URL and headers, and do not get Connection:
        // close.
        if (urlName.isEmpty()) return chain.proceed(request)

        // Removes every urlName value so the server never receives it; only the first value
        // chooses the branch.
        builder.removeHeader("urlName")

        // A value matching no branch leaves newHttpUrl unassigned, so reading it when the request
        // is built throws UninitializedPropertyAccessException.
        when (urlName[0]) {

            "base",
            "1v1" -> {
                val newBaseUrl = URLConstant.ONEONONE_URL.toHttpUrlOrNull()

                if (newBaseUrl!!.pathSegments[0] != "") {
                    // The query is URL-decoded first because query() encodes what it is given; a
                    // null query stays null.
                    newHttpUrl = HttpUrl.Builder()
                            .scheme(newBaseUrl.scheme)
                            .host(newBaseUrl.host)
                            .port(newBaseUrl.port)
                            .addPathSegments(newBaseUrl.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .query(oldUrl.encodedQuery?.let { URLDecoder.decode(it, "UTF-8") })
                            .build()
                } else {
                    newHttpUrl = setUrl(newBaseUrl, oldUrl)
                }
            }
            "wrongPicture" -> {
                val newBaseUrl = UserInfoBean.CNT_URL.toHttpUrlOrNull()

                if (newBaseUrl!!.pathSegments[0] != "") {
                    // With no query, the whole old path, minus its leading slash, follows the base
                    // path.
                    if (null == oldUrl.encodedQuery || oldUrl.encodedQuery!!.isEmpty()) {
                        newHttpUrl = HttpUrl.Builder()
                            .scheme(newBaseUrl.scheme)
                            .host(newBaseUrl.host)
                            .port(newBaseUrl.port)
                            .addPathSegments(newBaseUrl.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .build()
                    } else {
                        // With a query, substring(5) drops the first five characters of the old
                        // path, so /abc/list contributes just list.
                        newHttpUrl = HttpUrl.Builder()
                            .scheme(newBaseUrl.scheme)
                            .host(newBaseUrl.host)
                            .port(newBaseUrl.port)
                            .addPathSegments(newBaseUrl.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(5))
                            .query(URLDecoder.decode(oldUrl.encodedQuery, "UTF-8"))
                            .build()
                    }
                } else {
                    newHttpUrl = setUrl(newBaseUrl, oldUrl)
                }
                // These headers go on the request builder, alongside the Connection: close added
                // after the switch.
                builder.addHeader("Content-Type", "multipart/form-data")

                val aesHelp= AesHelp()
                // The AppKey is produced by AesHelp from the bucket name and time span held in
                // UserInfoBean.
                val key:String = aesHelp.AppKeyEncrypt(UserInfoBean.BucketName, UserInfoBean.timeSpan)!!
                // OkHttp rejects header values that contain line breaks, so newlines in the
                // encrypted key are stripped before it is set.
                val jj=key.replace("\n","")
                builder.addHeader("AppKey", jj)
            }
            "wrong" -> {
                // Builds the URL the same way as wrongPicture, but adds no extra headers.
                val newBaseUrl = UserInfoBean.CNT_URL.toHttpUrlOrNull()

                if (newBaseUrl!!.pathSegments[0] != "") {
                    // The "wrong" and "wrongPicture" branches check for a missing query before
                    // decoding it.
                    if (null == oldUrl.encodedQuery || oldUrl.encodedQuery!!.isEmpty()) {

                        newHttpUrl = HttpUrl.Builder()
                                .scheme(newBaseUrl.scheme)
                                .host(newBaseUrl.host)
                                .port(newBaseUrl.port)
                                .addPathSegments(newBaseUrl.encodedPath.substring(1))
                                .addPathSegments(oldUrl.encodedPath.substring(1))
                                .build()
                    } else {
                        newHttpUrl = HttpUrl.Builder()
                                .scheme(newBaseUrl.scheme)
                                .host(newBaseUrl.host)
                                .port(newBaseUrl.port)
                                .addPathSegments(newBaseUrl.encodedPath.substring(1))
                                .addPathSegments(oldUrl.encodedPath.substring(5))
                                .query(URLDecoder.decode(oldUrl.encodedQuery, "UTF-8"))
                                .build()
                    }
                } else {
                    newHttpUrl = setUrl(newBaseUrl, oldUrl)
                }
            }
            "OS" -> {
                // System ID P47 sends these calls to WEAK_POINT_REVIEW_URL and any other ID to
                // KAOFU_URL, each built as in the 1v1 branch.
                val newBaseUrl = if (URLConstant.fromSysID == "P47") URLConstant.WEAK_POINT_REVIEW_URL.toHttpUrlOrNull() else URLConstant.KAOFU_URL.toHttpUrlOrNull()

                if (newBaseUrl!!.pathSegments[0] != "") {
                    newHttpUrl = HttpUrl.Builder()
                            .scheme(newBaseUrl.scheme)
                            .host(newBaseUrl.host)
                            .port(newBaseUrl.port)
                            .addPathSegments(newBaseUrl.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .query(oldUrl.encodedQuery?.let { URLDecoder.decode(it, "UTF-8") })
                            .build()
                } else {
                    newHttpUrl = setUrl(newBaseUrl, oldUrl)
                }

            }
            "rzzd" -> {

                val newBaseUrl = URLConstant.DIGNOSE_URL.toHttpUrlOrNull()

                // This builder shadows the request builder only inside this branch, so headers
                // added after the switch still go to the request.
                val builder = HttpUrl.Builder()
                val b = builder.scheme(newBaseUrl!!.scheme)
                        .host(newBaseUrl.host)
                        .port(newBaseUrl.port)
                // Only the base's scheme, host and port are used; its path is dropped, so the old
                // path and query follow the host directly.
                newHttpUrl = b.addPathSegments(oldUrl.encodedPath.substring(1))
                        .query(oldUrl.encodedQuery?.let { URLDecoder.decode(it, "UTF-8") })
                        .build()
            }
            "U11" -> {
                val newBaseUrl = URLConstant.U11_URL.toHttpUrlOrNull()
                // Always prepends the base path, with no root-only fallback, and adds the same
                // multipart and AppKey headers as wrongPicture.
                newHttpUrl = HttpUrl.Builder()
                        .scheme(newBaseUrl!!.scheme)
                        .host(newBaseUrl.host)
                        .port(newBaseUrl.port)
                        .addPathSegments(newBaseUrl.encodedPath.substring(1))
                        .addPathSegments(oldUrl.encodedPath.substring(1))
                    .query(oldUrl.encodedQuery?.let { URLDecoder.decode(it, "UTF-8") })
                        .build()
                builder.addHeader("Content-Type", "multipart/form-data")

                val aesHelp= AesHelp()
                val key:String = aesHelp.AppKeyEncrypt(UserInfoBean.BucketName, UserInfoBean.timeSpan)!!
                val jj=key.replace("\n","")
                builder.addHeader("AppKey", jj)
            }
            "SC" ->{

                val newBaseUrl = URLConstant.WORDS_URL.toHttpUrlOrNull()

                // Keeps the old path and query and swaps only the scheme, host and port, as jcpt
                // does too.
                newHttpUrl = setUrl(newBaseUrl!!,oldUrl)
            }
            "english" ->{
                val newBaseUrl = URLConstant.ENGLISH_URL.toHttpUrlOrNull()

                // Built like 1v1, but without the fallback for a root-only base.
                newHttpUrl = HttpUrl.Builder()
                    .scheme(newBaseUrl!!.scheme)
                    .host(newBaseUrl.host)
                    .port(newBaseUrl.port)
                    .addPathSegments(newBaseUrl.encodedPath.substring(1))
                    .addPathSegments(oldUrl.encodedPath.substring(1))
                    .query(oldUrl.encodedQuery?.let { URLDecoder.decode(it, "UTF-8") })
                    .build()
            }
            "jcpt" ->{
                val newBaseUrl = URLConstant.JCPT_BASE_URL.toHttpUrlOrNull()

                newHttpUrl = setUrl(newBaseUrl!!,oldUrl)
            }

        }

        // Asks that the connection not be kept for reuse after this response.
        builder.addHeader("Connection", "close")
        val newRequest = builder.url(newHttpUrl).build()

        return chain.proceed(newRequest)
    }

    private fun setUrl(baseURL: HttpUrl, oldUrl: HttpUrl):HttpUrl{
        val url = oldUrl.newBuilder()
            .scheme(baseURL.scheme)
            .host(baseURL.host)
            .port(baseURL.port)
            .build()
        Log.e("setUrlAAA","url==========="+url)
        return url
    }

}
