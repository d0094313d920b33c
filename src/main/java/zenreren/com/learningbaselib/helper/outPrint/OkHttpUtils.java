/*
 * Wraps OkHttp for asynchronous GET, form POST and JSON POST requests, single-file multipart
 * upload with write progress, and file download with read progress. It also offers static helpers
 * that copy a downloaded response body to disk. Each request method builds a Request, gets a
 * client from getClient, enqueues the request and returns the Call so the caller can cancel it.
 * getClient rebuilds the instance's client on every call so that its interceptors match
 * interceptorList, which means addInterceptor must be chained before the request method on the
 * same instance that getInstance returned. Results reach callers on OkHttp's background threads,
 * either through the raw okhttp3 Callback or through HttpResponseCallback, and progress arrives
 * through ProgressListener.
 */
package zenreren.com.learningbaselib.helper.outPrint;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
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
 * 封装了okhttp的文件下载上传的请求处理类
 */

public class OkHttpUtils {

    private volatile static OkHttpUtils sInstance;

    private static final String TAG = OkHttpUtils.class.getName();
    /**
     * Prefix of every message passed to HttpResponseCallback.onFailed. For an HTTP error the
     * status code is appended, so a 404 yields ERROR + "404"; a transport failure passes ERROR
     * alone.
     */
    private static final String ERROR = "请求发生了点意外";

    /**
     * Seconds, applied to the connect, read and write timeouts when the client is first built;
     * later rebuilds through newBuilder keep these values.
     */
    private static final int TIME_OUT = 60;

    /**
     * Held per instance; getClient builds it lazily and replaces it with a rebuilt copy on each
     * call.
     */
    private OkHttpClient sClient;

    /**
     * Application interceptors that getClient installs in insertion order; it is filled only
     * through addInterceptor, and a new instance from getInstance starts with it empty.
     */
    private List<Interceptor> interceptorList = new ArrayList<>();


    private OkHttpUtils() {

    }

