/*
 * Sends HTTP requests through OkHttp and reports each result either by blocking on the caller's
 * thread or by enqueueing on OkHttp's dispatcher, as chosen by the instance's mIsSync flag. GET
 * and both POST variants build a Request, pass it through addHeader, then hand it to postRequest,
 * which turns the response into a body string or an error message for HttpResponseCallback. Upload
 * wraps a multipart body in ProgressRequestBody so that writes report progress. Download adds an
 * interceptor that wraps the response in ProgressResponseBody, and saveFile can then copy that
 * body to disk. Query strings are built the same way in upload, download and buildParam.
 */
package com.zenreren.http;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Singleton wrapper over OkHttp for GET, form and JSON POST, multipart upload and download with
 * progress. Sync and async callers each get their own instance, with the mode fixed per instance.
 */
public class OkHttpUtils {

    /**
     * Log tag for the POST body and header logging and for async failure messages; upload logs its
     * URL under a separate literal tag instead.
     */
    private static final String TAG = OkHttpUtils.class.getName();

    /**
     * Per-instance client, created on the first getClient call with the timeouts below and
     * replaced by a rebuilt copy on every later call.
     */
    private OkHttpClient sClient;

    /**
     * Value in seconds, applied separately to connect, read and write, so one slow request can
     * take longer than 15 seconds in total.
     */
    private static final int TIME_OUT = 15;

    /**
     * Async instance; volatile so a thread that reads it past the unlocked null check sees a fully
     * constructed object.
     */
    private static volatile OkHttpUtils sInstance;

    /**
     * Message handed to onFailed for async transport failures in postRequest; the exception's own
     * message is only logged. The sync path passes e.getMessage() instead.
     */
    private static final String ERROR = "请求发生了点意外";

    private static volatile OkHttpUtils sSyncInstance;

    /**
     * Set to true only on the instance stored in sSyncInstance; upload, download and postRequest
     * read it to choose between execute() and enqueue().
     */
    private boolean mIsSync;

    private OkHttpClient getClient() {
        // The client with the timeouts is built once per instance; later calls start from it.
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        // newBuilder().build() yields a client that keeps this one's configuration and shares its
        // connection pool and dispatcher, so the timeouts set above still apply.
        sClient = sClient.newBuilder().build();
        return sClient;
    }

    /**
     * Private so instances come only from getInstance, which limits them to one sync and one async
     * instance.
     */
    private OkHttpUtils() {

    }

    /**
     * Returns the async instance, whose calls go through enqueue().
     */
    public static OkHttpUtils getInstance() {
        return getInstance(false);
    }

