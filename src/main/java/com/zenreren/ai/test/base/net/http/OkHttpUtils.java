/*
 * Sends GET and POST requests through a lazily built OkHttp client and reports each outcome to an
 * HttpResponseCallback. Every public doGet and doPost overload funnels into a full-argument
 * variant. That variant builds the URL (query parameters via buildParam), the body (form fields or
 * JSON) and the headers (addHeader), then hands the Request to postRequest. postRequest either
 * runs the call on the calling thread or enqueues it on OkHttp's dispatcher, mapping status 200 to
 * onSucceed and any other status or IOException to onFailed. Callers reach the single lazily
 * created instance through getInstance.
 */
package com.zenreren.ai.test.base.net.http;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static final String TAG = OkHttpUtils.class.getName();

    /**
     * Prefix of the message passed to onFailed for a non-200 status; postRequest appends ": ", the
     * code, a newline and the URL path.
     */
    private static final String ERROR_CODE = "错误的HTTP状态码：";
    /**
     * Prefix of the onFailed message when the call fails with an IOException.
     */
    private static final String ERROR = "网络异常";
    private static final int TIME_OUT = 15;//连接超时时间，读取超时时间和写入超时时间

    /**
     * Created lazily by getClient and replaced on every getClient call.
     */
    private OkHttpClient mClient;

    /**
     * 获取OkHttpClient实例
     *
     * @return OkHttpClient
     */
    protected OkHttpClient getClient() {
        // The first call builds a client with the connect, read and write timeouts all set to
        // TIME_OUT seconds.
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        // Every call then swaps in a copy made by newBuilder(), which keeps those timeouts and, in
        // OkHttp, shares the previous client's connection pool and dispatcher.
        mClient = mClient.newBuilder().build();
        return mClient;
    }


    /**
     * Protected, so code outside this package that is not a subclass has to go through
     * getInstance.
     */
    protected OkHttpUtils() {
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static OkHttpUtils sInstance;

    /**
     * 获取OkHttpUtils实例
     *
     * @return OkHttpUtils
     */
    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                // The second check under the class lock stops two threads that both saw null from
                // each creating an instance.
                if (sInstance == null)
                    sInstance = new OkHttpUtils();
            }
        }
        return sInstance;
    }


    /**
     * 发送get请求，有param情况
     *
     * @param baseUrl     .
     * @param paramsName  .
     * @param paramsValue .
     * @param callback    .
     */
    public Call doGet(String baseUrl, String[] paramsName, String[] paramsValue, HttpResponseCallback callback) {
        // Passes null headers, so addHeader adds only the default form Content-Type, and the call
        // runs asynchronously.
        return doGet(baseUrl, null, null, paramsName, paramsValue, callback, false);
    }

    /**
     * 发送get请求，有header 有param情况
     *
     * @param baseUrl      .
     * @param headers      .
     * @param headerValues .
     * @param paramsName   .
     * @param paramsValue  .
     * @param callback     .
     */
    public Call doGet(String baseUrl,
                      String[] headers, String[] headerValues, String[] paramsName, String[] paramsValue,
                      HttpResponseCallback callback) {
        return doGet(baseUrl, headers, headerValues, paramsName, paramsValue, callback, false);
    }


    /**
     * 发送get请求
     *
     * @param baseUrl  .
     * @param callback .
     * @param sync     true 为同步执行
     */
    public Call doGet(String baseUrl, String[] headers, String[] headerValues, String[] paramsName, String[] paramsValue,
                      HttpResponseCallback callback, boolean sync) {
        // A null URL is replaced by this placeholder path before buildParam or the request builder
        // sees it.
        if (baseUrl == null) baseUrl = "/null_baseUrl/";
        // Parameters are appended only when hasParams accepts them; otherwise the URL is sent
        // unchanged.
        boolean hasParam = hasParams(paramsName, paramsValue);

        if (hasParam) {
            baseUrl = buildParam(baseUrl, paramsName, paramsValue);
        }

        Request.Builder builder = new Request.Builder().url(baseUrl);
        // Even a GET gets a Content-Type header: the form type, unless the caller passes one.
        addHeader(builder, headers, headerValues);
        Request request = builder.build();
        // Returns the Call from postRequest, already finished when sync is true, so callers can
        // cancel a pending asynchronous call.
        return postRequest(request, callback, sync);
    }

    /**
     * 发送post请求，参数以表单提交
     *
     * @param baseUrl     .
     * @param paramsName  .
     * @param paramsValue .
     * @param callback    .
     */
    public Call doPost(String baseUrl, String[] paramsName, String[] paramsValue,
                       HttpResponseCallback callback) {
        return doPost(baseUrl, null, null, paramsName, paramsValue, callback, false);
    }

    /**
     * 发送post请求
     *
     * @param baseUrl      .
     * @param headers      .
     * @param headerValues .
     * @param paramsName   .
     * @param paramsValue  .
     * @param callback     .
     */
    public Call doPost(String baseUrl, String[] headers, String[] headerValues,
                       String[] paramsName, String[] paramsValue,
                       HttpResponseCallback callback) {
        return doPost(baseUrl, headers, headerValues, paramsName, paramsValue, callback, false);
    }

    /**
     * 发送post请求
     *
     * @param baseUrl      .
     * @param headers      .
     * @param headerValues .
     * @param paramsName   .
     * @param paramsValue  .
     * @param callback     .
     * @param sync         true 为同步执行
     */
    public Call doPost(String baseUrl, String[] headers, String[] headerValues, String[] paramsName, String[] paramsValue,
                       HttpResponseCallback callback, boolean sync) {
        if (baseUrl == null) baseUrl = "/null_baseUrl/";
        // Each name/value pair becomes a form field in array order; FormBody does the encoding, so
        // the URL keeps no added query here.
        FormBody.Builder formBuilder = new FormBody.Builder();
        boolean hasParams = hasParams(paramsName, paramsValue);
        if (hasParams) {
            for (int i = 0; i < paramsName.length; i++) {
                formBuilder.add(paramsName[i], paramsValue[i]);
            }
        }
        FormBody body = formBuilder.build();

        Request.Builder builder = new Request.Builder().url(baseUrl).post(body);
        addHeader(builder, headers, headerValues);


        Request request = builder.build();

        // Logging only: the body is copied into a buffer just to log its decoded length, and the
        // request itself is left as built.
        if (request.body() != null) {
            RequestBody requestBody = request.body();
            final okio.Buffer buffer = new okio.Buffer();
            try {
                requestBody.writeTo(buffer);
                // Decodes with the charset named by the body's media type, falling back to UTF-8
                // when it names none.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                String bodyContent = buffer.readString(charset);
                Log.e(TAG, "body length:" + bodyContent.length());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Logs header names only, never their values.
        for (int i = 0; i < request.headers().size(); i++) {
            Log.e(TAG, "header:" + request.headers().name(i));
        }
        return postRequest(request, callback, sync);
    }

    /**
     * 发送post请求
     * <li>
     * 参数是 null，直接发送：RequestBody.create(null, "")<br/>
     * 否则参数是 json 格式：RequestBody.create(mediaType, json)
     * </li>
     *
     * @param baseUrl     .
     * @param paramsName  .
     * @param paramsValue .
     * @param json        .
     * @param callback    .
     */
    public Call doPost(String baseUrl, String[] paramsName, String[] paramsValue, String json, HttpResponseCallback callback) {
        return doPost(baseUrl, null, null, paramsName, paramsValue, json, callback, false);
    }

    /**
     * 发送post请求
     *
     * @param baseUrl      .
     * @param headers      .
     * @param headerValues .
     * @param paramsName   .
     * @param paramsValue  .
     * @param json         .
     * @param callback     .
     */
    public Call doPost(String baseUrl, String[] headers, String[] headerValues, String[] paramsName, String[] paramsValue,
                       String json, HttpResponseCallback callback) {
        return doPost(baseUrl, headers, headerValues, paramsName, paramsValue, json, callback, false);
    }

    /**
     * 发送post请求
     *
     * @param baseUrl      .
     * @param headers      .
     * @param headerValues .
     * @param paramsName   .
     * @param paramsValue  .
     * @param json         .
     * @param callback     .
     * @param sync         true 为同步执行
     */
    public Call doPost(String baseUrl, String[] headers, String[] headerValues, String[] paramsName, String[] paramsValue,
                       String json, HttpResponseCallback callback, boolean sync) {
        if (baseUrl == null) baseUrl = "/null_baseUrl/";
        boolean hasParams = hasParams(paramsName, paramsValue);
        // Unlike the form overload, parameters here go into the query string, because the body
        // carries the json.
        if (hasParams) {
            baseUrl = buildParam(baseUrl, paramsName, paramsValue);
        }

        Request.Builder builder;
        // A non-null json string becomes the body with a JSON UTF-8 media type; null sends an
        // empty body with no media type, still as POST.
        if (json != null) {
            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, json);
            builder = new Request.Builder().url(baseUrl).post(body);
        } else {
            RequestBody body = RequestBody.create(null, "");
            builder = new Request.Builder().url(baseUrl).post(body);
        }
        // The caller's Content-Type, or the form default, is added as a header alongside the
        // body's own media type.
        addHeader(builder, headers, headerValues);


        Request request = builder.build();

        // Same length and header-name logging as the form overload; the empty body logs length 0.
        if (request.body() != null) {
            RequestBody body = request.body();
            final okio.Buffer buffer = new okio.Buffer();
            try {
                body.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                String bodyContent = buffer.readString(charset);
                Log.e(TAG, "body length:" + bodyContent.length());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < request.headers().size(); i++) {
            Log.e(TAG, "header:" + request.headers().name(i));
        }
        return postRequest(request, callback, sync);
    }

    //********************************************************************************************//


    /**
     * 检测参数是否有效
     *
     * @param paramsName  param-name
     * @param paramsValue param-value
     * @return true param有效
     */
    public boolean hasParams(String[] paramsName, String[] paramsValue) {
        // Example: names {"a"} with values {"1","2"} fail the length check, so neither parameter
        // is sent; empty arrays also count as no parameters.
        return paramsName != null && paramsValue != null
                && paramsName.length == paramsValue.length
                && paramsName.length > 0;
    }

    /**
     * Example: base "u", names {"a","b"} and values {"1","2"} give "u?a=1&b=2". Names are appended
     * as given, values URL-encoded; a base that already has a query is continued with "&".
     */
    private String buildParam(String baseUrl, String[] paramsName, String[] paramsValue) {
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(baseUrl.contains("?") ? "&" : "?");
        for (int i = 0; i < paramsName.length; i++) {
            builder.append(paramsName[i]);
            builder.append("=");
            // Only values pass through Uri.encode, so names must already be URL-safe.
            builder.append(Uri.encode(paramsValue[i]));
            if (i != paramsName.length - 1) {
                builder.append("&");
            }
        }
        return builder.toString();
    }

    // 未指定 Content-Type 时默认使用表单格式
    private void addHeader(Request.Builder builder, String[] headers, String[] values) {
        boolean isContainHead = false;
        // Caller headers are used only when both arrays are non-null and equal in length;
        // otherwise all of them are dropped.
        if (headers != null && values != null && headers.length == values.length) {
            for (int i = 0; i < headers.length; i++) {
                // The match ignores case, so "content-type" also suppresses the default.
                if ("Content-Type".equalsIgnoreCase(headers[i])) {
                    isContainHead = true;
                }
                // addHeader appends rather than replaces, so a repeated name yields repeated
                // headers.
                builder.addHeader(headers[i], values[i]);
            }
        }

        if (!isContainHead) {
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        }
    }


    private Call postRequest(Request request, final HttpResponseCallback callback, boolean isSync) {
        final String url = request.url().url().getPath();

        // getClient runs once per request, so every Call is made on a freshly copied client.
        final Call call = getClient().newCall(request);

        if (isSync) {
            try {
                // Blocks the calling thread until the response arrives or a timeout throws
                // IOException.
                Response response = call.execute();
                if (callback != null) {
                    final int code = response.code();
                    // Only exactly 200 counts as success; 201 or 204 also go to onFailed.
                    if (code == 200) {
                        // string() reads the whole body into memory.
                        final String string = response.body().string();
                        try {
                            callback.onSucceed(string);
                        } catch (Exception e) {
                            // An exception thrown by onSucceed is wrapped and propagates to the
                            // caller of doGet or doPost, whereas the async path only logs it.
                            throw new RuntimeException(e);
                        }
                    } else {
                        // Example: a 404 on /api/x gives ERROR_CODE, then ": 404", then a newline,
                        // then "/api/x".
                        String errorMessage = ERROR_CODE + ": " + code + "\n" + url;
                        // Callbacks implementing HttpResponseWithCodeCallback also receive the
                        // numeric status and a short detail string.
                        if (callback instanceof HttpResponseWithCodeCallback) {
                            ((HttpResponseWithCodeCallback) callback).onFailed(
                                    code, errorMessage, "bade code");
                        } else {
                            callback.onFailed(errorMessage);
                        }
                    }
                }
                // Closed even when there is no callback, which releases the connection.
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    String s = e.getMessage();
                    // A missing or blank message falls back to fixed text, so the detail passed on
                    // is never empty.
                    if (s == null || s.length() == 0) s = "未知异常";
                    else s = s.trim();
                    Log.e(TAG, s);
                    // The message names only the exception class and the path; the exception text
                    // goes to the separate detail argument.
                    String errorMessage = ERROR + ": " + e.getClass().getSimpleName() + "\n "
                            + url;
                    // -200 marks a transport failure, kept apart from real HTTP status codes.
                    if (callback instanceof HttpResponseWithCodeCallback) {
                        ((HttpResponseWithCodeCallback) callback).onFailed(-200, errorMessage, s);
                    } else {
                        callback.onFailed(errorMessage);
                    }
                }
            }
        } else {
            //异步请求由OkHttp在其线程池中执行，所以这里就不需要另外开启线程了
            call.enqueue(new Callback() {

                // Runs on an OkHttp dispatcher thread, so callbacks are invoked off the main
                // thread and must post any UI work themselves.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (callback != null) {
                        final int code = response.code();
                        //回送的状态码为200则返回数据
                        if (code == 200) {
                            //返回给回调的内部类，这个result就是我们服务器返回数据的封装
                            final String result = response.body().string();
                            try {
                                callback.onSucceed(result);

                            } catch (Exception e) {
                                // Exceptions from onSucceed are logged and swallowed, so the
                                // response below is still closed.
                                Log.e(TAG, "onSucceed", e);
                            }
                        } else {
                            // The error body is read and logged before the failure callback, which
                            // consumes it.
                            Log.e(TAG, response.body().string());
                            String errorMessage = ERROR_CODE + ": " + code + "\n" + url;
                            if (callback instanceof HttpResponseWithCodeCallback) {
                                ((HttpResponseWithCodeCallback) callback).onFailed(code, errorMessage
                                        , "bade code");
                            } else {
                                callback.onFailed(errorMessage);
                            }
                        }
                    }
                    response.close();
                }


                @Override
                public void onFailure(Call call, IOException e) {
                    // Called for timeouts, connection errors and cancellation, and mirrors the
                    // synchronous IOException branch, including code -200.
                    if (callback != null) {
                        String s = e.getMessage();
                        if (s == null || s.length() == 0) s = "未知异常";
                        else s = s.trim();
                        Log.e(TAG, s);
                        String errorMessage = ERROR + ": " + e.getClass().getSimpleName()
                                + "\n " + url;
                        if (callback instanceof HttpResponseWithCodeCallback) {
                            ((HttpResponseWithCodeCallback) callback).onFailed(-200, errorMessage, s);
                        } else {
                            callback.onFailed(errorMessage);
                        }
                    }
                    e.printStackTrace();
                }
            });
        }
        // The same Call is returned in both modes; cancelling it matters only for an asynchronous
        // call still in flight.
        return call;
    }

}