    /**
     * Creates the base client on first use. On every call it then derives a new client whose
     * interceptor list is replaced by interceptorList, so entries are never doubled across calls.
     * The rebuilt client shares the original's connection pool and dispatcher, because newBuilder
     * copies them.
     */
    private OkHttpClient getClient() {
        if (sClient == null) {

            sClient = new OkHttpClient.Builder()

                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        OkHttpClient.Builder clientBuilder = sClient.newBuilder();

        /**
         *  如果要加拦截器，每次请求得先addInterceptor，不然拦截器不能使用
         *  没有设置拦截器时，会清空掉已有的拦截器
         * */
        if (interceptorList.size() == 0) {
            clientBuilder.interceptors().clear();
        } else {
            clientBuilder.interceptors().clear();
            for(int i=0;i<interceptorList.size();i++){
                // Added in list order, so the first interceptor passed to addInterceptor sees the
                // request first.
                clientBuilder.addInterceptor(interceptorList.get(i));
            }
        }

        // Stored back so that later calls start from the rebuilt client rather than the first one.
        sClient = clientBuilder.build();

        return sClient;

    }

    /**
     * Returns this so that calls chain, as in getInstance().addInterceptor(i).doGet(...); the
     * interceptor takes effect on the next request method called on this same instance.
     */
    public OkHttpUtils addInterceptor(Interceptor interceptor) {
        this.interceptorList.add(interceptor);
        return this;
    }

    /**
     * Returns a new instance on every call, with its own client and an empty interceptor list, so
     * interceptors added for one request chain never reach another; sInstance only records the
     * latest instance.
     */
    public static OkHttpUtils getInstance() {
        // 每次使用都重置一下，清空拦截器，否则会多次加载
        OkHttpUtils instance = new OkHttpUtils();
        sInstance = instance;
        instance.interceptorList.clear();
        return instance;
    }

    /**
     * 上传单个文件,只传字段参数
     */
    public Call upload(String url, String fileParamName, String filePath, ProgressListener listener, Callback callback) {
        // Passes null headers and null params, which addHeader and hasParams skip.
        return upload(url, null, null, fileParamName, filePath, listener, callback);
    }

    /**
     * 上传单个文件,传值参数
     */
    public Call upload(String url, String fileParamName, String filePath, String[] paramNames, String[] paramValues, ProgressListener listener, Callback callback) {
        return upload(url, null, null, fileParamName, filePath, paramNames, paramValues, listener, callback);
    }

    /**
     * 上传单个文件,只传头参数
     */
    public Call upload(String url, String[] headNames, String[] headValues, String fileParamName, String filePath, ProgressListener listener, Callback callback) {
        return upload(url, headNames, headValues, fileParamName, filePath, null, null, listener, callback);

    }

    /**
     * 最后实际调用它方法
     * 上传单个文件,全部参数
     */
    public Call upload(String url, String[] headNames, String[] headValues, String fileParamName, String filePath, String[] paramNames, String[] paramValues, ProgressListener listener, Callback callback) {
        // Enqueues the request at once. The callback runs on an OkHttp worker thread, and the
        // listener fires from the thread that writes the body.
        Request request = getRequest(url, headNames, headValues, fileParamName, filePath, paramNames, paramValues, listener);
        Call call = getClient().newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * 构建带上传进度监听的文件上传请求
     */
    private Request getRequest(String url, String[] headNames, String[] headValues, String fileParamName, String filePath, String[] paramNames, String[] paramValues, ProgressListener listener) {
        // Wraps the whole multipart body, so the listener counts the boundaries and form fields as
        // well as the file bytes as they are written to the network.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(getRequestBody(fileParamName, filePath, paramNames, paramValues), listener));
        addHeader(builder, headNames, headValues);
        return builder.build();
    }

    /**
     * Builds a multipart/form-data body with the file part first, named fileParamName and carrying
     * the file's own name, followed by one text part per param pair.
     */
    private RequestBody getRequestBody(String fileParamName, String filePath, String[] paramNames,
                                       String[] paramValues) {
        //创建一个请求实体对象 RequestBody
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        //MediaType  设置Content-Type 标头中包含的媒体类型值
        File file = new File(filePath);
        String fileName = file.getName();
        // The file is read only when the body is written, so a missing path fails during the call
        // and reaches the callback's onFailure, not this method.
        bodyBuilder.addFormDataPart(fileParamName, fileName, RequestBody.create(MediaType.parse(getMimeType(fileName)), file));
        // If the two arrays differ in length, hasParams returns false and all params are dropped,
        // not just the unmatched ones.
        if (hasParams(paramNames, paramValues)) {
            for (int i = 0; i < paramNames.length; i++) {
                bodyBuilder.addFormDataPart(paramNames[i], paramValues[i]);
            }
        }
        return bodyBuilder.build();
    }

    /**
     * Looks up the type from the file name through the JDK's FileNameMap. It falls back to
     * application/octet-stream when the map returns null, as it does for an extension the map
     * doesn't know.
     */
    private String getMimeType(String fileName) {
        //通过获取基础的FileNameMap
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    /**
     * 下载单个文件
     */
    public Call download(String url, ProgressListener listener, Callback callback) {
        return download(url, null, null, listener, callback);
    }

    /**
     * GET请求下载，参数拼接在url之后
     *
     * @param url
     * @param listener
     * @param callback
     * @return
     */

    public Call download(String url, String[] paramNames, String[] paramValues, ProgressListener listener, Callback callback) {
        // 加了一个进度条的拦截器
        Interceptor interceptor = new Interceptor() {
            // Application interceptor that wraps the body once the response arrives, so progress
            // is reported while the callback reads the body, not while the headers are fetched.
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
            }
        };

        // A per-call client derived from getClient's client, so the progress interceptor is never
        // stored in sClient and doesn't affect other requests.
        OkHttpClient client = getClient().newBuilder()
                .addInterceptor(interceptor)
                .build();
        //拼接参数，用get请求的参数位于url之后
        if (hasParams(paramNames, paramValues)) {
            // Builds the query the same way buildParam does: values go through Uri.encode, names
            // are appended as given, and "&" is used when the url already contains "?".
            StringBuilder paramsbuild = new StringBuilder(url);
            paramsbuild.append(url.contains("?") ? "&" : "?");
            for (int i = 0; i < paramNames.length; i++) {
                paramsbuild.append(paramNames[i]).append("=").append(Uri.encode(paramValues[i]));
                if (i != paramNames.length - 1) {
                    paramsbuild.append("&");
                }
            }
            url = paramsbuild.toString();
            Log.e("downloadUrl", url);
        }
        //Request做了一个封装
        Request request = getRequest(url);

        //okhttp提供的执行引擎
        Call call = client.newCall(request);
        //这个方法是由okhttp内部的线程池去调,不用自己开子线程
        call.enqueue(callback);
        return call;

    }

    /**
     * 下载的Json请求接口方法
     *
     * @param url
     * @param json
     * @param listener
     * @param callback
     * @return
     */

    public Call download(String url, String json, ProgressListener listener, Callback callback) {
        // 加了一个进度条的拦截器
        Interceptor interceptor = new Interceptor() {
            // Same progress interceptor as the GET download; the JSON POST from getRequest(url,
            // json) is sent through a client that carries it.
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
            }
        };

        OkHttpClient client = getClient().newBuilder()
                .addInterceptor(interceptor)
                .build();

        Request request = getRequest(url, json);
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
                buffer.readString(charset);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //okhttp提供的执行引擎
        Call call = client.newCall(request);
        //这个方法是由okhttp内部的线程池去调,不用自己开子线程
        call.enqueue(callback);

        return call;

    }

    /**
     * 真正的请求设立方法
     *
     * @param url  请求url
     * @param json 请求的字段
     * @return
     */

    private Request getRequest(String url, String json) {

        // The body is encoded as UTF-8, following the charset in the media type. The request is
        // tagged with its url, which can be read back through request.tag().
        RequestBody mReuqeatBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // Requesting identity stops OkHttp from adding transparent gzip. The body is then not
        // decompressed on the fly, and its contentLength stays the server's byte count, which
        // ProgressResponseBody reports as the total.
        return new Request.Builder()
                .url(url)
                .tag(url)
                .addHeader("Accept-Encoding", "identity")
                .post(mReuqeatBody)
                .build();

    }

    /**
     * 构建GET下载请求
     */
    private Request getRequest(String url) {
        // No method or body is set, so the builder's default GET is used, with the same tag and
        // Accept-Encoding handling as the JSON variant.
        return new Request.Builder()
                .url(url)
                .tag(url)
                .addHeader("Accept-Encoding", "identity")
                .build();
    }

    /**
     * 保存文件的方法
     */
    public static void saveFile(Response response, File file, String child, String fileName) throws IOException {
        // Returns without touching either file when the response is null, unsuccessful or has no
        // body.
        InputStream is = getInputStreamFromResponse(response);
        if (null == is) return;
        BufferedInputStream bis = new BufferedInputStream(is);
        FileOutputStream fos = new FileOutputStream(file);
        // Copies in 10 KB chunks until read returns -1 at the end of the stream.
        byte[] bytes = new byte[10 * 1024];
        int len = 0;
        try {
            while ((len = bis.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
            //flush 将缓冲中剩余的字节写出
            fos.flush();
            //整个文件传完之后，再把文件中的字节复制到指定目录下的zip文件里面
            File zipFile = getFile(child, fileName + ".zip");
            // Copies the finished temporary file to Track/download/<child>/<fileName>.zip under
            // FileManager's root directory; try-with-resources closes both streams even if the
            // copy throws.
            try (FileInputStream fis = new FileInputStream(file);
                 FileOutputStream zipFos = new FileOutputStream(zipFile)) {
                bytes = new byte[10 * 1024];
                while ((len = fis.read(bytes)) != -1) {
                    zipFos.write(bytes, 0, len);
                }
                //flush 将缓冲中剩余的字节写出
                zipFos.flush();
            }
            // Deleted only after the copy succeeds. If anything throws earlier, file stays on disk
            // and the IOException propagates to the caller.
            file.delete();
        } finally {
            if (bis != null) {
                fos.close();
            }
            if (bis != null) {
                bis.close();
            }
        }
    }

    /**
     * 获取指定目录文件
     */
    private static File getFile(String child, String fileName) {
        // Nests Track, download and child under FileManager.getRootDir(); for example, child "a1"
        // with name "x.zip" gives <root>/Track/download/a1/x.zip.
        File parent = FileManager.getDir(FileManager.getDir(FileManager.getDir(FileManager.getRootDir(),
                "Track"), "download"), child);
        return FileManager.getFile(parent, fileName);
    }


    /**
     * 解析响应数据，获取输入流
     */
    private static InputStream getInputStreamFromResponse(Response response) {
        // isSuccessful is true only for codes 200–299, so any other status yields null and both
        // saveFile variants return without writing.
        if (response == null || !response.isSuccessful()) {
            return null;
        } else {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                return responseBody.byteStream();
            }
        }
        return null;
    }


    /**
     * 获取指定目录下，指定用户的指定作业目录
     * 用户为空时使用 "user" 目录
     *
     * @param child    作业考试名称
     * @param fileName 文件名称
     */
    private static File getFile(String child, String UserID, String fileName) {
        /** 用户的根目录即项目默认分配根目录*/
        File rootDir = FileManager.getRootDir();
        Log.e("aaaa", "rootDir:" + rootDir.getAbsolutePath());
        /** 思路：项目跟目录下新建一个Track的文件夹*/
        File moduleDir = FileManager.getDir(rootDir, "Track");
        Log.e("aaaa", "moduleDir:" + moduleDir.getAbsolutePath());
        File downloadDir = FileManager.getDir(moduleDir, "download");
        Log.e("aaaa", "downloadDir:" + downloadDir.getAbsolutePath() + UserID);
        // A null user id falls back to a folder named "user"; for example, (hw1, null, a.pdf)
        // gives <root>/Track/download/user/hw1/a.pdf.
        if (UserID == null) {
            UserID = "user";
        }
        File dir = FileManager.getDir(downloadDir, UserID);
        Log.e("aaaa", "dir:" + dir.getAbsolutePath());
        File assignDir = FileManager.getDir(dir, child);
        Log.e("aaaa", "assignDir:" + assignDir.getAbsolutePath());
        return FileManager.getFile(assignDir, fileName);
    }

    /**
     * 保存文件的方法
     */
    public static void saveFile(Response response, File file, String child, String userId, String fileName, onFileException fileError) {
        // Returns without calling fileError when the response yields no stream, so an unsuccessful
        // status is silent here.
        InputStream is = getInputStreamFromResponse(response);
        if (null == is) return;
        Log.e("aaaaaaaaaaaaaaaaaaa", "正在写数据到目标文件" + fileName);
        BufferedInputStream bis = new BufferedInputStream(is);
        // The destination is derived from child, userId and fileName; the file parameter is only
        // ever deleted, never written.
        File targetFile = getFile(child, userId, fileName);
        FileOutputStream outFos = null;
        try {
            outFos = new FileOutputStream(targetFile);
            byte[] bytes = new byte[10 * 1024];
            int len = 0;
            while ((len = bis.read(bytes)) != -1) {
                outFos.write(bytes, 0, len);
            }
            //flush 将缓冲中剩余的字节写出
            outFos.flush();
            /**文件输出成功之后，把zip文件给删除掉*/
            file.delete();

        }catch (FileNotFoundException e){
            e.printStackTrace();
            // FileNotFoundException异常不一定只是进程被阻塞发生的,FileNotFound对应的错误原因有这些：
            // （1）文件不存在；
            // （2）可能是由于文件所在路径有问题；
            // （3）文件被别的进程排他性的访问了，等等。
            if(outFos!=null){
                try {
                    outFos.close();
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                }
            }
            try {
                bis.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // Notified only for failures while opening or writing the target; the finally block
            // still runs afterwards and deletes file.
            if (fileError != null) {
                Log.e("aaa", "文件操作出错："+e.toString());
                fileError.onError();
            }
        }catch (IOException e){
            e.printStackTrace();
            if(outFos!=null){
                try {
                    outFos.close();
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                }
            }
            try {
                bis.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            if (fileError != null) {
                Log.e("aaa", "文件操作出错："+e.toString());
                fileError.onError();
            }
        } finally {
            if (outFos != null) {
                try {
                    outFos.close();
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                }
            }
            try {
                bis.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // Runs on both success and failure, so once the try is entered the passed-in file is
            // removed whatever happens.
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Failure hook for saveFile; it takes no arguments, and the exception itself is only printed
     * and logged.
     */
    public interface onFileException {
        void onError();
    }

    /**
     * get 请求，参数拼接在url之后
     */
    public Call doGet(String url, String[] paramNames, String[] paramValues, HttpResponseCallback callback) {
        return doGet(url, null, null, paramNames, paramValues, callback);
    }

    /**
     * Sent through postRequest, which only enqueues the request and dispatches the result; because
     * no body is set, the builder's default GET method is used.
     */
    public Call doGet(String url, String[] headNames, String[] headValues, String[] paramNames, String[] paramValues, HttpResponseCallback callback) {
        // Parameters go into the query string with buildParam, which URL-encodes the values.
        if (hasParams(paramNames, paramValues)) {
            url = buildParam(url, paramNames, paramValues);
            Log.e("拼接后的接口地址", url);
        }
        Request.Builder builder = new Request.Builder()
                .url(url);
        addHeader(builder, headNames, headValues);
        Request request= builder.build();
        for (int i = 0; i < request.headers().size(); i++) {
        }
        return postRequest(request, callback);
    }

    public Call doPost(String url, String[] paramNames, String[] paramValues, HttpResponseCallback callback) {
        return doPost(url, null, null, paramNames, paramValues, callback);
    }

    /**
     * Sends params as an application/x-www-form-urlencoded body. FormBody percent-encodes names
     * and values itself, so they are not passed through Uri.encode.
     */
    public Call doPost(String url, String[] headNames, String[] headValues, String[] paramNames, String[] paramValues, HttpResponseCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (hasParams(paramNames, paramValues)) {
            for (int i = 0; i < paramNames.length; i++) {
                builder.add(paramNames[i], paramValues[i]);
            }
        }
        FormBody formBody = builder.build();
        Request.Builder builders;
        builders = new Request.Builder().addHeader("Content-Type", "application/x-www-form-urlencoded").url(url).post(formBody);
        addHeader(builders, headNames, headValues);
        Request request = builders.build();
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
                buffer.readString(charset);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < request.headers().size(); i++) {
        }
        return postRequest(request, callback);
    }

    public Call doPost(String url, String[] paramNames, String[] paramValues, String json, HttpResponseCallback callback) {
        return doPost(url, null, null, paramNames, paramValues, json, callback);

    }

    /**
     * Params go into the url query through buildParam, and json, when non-null, becomes the UTF-8
     * body, so one POST can carry both.
     */
    public Call doPost(String url, String[] headNames, String[] headValues, String[] paramNames, String[] paramValues, String json, HttpResponseCallback callback) {
        Request.Builder builder;
        if (hasParams(paramNames, paramValues)) {
            url = buildParam(url, paramNames, paramValues);
        }
        if (json != null) {
            RequestBody mReuqeatBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            builder = new Request.Builder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .url(url)
                    .post(mReuqeatBody);
        } else {
            /**
             * 没有json时用空的请求体 post(RequestBody.create(null, ""))，而不是 post(null)
             * */
            builder = new Request.Builder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .url(url)
                    .post(RequestBody.create(null, ""));
        }
        addHeader(builder, headNames, headValues);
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
                buffer.readString(charset);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < request.headers().size(); i++) {
        }
        return postRequest(request, callback);
    }

    /**
     * True only when both arrays are non-null, of equal length and non-empty. For example, names
     * {"a","b"} with values {"1"} gives false, and every caller then ignores all the params.
     */
    public boolean hasParams(String[] paramNames, String[] paramValues) {
        if (paramNames != null && paramValues != null && paramNames.length == paramValues.length && paramNames.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * E.g. names {"id","page"} and values {"7","2"} give url + "?id=7&page=2". Values are
     * URL-encoded; a url that already has a query is continued with "&".
     */
    private String buildParam(String url, String[] paramNames, String[] paramValues) {
        //拼接参数，用get请求的参数位于url之后
        StringBuilder paramsbuild = new StringBuilder(url);
        paramsbuild.append(url.contains("?") ? "&" : "?");
        for (int i = 0; i < paramNames.length; i++) {
            paramsbuild.append(paramNames[i]).append("=").append(Uri.encode(paramValues[i]));
            if (i != paramNames.length - 1) {
                paramsbuild.append("&");
            }
        }
        url = paramsbuild.toString();
        return url;
    }

    /**
     * Unlike hasParams, empty arrays pass but add nothing, while mismatched lengths drop every
     * header. addHeader appends, so a name given twice is sent twice.
     */
    private void addHeader(Request.Builder builders, String[] headNames, String[] headValues) {
        if (headNames != null && headValues != null && headNames.length == headValues.length) {
            for (int i = 0; i < headNames.length; i++) {
                builders.addHeader(headNames[i], headValues[i]);
            }
        }
    }

    /**
     * Enqueues the request on getClient's client and adapts OkHttp's callback to
     * HttpResponseCallback. Both branches run on an OkHttp worker thread, so any Android UI work
     * has to be posted to the main thread by the callback.
     */
    private Call postRequest(Request request, HttpResponseCallback callback) {
        Call call = getClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("finalurl",call.request().url().toString());
                if (callback != null) {
                    int code = response.code();
                    // Only exactly 200 counts as success; another 2xx code such as 204 goes to
                    // onFailed with its code appended to ERROR.
                    if (code == 200) {
                        // string() reads the whole body into memory, decoding it with the charset
                        // from Content-Type or with UTF-8 by default.
                        String result = response.body().string();
                        callback.onSucceed(result);
                    } else {
                        Log.e(TAG, "------------>HTTP错误码" + code);
                        callback.onFailed(ERROR + code);
                    }
                }
                // Closed whether or not a callback is set, so the connection is released even when
                // callback is null.
                response.close();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    String errorMsg = e.getMessage();
                    // The trimmed message, or a fallback when the message is empty, is only
                    // logged; the callback receives plain ERROR without the cause.
                    if (errorMsg == null || errorMsg.length() == 0) {
                        errorMsg = "未知异常";
                    } else {
                        errorMsg = errorMsg.trim();
                    }
                    Log.e(TAG, "------------>" + errorMsg);
                    callback.onFailed(ERROR);
                }
                e.printStackTrace();
            }
        });
        return call;
    }

    /**
     * Result interface for doGet and doPost: onSucceed receives the decoded body of a 200
     * response, and onFailed receives a message prefixed by ERROR.
     */
    public interface HttpResponseCallback {
        void onSucceed(String result);

        void onFailed(String error);
    }


    /**
     * 带下载进度监听的响应体
     */
    public static class ProgressResponseBody extends ResponseBody {

        /**
         * Delegate that supplies the content type, the length and the raw bytes; this class only
         * counts the bytes.
         */
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;

        /**
         * Created once by source() and reused, so every read goes through the same counting
         * wrapper and the same running total.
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
            // ForwardingSource passes each read through unchanged; only the counter and the
            // callback are added.
            return new ForwardingSource(source) {
                // Running total across reads, kept in the anonymous source so it lives as long as
                // bufferedSource.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);

                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (progressListener != null) {
                        // For example, a 1000-byte body read as 600, then 400, then end of stream
                        // reports (600,1000,false), (1000,1000,false) and (1000,1000,true);
                        // contentLength is -1 when the server sent no length.
                        progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }

    /**
     * Upload counterpart of ProgressResponseBody: forwards the wrapped body's type, length and
     * bytes, and reports how many bytes have been written to the network.
     */
    public static class ProgressRequestBody extends RequestBody {

        private final RequestBody requestBody;

        private final ProgressListener progressListener;

        private BufferedSink bufferedSink;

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
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new counting sink is built on each writeTo, so a repeated write starts its count
            // from zero.
            bufferedSink = Okio.buffer(sink(sink));
            requestBody.writeTo(bufferedSink);
            // Flush pushes the bytes still held in the buffer through the counting sink; without
            // it the last chunk, and with it the done report, would not be written.
            bufferedSink.flush();
        }

        private Sink sink(Sink sink) {
            return new ForwardingSink(sink) {

                long bytesWritten = 0L;
                // 0 means the length has not been fetched yet; the outer body's contentLength() is
                // read on the first write.
                long contentLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);

                    if (contentLength == 0) {
                        contentLength = contentLength();
                    }

                    bytesWritten += byteCount;
                    if (progressListener != null) {
                        // For example, a 2048-byte body written as 1024 and then 1024 reports
                        // (1024,2048,false) and then (2048,2048,true).
                        progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                    }
                }
            };
        }
    }

    /**
     * Called repeatedly with the running byte count, the total length and whether the transfer has
     * finished, from the thread doing the I/O.
     */
    public interface ProgressListener {
        void onProgress(long currentBytes, long contentLength, boolean done);
    }

}
