/*
 * Passes each request on unchanged while inspecting the exchange. It captures the request body
 * text and platform header, then reads the whole response body. It returns a fresh response
 * rebuilt from that text and parses the text as a JSON object, checking the Status, status, Code
 * and code fields for failure values. Failure values and exceptions are both routed to
 * appendErrorRequestMsg. A separate static helper appends text to a log file on external storage.
 */
package zenreren.com.net.retrofitrxjava.interceptor;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class NetworkIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        Response response = null;
        String requestBody = null;
        String responseBody = null;
        String url = null;
        String interval = "";
        String platform = "";
        // Taken before proceed, so interval covers the downstream chain plus reading the response
        // body.
        long startNetworkTime = System.currentTimeMillis();
        try {
            request = chain.request();
            url = request.url().toString();

            requestBody = getRequestBody(request);

            platform = request.headers().get("platform");

            response = chain.proceed(request);

            ResponseBody body = response.body();
            if (body != null) {
                // string() reads the whole body into memory and consumes it, so the response
                // returned below must carry a new body built from this text and the same content
                // type.
                responseBody = body.string();
                String httpCode = String.valueOf(response.code());
                MediaType contentType = response.body().contentType();
                //响应体已被读取，重新构建响应
                ResponseBody responseBodys = ResponseBody.create(contentType, responseBody);
                response = response.newBuilder().body(responseBodys).build();
                long time = System.currentTimeMillis() - startNetworkTime;
                interval = String.valueOf(time);


                // parseString throws on non-JSON text, and getAsJsonObject throws for arrays or
                // primitives. Either goes to the catch, which still returns the rebuilt response
                // because response is set by then.
                JsonElement jsonElement = JsonParser.parseString(responseBody);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                String status_1 = "";
                JsonElement status = jsonObject.get("Status");
                if (status != null) {
                    // toString gives the JSON form. A numeric -1 becomes "-1" and matches, but a
                    // string value "-1" keeps its quotes and does not match.
                    status_1 = status.toString();
                    if (!TextUtils.isEmpty(status_1) && TextUtils.equals(status_1, "-1")) {
                        //非正常情况
                        appendErrorRequestMsg(url, requestBody, platform, responseBody, "");
                    }

                }

                status = jsonObject.get("status");
                if (status != null) {
                    status_1 = status.toString();
                    // Any lowercase status other than 200 or 201 counts as a failure, for example
                    // 404. The four checks are independent, so one body can be reported several
                    // times.
                    if (!TextUtils.isEmpty(status_1) && !TextUtils.equals(status_1, "200") && !TextUtils.equals(status_1, "201")) {
                        //非正常情况
                        appendErrorRequestMsg(url, requestBody, platform, responseBody, "");
                    }
                }


                status = jsonObject.get("Code");
                if (status != null) {
                    status_1 = status.toString();
                    if (!TextUtils.isEmpty(status_1) && TextUtils.equals(status_1, "-1")) {
                        //非正常情况
                        appendErrorRequestMsg(url, requestBody, platform, responseBody, "");
                    }
                }

                status = jsonObject.get("code");
                if (status != null) {
                    status_1 = status.toString();
                    if (!TextUtils.isEmpty(status_1) && TextUtils.equals(status_1, "-1")) {
                        //非正常情况
                        appendErrorRequestMsg(url, requestBody, platform, responseBody, "");
                    }
                }
            }
        } catch (Exception e) {
            // A failure in the downstream chain leaves response null and is rethrown, wrapped in
            // IOException if needed because intercept declares only IOException. Later failures,
            // such as JSON parsing, are reported and the response is still returned.
            appendErrorRequestMsg(url, requestBody, platform, responseBody, e.toString());
            if (response == null) {
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }

        return response;
    }

    /**
     * 请求错误情况的处理，目前只生成当前时间字符串
     */
    private void appendErrorRequestMsg(String url, String reqBody, String platform, String respBody, String errMsg) {
        String nowTime = "";


        // The pattern gives minute precision, formatted with Locale.CHINA.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        nowTime = df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取 RequestBody
     *
     * @param request 请求
     * @return 请求体内容，无请求体时为空字符串
     */
    private String getRequestBody(Request request) {
        if (null == request) {
            return "";
        }
        RequestBody requestBody = request.body();
        if (null == requestBody) {
            return "";
        }
        String bodyToString = "";
        try {
            Buffer sink = new Buffer();
            // Always decodes as UTF-8, whatever charset the body declares. On IOException the
            // stack trace is printed and the empty string is returned.
            requestBody.writeTo(sink);//Okio
            bodyToString = sink.readString(StandardCharsets.UTF_8);
        } catch (IOException e) {

            e.printStackTrace();
        }
        return bodyToString;
    }

    /**
     * 错误数据写入文件
     *
     * @param info 要写入的内容
     */
    private static void saveCrashInfo2File(String info) {
        // Null or empty text writes nothing.
        if (TextUtils.isEmpty(info)) return;
        try {
            // Writes only while external storage is mounted; otherwise the call does nothing.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String myFilePath = Environment.getExternalStorageDirectory() + "/Android/data/com.zenreren.aiLessonPreparatio1/files/logs";

                File fileDir = new File(myFilePath);
                // mkdir creates only the last directory level. If a parent is missing, the
                // FileWriter below throws and the catch logs it.
                if (!fileDir.exists()) {
                    // 文件夹不存在时创建
                    fileDir.mkdir();
                }

                File file = new File(myFilePath + "/log-request.txt");
                // Opens the file in append mode, so each call adds to the end of log-request.txt
                // instead of replacing it.
                FileWriter fw = new FileWriter(file, true);
                fw.write(info);
                fw.close();
            }

        } catch (Exception e) {
            Log.e("aaaaaaaaaa", "an error occured while writing file...", e);
        }
    }

}
