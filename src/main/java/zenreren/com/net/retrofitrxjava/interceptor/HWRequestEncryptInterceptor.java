/*
 * Rewrites every outgoing request into a signed, encrypted form. The plaintext is either the
 * decoded URL query or the body text, and it is encrypted with CurrentUser.UserID, not the userId
 * field. Platform, timestamp, sign, client type and token headers are computed through
 * APIEncryptHelper. Requests with a body are re-sent as a POST whose JSON body is the ciphertext.
 * Body-less requests keep their path and carry the ciphertext as their whole query string.
 */
package zenreren.com.net.retrofitrxjava.interceptor;

import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HWRequestEncryptInterceptor implements Interceptor {
    /**
     * Created lazily by getInstance, which repeats the null check inside the lock so concurrent
     * first callers share one instance.
     */
    private static HWRequestEncryptInterceptor instance;
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public static HWRequestEncryptInterceptor getInstance() {
        if (instance == null) {
            synchronized (RequestEncryptInterceptor.class) {
                if (instance == null) {
                    instance = new HWRequestEncryptInterceptor();
                }
            }
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The URL is percent-decoded first, so the signed and encrypted query is the decoded text;
        // for example, a%20b becomes "a b".
        String url = URLDecoder.decode(chain.request().url().toString(), "UTF-8");
        Request request = chain.request();
        String timestamp = "";
        String sign = "";
        String platform = "";
        String mEncryptStr = "";
        //有参数且无请求体（或请求体为空）时加密url中的参数，否则加密请求体
        boolean queryData = url.contains("?") && (request.body() == null || request.body().contentLength() == 0);
        if (queryData) {
            //当前请求是get请求，取url中的参数
            String url_param = url.substring(url.indexOf('?') + 1);
            Log.e("Get请求", "query length " + url_param.length());

            mEncryptStr = url_param;

        } else {
            Log.e("aaaa", "当前是post请求");
            //post请求，取请求体内容进行加密
            RequestBody requestBody_post = request.body();
            if (requestBody_post != null) {
                Buffer buffer = new Buffer();
                // Reads the body text through writeTo into an Okio buffer and decodes it with the
                // Content-Type charset, or UTF-8 when none is declared.
                requestBody_post.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody_post.contentType();
                String body = buffer.readString(contentType != null ? contentType.charset(charset) : charset);
                mEncryptStr = body;
                Log.e("aaaa", "获取加密内容");

            }
        }

        timestamp = "" + APIEncryptHelper.getSalt();

        platform = "" + APIEncryptHelper.getAppKey();

        // The sign is computed from the plaintext parameters, which getSign encrypts on its own,
        // not from ret.
        sign = "" + APIEncryptHelper.getSign(timestamp, mEncryptStr, CurrentUser.UserID);

        //token
        String token = "";
        if (CurrentUser.Token != null) {
            token = CurrentUser.Token;
        } else {
            token = "";
        }

        String ret = mEncryptStr;
        // If encryption throws, ret keeps the plaintext and the request is still sent with it.
        try {
            ret = EncryptUtil.EncryptCode(CurrentUser.UserID, mEncryptStr);
            Log.e("aaaaaaaaaaaaaaaa", "post加密后的内容：" + ret);
        }catch (Exception e){
            Log.e("network error", e.toString());
        }
        // Any request carrying a body, even an empty one, is rebuilt as a POST whose body is ret
        // labelled as JSON, whatever its original method and content type.
        if (request.body() != null) {
            Log.e("当前是Post请求", "aaaaa");

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ret);

            Request.Builder builder = request.newBuilder();
            Request newRequest = null;
            if (queryData) {
                String toData = url.substring(url.indexOf('?') + 1);
                Log.e("toData", "length " + toData.length());
                // Here the body was empty, so the sign is MD5 of platform, timestamp and the raw
                // decoded query with no encryption step, replacing the getSign value; no secret
                // header is added.
                String sign_new = EncryptUtil.MD5(platform + timestamp + toData);//按url中的参数重新计算sign
                Log.e("sign_new", "sign set");
                builder.header("platform", platform)
                        .header("timestamp", timestamp)
                        .header("sign", sign_new)
                        .header("context", "CONTEXT03")                     //客户端类型
                        .header("token", token);
                Log.e("aaaaaaaaaaa", "platform:" + platform);
                Log.e("aaaaaaaaaaa", "timestamp set");
                Log.e("aaaaaaaaaa", "sign set");
                newRequest = builder.post(requestBody)
                        .build();
                Log.e("加密url", newRequest.url().encodedPath());
            } else {
                // Only this branch sends the user-derived secret header.
                builder.header("platform", platform)
                        .header("timestamp", timestamp)
                        .header("sign", sign)
                        .header("context", "CONTEXT03") //客户端类型
                        .header("secret", APIEncryptHelper.getSecret(CurrentUser.UserID))
                        .header("token", token);
                newRequest = builder.post(requestBody)
                        .build();
                Log.e("aaaaaaaaaaaaa", "加密后的url" + url + "?" + ret);
                Log.e("aaaaaaaaaaa", "platform:" + platform);
                Log.e("aaaaaaaaaaa", "timestamp set");
                Log.e("aaaaaaaaaa", "sign set");
                Log.e("aaaaaaaaaaaaa", "context:CONTEXT03");
            }
            return chain.proceed(newRequest);


        } else {
            Log.e("当前是get请求", "aaaaa");
            //当前请求是get请求
            if (url.contains("?")) {
                url = url.split("\\?")[0];
            }

            Request.Builder builder = request.newBuilder();
            builder.header("platform", platform)
                    .header("timestamp", timestamp)
                    .header("sign", sign)
                    .header("context", "CONTEXT03")                     //客户端类型
                    .header("token", token);
            Request newRequest = builder.url(url + "?" + ret)
                    .build();


            Log.e("aaaaaaaaaaaaa", "加密后的url" + url + "?" + ret);
            Log.e("aaaaaaaaaaa", "platform:" + platform);
            Log.e("aaaaaaaaaaa", "timestamp set");
            Log.e("aaaaaaaaaa", "sign set");
            Log.e("aaaaaaaaaaaaa", "context:CONTEXT03");
            return chain.proceed(newRequest);

        }

    }
}