    public static OkHttpUtils getInstance(boolean sync) {
        // Requests use the mode of the instance returned here, which is fixed when it is created,
        // so one caller's choice does not switch another's.
        if (sync) {
            if (sSyncInstance == null) {
                synchronized (OkHttpUtils.class) {
                    // The check is repeated under the lock because another thread may have created
                    // the instance between the outer check and entering the synchronized block.
                    if (sSyncInstance == null) {
                        OkHttpUtils utils = new OkHttpUtils();
                        // The flag is set before the volatile write below, so any thread that sees
                        // sSyncInstance also sees mIsSync as true.
                        utils.mIsSync = true;
                        sSyncInstance = utils;
                    }
                }
            }
            return sSyncInstance;
        }
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * currentBytes is cumulative. contentLength can be -1 when the size is unknown, and then done
     * depends on the side: uploads never report done, while downloads still report done at end of
     * stream.
     */
    public interface ProgressListener {
        void onProgress(long currentBytes, long contentLength, boolean done);
    }

    // ================================================= 进度 ----start ==========================================

    public static class ProgressRequestBody extends RequestBody {

        private final RequestBody requestBody;

        private final ProgressListener progressListener;

        /**
         * Rebuilt on each writeTo, so the counting sink and its byte total start again from zero
         * if the body is written a second time.
         */
        private BufferedSink bufferedSink;

        /**
         * The listener may be null; progress is then counted but not reported.
         */
        public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
            this.requestBody = requestBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // For the multipart body built in getRequestBody, this includes the file part's
            // length, so the total matches the bytes that writeTo produces.
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The counting ForwardingSink sits under the buffer, so it sees bytes only as the
            // buffer passes them down, in segment-sized chunks.
            bufferedSink = Okio.buffer(sink(sink));
            requestBody.writeTo(bufferedSink);
            // Without this flush the last buffered bytes would stay above the counting sink, and
            // the final onProgress call with done true would not happen inside writeTo.
            bufferedSink.flush();
        }

        private Sink sink(Sink sink) {
            return new ForwardingSink(sink) {
                long bytesWritten = 0L;
                long contentLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Forwarding first means progress reflects only bytes already handed to the
                    // underlying sink.
                    super.write(source, byteCount);
                    // The length is looked up lazily and cached. A -1 (unknown) value is cached as
                    // well, since it is not zero, while a true zero is requested again on each
                    // write.
                    if (contentLength == 0) {
                        contentLength = contentLength();
                    }
                    bytesWritten += byteCount;
                    if (progressListener != null) {
                        // For example, a 3000-byte body written as 2048 and 952 bytes reports
                        // (2048, 3000, false) and then (3000, 3000, true). With length -1, done
                        // stays false.
                        progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                    }
                }
            };
        }
    }

    public static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        /**
         * Cached so that repeated source() calls, including those behind byteStream() and
         * string(), share one buffered stream and one running total.
         */
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            // -1 when the server gives no length; getRequest asks for identity encoding so that
            // the length is more likely to be known.
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A -1 result is not added, so the total stays a byte count. For example, a
                    // 5000-byte body read as 4096 bytes, then 904, then -1 reports (4096, 5000,
                    // false), (5000, 5000, false) and (5000, 5000, true), so done arrives only on
                    // the end-of-stream read.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (progressListener != null) {
                        progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }

    // ================================================= 进度 ----end ==========================================

    // ================================================= 上传文件 ----start ==========================================

    public Call upload(String url, String fileKey, String filePath, ProgressListener progressListener, Callback callback) {
        // Upload with no extra headers and no extra parameters.
        return upload(url, fileKey, filePath, null, null, progressListener, callback);
    }

    public Call upload(String url, String fileKey, String filePath, String[] params, String[] values, ProgressListener listener, Callback callback) {
        // Parameters given here end up both in the query string and as multipart form fields,
        // because the full overload uses them in both places.
        return upload(url, null, null, fileKey, filePath, params, values, listener, callback);
    }

    public Call upload(String url, String[] header, String[] values, String fileKey, String filePath, ProgressListener listener, Callback callback) {
        return upload(url, header, values, fileKey, filePath, null, null, listener, callback);
    }

    /**
     * The file is read when OkHttp writes the request body, not here, so a missing file surfaces
     * as a failure of the call.
     */
    public Call upload(String url, String[] headers, String[] headerValues, String fileKey, String filePath, String[] params, String[] values, ProgressListener listener, Callback callback) {

        String property = url;
        // Names are appended as given and values are URL-encoded. For example, "/u?x=1" with {"a"}
        // and {"b c"} gives "/u?x=1&a=b%20c".
        if (hasParams(params, values)) {
            StringBuilder stringBuilder = new StringBuilder(property);
            stringBuilder.append(property.contains("?") ? "&" : "?");
            for (int i = 0; i < params.length; i++) {
                stringBuilder.append(params[i]);
                stringBuilder.append("=");
                stringBuilder.append(Uri.encode(values[i]));
                if (i != params.length - 1) {
                    stringBuilder.append("&");
                }
            }
            property = stringBuilder.toString();
        }

        // Logs the final URL at error level, which also runs on every upload.
        Log.e("aaaa","拼接后的地址是："+property);

        Request request = getRequest(
                property,
                headers,
                headerValues,
                fileKey,
                filePath,
                params,
                values,
                listener
        );


        OkHttpClient client = getClient();
        Call call = client.newCall(request);
        // In sync mode the call blocks the current thread, and the callback then owns the Response
        // and must close it.
        if (mIsSync) // 同步
        {
            try {
                // An IOException thrown from inside onResponse is caught by the same block, so the
                // callback then also receives onFailure.
                Response execute = call.execute();
                if (callback != null) {
                    callback.onResponse(call, execute);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }
        } else {
            // In async mode both callback methods run on an OkHttp dispatcher thread, not on the
            // Android main thread.
            call.enqueue(callback);
        }

        // The returned Call can cancel an async request; in sync mode it has already finished.
        return call;
    }


    private Request getRequest(String url,
                               String[] headers,
                               String[] headerValues,
                               String fileKey,
                               String file,
                               String[] params,
                               String[] values,
                               ProgressListener listener

    ) {

        // Builds a POST whose multipart body is wrapped, so listener progress tracks the bytes
        // being sent.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(
                        new ProgressRequestBody(
                                getRequestBody(fileKey, file, params, values),
                                listener
                        )
                );

        // Caller headers are added after the body is set, and a form Content-Type header is added
        // unless the caller supplied one.
        addHeader(builder, headers, headerValues);

        return builder.build();
    }

    /**
     * fileKey and file must be non-null, since the path goes straight to new File and the key
     * names the part. The file part comes first, followed by one text part for each parameter
     * pair.
     */
    private RequestBody getRequestBody(String fileKey, String file, String[] params, String[] values) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);

        File uploadFile = new File(file);
        // The type comes from the file name's extension, not from the file's contents.
        String fileType = getMimeType(uploadFile.getName());
        requestBody.addFormDataPart(fileKey, uploadFile.getName(), RequestBody.create(MediaType.parse(fileType), uploadFile));
        if (hasParams(params, values)) {
            for (int i = 0; i < params.length; i++) {
                requestBody.addFormDataPart(params[i], values[i]);
            }
        }

        return requestBody.build();


    }

    /**
     * Looks up the platform file-name map by extension, e.g. "photo.png" gives "image/png". Any
     * name the map does not know falls back to the generic binary type.
     */
    private String getMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String content = fileNameMap.getContentTypeFor(fileName);
        if (content == null) {
            content = "application/octet-stream"; // 无法识别，任意二进制流
        }
        return content;
    }

    // ================================================= 上传文件 ----end ==========================================


    // ================================================= 下载文件 ----start ==========================================

    public Call download(String url, ProgressListener listener, Callback callback) {
        // Download with no query parameters.
        return download(url, null, null, listener, callback);
    }

    /**
     * Progress is reported only while the caller reads the response body, for example through
     * saveFile. Until the body is read, the listener is not called at all.
     */
    public Call download(String url2, String params[], String[] values, ProgressListener listener, Callback callback) {

        // The interceptor swaps in a ProgressResponseBody, so every read from the returned body
        // passes through the counting source.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
            }
        };

        // A derived client carries the interceptor, so it applies only to this download and not to
        // other requests on the shared client.
        OkHttpClient client = getClient().newBuilder().addInterceptor(interceptor).build();

        String url = url2;

        // Same query building as in upload: names are raw, values are URL-encoded, and a
        // mismatched or empty pair of arrays leaves the URL unchanged.
        if (hasParams(params, values)) {

            StringBuilder stringBuilder = new StringBuilder(url);

            stringBuilder.append(url.contains("?") ? "&" : "?");

            for (int i = 0; i < params.length; i++) {
                stringBuilder.append(params[i]);
                stringBuilder.append("=");
                stringBuilder.append(Uri.encode(values[i]));
                if (i != params.length - 1) {
                    stringBuilder.append("&");
                }
            }

            url = stringBuilder.toString();

        }
        // getRequest(url) builds a GET with no body and no custom headers.
        Call call = client.newCall(getRequest(url));
        if (mIsSync) // 同步
        {
            // The response goes to the callback unread, so in sync mode the caller reads it, often
            // through saveFile, on the same thread.
            try {
                Response execute = call.execute();
                if (callback != null) {
                    callback.onResponse(call, execute);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }
        } else {
            call.enqueue(callback);
        }
        return call;
    }

    /**
     * The URL is also used as the request tag, so a running call can be matched by its URL through
     * Call.request().tag().
     */
    private Request getRequest(String url) {
        return new Request.Builder()
                .url(url)
                .tag(url)
                .addHeader("Accept-Encoding", "identity") // 这个设置是为了方式服务器自动给你做了gzip压缩，我们要先拿到文件大小
                .build();
    }

    /**
     * Writes nothing, and does not create the file, when the response is null, not successful or
     * has no body. Otherwise it overwrites destFile, and both streams are closed in the finally
     * block even if a read fails.
     */
    public static void saveFile(Response response, File destFile) throws IOException {
        InputStream is = getInputStreamFromResponse(response);
        if (is != null) {
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            try {
                bis = new BufferedInputStream(is);
                fos = new FileOutputStream(destFile);
                int len;
                byte[] buf = new byte[10240]; // 10K
                while ((len = bis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                // Flushes before close so that every chunk written in the loop reaches the file
                // before the streams are released.
                fos.flush();
            } finally {
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            }

        }
    }

    /**
     * isSuccessful covers codes 200 to 299, so a 404 body is never written to disk.
     */
    private static InputStream getInputStreamFromResponse(Response response) {
        if (response == null || !response.isSuccessful()) return null;
        ResponseBody body = response.body();
        if (body != null)
            return body.byteStream();
        return null;
    }

    // ================================================= 下载文件 ----end ==========================================

    // ================================================= doGet ----start ==========================================

    public interface HttpResponseCallback {
        void onSucceed(String result);

        void onFailed(String msg);
    }

    public Call doGet(String url, String[] params, String[] values, HttpResponseCallback callback) {
        return doGet(url, null, null, params, values, callback);
    }

    /**
     * Request.Builder defaults to GET, and postRequest only sends the request, so this stays a
     * GET. addHeader still adds a form Content-Type header unless one is passed.
     */
    public Call doGet(String url2, String[] headers, String[] headerValues, String[] params, String[] values, HttpResponseCallback callback) {
        String url = url2;
        if (hasParams(params, values)) {
            url = buildParam(url, params, values);
        }
        Request.Builder builder = new Request.Builder().url(url);
        addHeader(builder, headers, headerValues);
        return postRequest(builder.build(), callback);
    }


    // ================================================= doGet ----end ==========================================

    // ================================================= doPost ----start ==========================================

    public Call doPost(String url2, String[] params, String[] values, HttpResponseCallback callback) {
        // Form POST without extra headers.
        return doPost(url2, null, null, params, values, callback);
    }

    /**
     * Form POST in which params become the body, not the query string. The body length and header
     * names are logged before sending.
     */
    public Call doPost(String url2, String[] headers, String[] headerValues, String[] params, String[] values, HttpResponseCallback callback) {
        // FormBody encodes names and values itself. With mismatched or empty arrays the body is
        // simply empty.
        FormBody.Builder builder = new FormBody.Builder();

        if (hasParams(params, values)) {
            for (int i = 0; i < params.length; i++) {
                builder.add(params[i], values[i]);
            }
        }

        FormBody formBody = builder.build();

        Request.Builder builder1 = new Request.Builder().url(url2).post(formBody);

        addHeader(builder1, headers, headerValues);

        Request request = builder1.build();

        if (request.body() != null) {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            try {
                // Writing into a Buffer only for logging is possible because FormBody can be
                // written again when the request is sent.
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                String bodyString = buffer.readString(charset);
                // Logs the length in characters after decoding, not the byte count.
                Log.e(TAG, "body length:" + bodyString.length());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only header names are logged; their values are not.
        for (int i = 0; i < request.headers().size(); i++) {
            Log.e(TAG, "header:" + request.headers().name(i));
        }
        return postRequest(request, callback);


    }

    /**
     * JSON POST without extra headers; params go into the query string.
     */
    public Call doPost(String url, String[] params, String[] values, String bodyString, HttpResponseCallback callback) {
        return doPost(url, null, null, params, values, bodyString, callback);
    }

    /**
     * params go into the query string, while bodyString becomes the POST body.
     */
    public Call doPost(String url2, String[] headers, String[] headerValues, String[] params, String[] values, String bodyString, HttpResponseCallback callback) {
        String url = url2;
        if (hasParams(params, values)) {
            url = buildParam(url, params, values);
        }
        Request.Builder builder;
        if (bodyString != null) {
            // The body is tagged as UTF-8 JSON, and the logging below decodes it with that
            // charset.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), bodyString);
            builder = new Request.Builder().url(url).post(requestBody);
        } else {
            // A null bodyString still sends a POST, with an empty body and no media type.
            builder = new Request.Builder().url(url).post(RequestBody.create(null, ""));
        }

        addHeader(builder, headers, headerValues);

        Request request = builder.build();

        if (request.body() != null) {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                String bd = buffer.readString(charset);
                // As in the form POST, this logs the decoded character count and not the content.
                Log.e(TAG, "body length:" + bd.length());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < request.headers().size(); i++) {
            Log.e(TAG, "header:" + request.headers().name(i));
        }
        return postRequest(request, callback);
    }


    // ================================================= doPost ----end ==========================================


    // ================================================= 公共 ----start ==========================================

    public boolean hasParams(String[] params, String[] values) {
        return params != null && values != null && params.length == values.length && params.length > 0;
    }

    /**
     * Names are appended as given and values URL-encoded, after a '?' (or '&' when the url already
     * has a query). For example, "/p" with {"a","b"} and {"1","2"} gives "/p?a=1&b=2".
     */
    private String buildParam(String url, String[] params, String[] values) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
            sb.append("=");
            sb.append(Uri.encode(values[i]));
            if (i != params.length - 1) {
                sb.append("&");
            }

        }
        return sb.toString();
    }

    /**
     * Custom headers are added only when both arrays are non-null and the same length; otherwise
     * all of them are skipped. builder.addHeader appends, so a repeated name produces several
     * header lines.
     */
    private void addHeader(Request.Builder builder, String[] headers, String[] headerValues) {
        boolean includeContentType = false;
        if (headers != null && headerValues != null && headers.length == headerValues.length) {
            for (int i = 0; i < headers.length; i++) {
                // The match ignores case, so "content-type" also stops the default from being
                // added.
                if ("Content-Type".equalsIgnoreCase(headers[i])) {
                    includeContentType = true;
                }
                builder.addHeader(headers[i], headerValues[i]);
            }
        }

        if (!includeContentType) {
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        }
    }

    /**
     * Shared send step for doGet and both doPost variants. Only status 200 counts as success; any
     * other code, including 201 or 204, reaches onFailed with the code in the message.
     */
    private Call postRequest(Request request, HttpResponseCallback callback) {
        OkHttpClient client = getClient();
        Call call = client.newCall(request);
        if (mIsSync) // 同步
        {
            try {
                Response response = call.execute();
                if (callback != null) {
                    int code = response.code();
                    if (code == 200) {
                        // string() reads the whole body into memory and decodes it using the
                        // response's charset.
                        callback.onSucceed(response.body().string());
                    } else {
                        callback.onFailed("错误的HTTP状态码： " + code);
                    }
                }
                // Closing the response returns the connection to the pool; this happens after the
                // callback returns.
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    // Unlike the async path, the sync path passes the raw exception message, which
                    // can be null.
                    callback.onFailed(e.getMessage());
                }
            }
        } else {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (callback != null) {
                        int code = response.code();
                        if (code == 200) {
                            String body = response.body().string();
                            callback.onSucceed(body);
                        } else {
                            callback.onFailed("错误的HTTP状态码： " + code);
                        }
                    }
                    // As in the sync path, the response is closed even when the callback is null
                    // or the status is not 200.
                    response.close();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        String message = e.getMessage();
                        // A null or empty message becomes a fixed placeholder, and anything else
                        // is trimmed. It is only logged, because the callback always receives
                        // ERROR.
                        if (message != null && message.length() != 0) {
                            message = message.trim();
                        } else {
                            message = "未知异常";
                        }
                        Log.e(TAG, message);
                        callback.onFailed(ERROR);
                    }
                    e.printStackTrace();
                }
            });
        }
        return call;
    }

    // ================================================= 公共 ----end ==========================================


}
