/*
 * Maps a request failure to a short Chinese message by checking its type in a fixed order, and
 * falls through to a generic text.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * 请求异常转成提示文字
 */
public class RxExceptionUtil {

    public static String exceptionHandler(Throwable e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            return "请求网络超时";
        } else if (e instanceof HttpException) {
            // The HTTP status is kept in the text, so a 404 response gives "网络请求错误（404）".
            return "网络请求错误（" + ((HttpException) e).code() + "）";
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            return "数据解析错误";
        }
        // Every other type lands here, and so does a null argument, since instanceof is false for
        // null.
        return "未知错误";
    }
}
