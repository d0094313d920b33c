/*
 * Sends GET and JSON POST requests through OkHttp and delivers the outcome to a callback on the UI
 * thread. A caller takes a fresh instance, may add interceptors, then calls doGet or doPost. Each
 * request builds a client derived from one lazily created static base client with 30-second
 * timeouts, so pools are shared while interceptors stay per instance. A 200 response body is read
 * on OkHttp's thread and passed to onSucceed; any other status or an I/O failure reaches onFailed.
 */
package com.zenreren.talk.online.utils;

import android.net.Uri;
import android.util.Log;

import com.zenreren.visit.image.global.Global;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 在线讨论的网络请求。每次 getInstance 得到新的实例，拦截器需在发请求前 addInterceptor，
 * 只对这一次请求有效。回调在主线程上执行（调用方在回调里直接更新界面）。
 */
public class OkHttpUtils {

    private static final String TAG = OkHttpUtils.class.getName();
    private static final String ERROR = "请求发生了点意外";
    private static final int TIME_OUT = 30;

    /**
     * Built on first use. newBuilder copies keep its timeouts and share its connection pool and
     * dispatcher.
     */
    private static OkHttpClient sBaseClient;

    /**
     * Interceptors gathered by addInterceptor, applied in the order added to every client this
     * instance builds.
     */
    private final List<Interceptor> interceptorList = new ArrayList<>();

    private OkHttpUtils() {
    }

    /**
     * Returns a new object every time, so interceptors added for one request never reach another
     * instance's requests.
     */
    public static OkHttpUtils getInstance() {
        return new OkHttpUtils();
    }

    public OkHttpUtils addInterceptor(Interceptor interceptor) {
        interceptorList.add(interceptor);
        return this;
    }

    private OkHttpClient getClient() {
        if (sBaseClient == null) {
            sBaseClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        // Derives a new client on each request, so the interceptors apply without altering the
        // shared base.
        OkHttpClient.Builder builder = sBaseClient.newBuilder();
        for (Interceptor interceptor : interceptorList) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * onSucceed may throw JSONException while parsing; postRequest catches it and calls onFailed
     * with the generic error text instead.
     */
    public interface HttpResponseCallback {
        void onSucceed(String result) throws JSONException;

        void onFailed(String error);
    }

    /**
     * Request.Builder defaults to GET when no body is set; postRequest only enqueues the request.
     */
    public Call doGet(String url, String[] headers, String[] headerValues, String[] params, String[] values, HttpResponseCallback callback) {
        String fullUrl = url;
        // Parameters are appended only when both arrays are non-null, non-empty and the same
        // length; otherwise they are dropped and the URL is used as given.
        if (hasParams(params, values)) {
            fullUrl = buildParam(url, params, values);
        }
        Request.Builder builder = new Request.Builder().url(fullUrl);
        addHeader(builder, headers, headerValues);
        return postRequest(builder.build(), callback);
    }

    /**
     * JSON 请求体的 POST，params 拼在地址上；bodyString 为 null 时发空请求体。
     */
    public Call doPost(String url, String[] headers, String[] headerValues, String[] params, String[] values, String bodyString, HttpResponseCallback callback) {
        String fullUrl = url;
        if (hasParams(params, values)) {
            fullUrl = buildParam(url, params, values);
        }
        // The media type names UTF-8, which RequestBody.create uses to encode the string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), bodyString == null ? "" : bodyString);
        Request.Builder builder = new Request.Builder().url(fullUrl).post(body);
        addHeader(builder, headers, headerValues);
        return postRequest(builder.build(), callback);
    }

    private boolean hasParams(String[] params, String[] values) {
        return params != null && values != null && params.length == values.length && params.length > 0;
    }

    private String buildParam(String url, String[] params, String[] values) {
        StringBuilder sb = new StringBuilder(url);
        // Uses & when the URL already has a query: base?a=1 with params b and c becomes
        // base?a=1&b=x&c=y. Only values are encoded; keys go in as given.
        sb.append(url.contains("?") ? "&" : "?");
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]).append("=").append(Uri.encode(values[i]));
            if (i != params.length - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    private void addHeader(Request.Builder builder, String[] headers, String[] headerValues) {
        // Headers are skipped entirely when either array is null or the lengths differ. addHeader
        // keeps repeated names rather than replacing them.
        if (headers != null && headerValues != null && headers.length == headerValues.length) {
            for (int i = 0; i < headers.length; i++) {
                builder.addHeader(headers[i], headerValues[i]);
            }
        }
    }

    /**
     * Enqueues asynchronously and returns the Call at once, so the caller can cancel it.
     */
    private Call postRequest(Request request, final HttpResponseCallback callback) {
        Call call = getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With no callback, the response is only closed, which releases its connection.
                if (callback == null) {
                    response.close();
                    return;
                }
                final int code = response.code();
                // The body is read here, before close and off the UI thread; non-200 responses are
                // closed without reading the body.
                final String result = code == 200 ? response.body().string() : null;
                response.close();
                // Only the captured code and string cross to the UI thread, because the response
                // is already closed by then.
                Global.runOnUiThread(() -> {
                    if (code == 200) {
                        try {
                            callback.onSucceed(result);
                        } catch (JSONException e) {
                            callback.onFailed(ERROR);
                        }
                    } else {
                        callback.onFailed("错误的HTTP状态码： " + code);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() == null ? "未知异常" : e.getMessage());
                // Failures caused by cancel() are not reported, so cancelling a request never
                // triggers onFailed.
                if (callback != null && !call.isCanceled()) {
                    Global.runOnUiThread(() -> callback.onFailed(ERROR));
                }
            }
        });
        return call;
    }
}
