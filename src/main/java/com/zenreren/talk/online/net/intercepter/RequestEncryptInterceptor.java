/*
 * Rewrites each request passing through the OkHttp chain so that its data travels encrypted and
 * signed. intercept first picks the data, which is the decoded query when there is no non-empty
 * body and otherwise the body text, then builds a salt, app key and sign from APIEncryptHelper and
 * encrypts the data with EncryptUtil under the current user id. Requests that carry a body object
 * are resent as a JSON POST whose body is the ciphertext; requests without one keep their path and
 * get the ciphertext as their whole query string. The user id comes from UserInfo.USER_ID, or from
 * the value given to setUserId when that is null.
 */
package com.zenreren.talk.online.net.intercepter;

import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.talk.online.api.UserInfo;
import com.zenreren.talk.online.net.apiEncrypt.APIEncryptHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestEncryptInterceptor implements Interceptor {
    /**
     * Fallback user id, read only when UserInfo.USER_ID is null; it stays null until setUserId is
     * called.
     */
    private String userId;
    private static RequestEncryptInterceptor instance;
    public void setUserId(String id) {
        userId = id;
    }
    /**
     * Lazily creates the single shared instance, checking again inside the class lock so two
     * threads racing here still get one object.
     */
    public static RequestEncryptInterceptor getInstance() {
        if (instance == null) {
            synchronized (RequestEncryptInterceptor.class) {
                if (instance == null) {
                    instance = new RequestEncryptInterceptor();
                }
            }
        }
        return instance;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        //拦截器

        //获取当前请求
        String toData="";
        // The URL is decoded before splitting, so the decoded query is what gets signed and
        // encrypted, and a GET is rebuilt from this decoded form. Encoded % & + = ? and a bare +
        // stay as they were sent, so a value keeps its separators and plus signs.
        String url = URLDecoder.decode(chain.request().url().toString()
                .replaceAll("(?i)%(25|26|2B|3D|3F)", "%25$1").replace("+", "%2B"), "UTF-8");
        Request originalRequest = chain.request();
        // The query is the data unless a non-empty body is sent.
        boolean queryData = url.contains("?") && (originalRequest.body() == null || originalRequest.body().contentLength() == 0);
        if (queryData){
            // Takes all the text after the first '?'.
            toData=url.substring(url.indexOf('?') + 1);
            Log.e("Get请求", "query length " + toData.length());
        }else{
            Log.e("aaaa","当前是post请求");
            //post 获取body
            RequestBody requestBody = originalRequest.body();
            // With no body and no '?', neither branch sets the data, so an empty string is signed
            // and encrypted.
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // The body text is read in the charset named by its content type, falling back
                    // to UTF-8 when the type or its charset is absent.
                    charset = contentType.charset(charset);
                }
                toData = buffer.readString(charset);

                Log.e("aaaa", "获取加密内容");
            }

        }

        //根据原请求生成对应的密钥secret、签名sign、salt
        String salt = APIEncryptHelper.getSalt() + "";
        String appKey = APIEncryptHelper.getAppKey() + "";
        // Appending "" turns a null result from any helper into the text null instead of leaving a
        // null header value.
        String sign = APIEncryptHelper.getSign(salt,
                toData, UserInfo.USER_ID == null ? userId : UserInfo.USER_ID) + "";

        String token="";
         if (CurrentUser.Token!=null){
             token=CurrentUser.Token;

         }

        //加密失败时终止请求
        String jm;

         // Wrapping the failure in IOException lets it leave intercept, which only declares
         // IOException, so the caller sees a failed call.
         try{
             jm=EncryptUtil.EncryptCode(UserInfo.USER_ID == null ? userId : UserInfo.USER_ID, toData);
         }catch (Exception e){
             Log.e("network error",e.toString());
             throw new IOException(e);
         }
        //走post
        if (originalRequest.body() != null) {
            //jm是加密后的
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // Every request with a body object, even an empty one, goes out as POST with the
            // ciphertext as an application/json body, whatever method it had.
            RequestBody postBody = RequestBody.create(JSON, jm);

            Log.e("当前是Post请求","aaaaa");

            //1、更新请求头
            //盐值、用户id等要方法请求头中
            Request request;
            Request.Builder builder = originalRequest.newBuilder();

            String toDataNen="";
            // With a query and an empty body, jm is the encrypted query, the sign is MD5 of
            // appKey + salt + query, and no secret header is sent.
            if (queryData){

                String[] urls=url.split("\\?");
                 toDataNen=url.substring(url.indexOf('?') + 1);

                Log.e("toData", "length " + toDataNen.length());
                // Example: appKey K, salt 123 and query a=1 give the MD5 of the text K123a=1.
                String sign_new= EncryptUtil.MD5(appKey+salt+toDataNen);
                Log.e("sign_new", "sign set");

                // The request keeps its original URL, query included; header replaces any header
                // of the same name already on the request.
                request = builder.header("platform", appKey)
                        .header("timestamp", salt)
                        .header("sign", sign_new)
                        .header("context", "CONTEXT03")
                        .header("token", token)
                        .post(postBody)
                        .build();

                Log.e("加密url",request.url().encodedPath());

            }else{
                // Only this body path adds the secret header, built from the same user id used for
                // encryption.
                request = builder.header("platform", appKey)
                        .header("timestamp", salt)
                        .header("sign", sign)
                        .header("context", "CONTEXT03")
                        .header("token", token)
                        .header("secret", APIEncryptHelper.getSecret(UserInfo.USER_ID == null ? userId : UserInfo.USER_ID))
                        .post(postBody)
                        .build();

                Log.e("aaaaaaaaaaa", "platform:" + appKey);
                Log.e("aaaaaaaaaaa", "timestamp set");
                Log.e("aaaaaaaaaa", "sign set");
                Log.e("aaaaaaaaaaaaa", "context:" + "CONTEXT03");
            }

            return chain.proceed(request);
        } else {
            Log.e("当前是get请求","aaaaa");
            //走get
            Request request;

            String urll="";
            if (url.contains("?")){
                String[] uu=url.split("\\?");
                urll=uu[0];
            }else{
                urll=url;
            }

            Request.Builder builder = originalRequest.newBuilder();
            // With no '?' the data is empty, yet the URL still gets '?' plus the ciphertext of the
            // empty string.
            request = builder.header("platform", appKey)
                    .header("timestamp", salt)
                    .header("sign", sign)
                    .header("context", "CONTEXT03")
                    .header("token", token)
                    .url(urll + "?" + jm)
                    .build();

            Log.e("aaaaaaaaaaaaa","加密后的url"+urll + "?" + jm);

            Log.e("aaaaaaaaaaa", "platform:" + appKey);
            Log.e("aaaaaaaaaaa", "timestamp set");
            Log.e("aaaaaaaaaa", "sign set");
            Log.e("aaaaaaaaaaaaa", "context:" + "CONTEXT03");

            return chain.proceed(request);
        }
    }
}
