/*
 * Sends each outgoing OkHttp request down one of three paths: unchanged, rewritten with the
 * current token but left readable, or rewritten with the token, encrypted with
 * EncryptUtil.EncryptCode and signed. intercept chooses the path from substrings of the URL, the
 * systemID header and whether the parameters mention a token. notSecretParams and addSecretParams
 * both read parameters from the query string for GET and from the body for other methods, then
 * rebuild the request. Static state in Network (serverTime, localTime) and CurrentUser (Token,
 * UserID) supplies timestamps, tokens and the platform value, so these should be set before
 * requests go out.
 */
package zenreren.com.net.retrofitrxjava.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import zenreren.com.net.retrofitrxjava.network.Network;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

/**
 * 对请求的参数进行加密, platform ->guid
 *
 */
public class RequestEncryptInterceptor implements Interceptor {

    /**
     * Sent as "Bearer " plus this value on the systemID 930 paths, read each time a request is
     * built; if it was never assigned, string concatenation sends the literal text "Bearer null".
     */
    public static String Authorization;

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        // Both Network fields are overwritten before any branch, so they hold the URL of the
        // latest request to enter this interceptor, whichever path it then takes.
        Network.currentUrl = url;
        Log.e("url", url);
        Network.errorUrl = url;
        Request request = chain.request();
        // The substring checks run on the whole URL, query included, so a parameter value
        // containing one of these words also routes the request to encryption.
        if (url.contains("Gather") || url.contains("Cheat") || url.contains("QueryTask")) {
            return addSecretParams(chain);
        }
        // OkHttp header lookup ignores case; with no such header the value is null, and the
        // TextUtils.isEmpty guards below then skip every systemID-specific branch.
        String systemId = request.headers().get("systemID");
        //根据系统id 做不同工程的接口加密标识
        if (!TextUtils.isEmpty(systemId)
                && (TextUtils.equals("626", systemId)
                || TextUtils.equals("510", systemId))) {
            return addSecretParams(chain);
        }
        if (url.contains("Decrypt")) {
            return addSecretParams(chain);
        } else {
            String paramsStr;
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                // The body is written into a separate Buffer so it can be read as text; the
                // charset comes from the content type and falls back to UTF-8 when the type names
                // none.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                // Charset UTF8
                Charset UTF8 = StandardCharsets.UTF_8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    UTF8 = contentType.charset(UTF8);
                }
                paramsStr = buffer.readString(UTF8);
                Log.e("aaaa", "不加密的接口。。。" + "paramsStr:" + paramsStr);
            } else {
                // 无 RequestBody 时参数在 Url 的问号后面
                int index1 = url.indexOf("?");
                paramsStr = url.substring(index1 + 1);
            }

            // These two endpoints skip token refresh and signing; the query is percent-decoded
            // once and the request is rebuilt from the decoded string.
            if (url.contains("DebrisPublicWeb.asmx/WS_Get") || url.contains("Service_Basic.asmx/WS_G_GetSubSystemServerInfoForAllSubject")) {
                String rawUrl = chain.request().url().toString();
                int queryStart = rawUrl.indexOf('?');
                if (queryStart >= 0) {
                    // 保留参数值中已编码的 & = + 以及原样的 +
                    rawUrl = rawUrl.substring(0, queryStart + 1)
                            + rawUrl.substring(queryStart + 1).replaceAll("(?i)%(26|3D|2B)", "%25$1").replace("+", "%2B");
                }
                String urlDecode = URLDecoder.decode(rawUrl, "UTF-8");
                Log.e("aaaa", "urlDecode:" + urlDecode);
                request = request.newBuilder().url(urlDecode).build();
                return chain.proceed(request);
            }

            // 参数中带 token 的接口需要更新 Token
            if (!TextUtils.isEmpty(paramsStr) && paramsStr.toLowerCase().contains("token")) {
                if (!TextUtils.isEmpty(systemId) && TextUtils.equals("624", systemId)) {
                    return addSecretParams(chain);
                } else {
                    return notSecretParams(chain);
                }
            }
            if (!TextUtils.isEmpty(systemId) && TextUtils.equals("930", systemId)) {
                Request.Builder requestBuilder = request.newBuilder();
                String nonce = UUID.randomUUID().toString();//Nonce随机字符串
                // The server-minus-local offset shifts the device clock: local 1000 ms, serverTime
                // 5000 and localTime 900 give 5100.
                long timestamp = System.currentTimeMillis() + Network.serverTime - Network.localTime;//时间戳
                String appKey = "YOUR_APP_KEY";//Appkey
                // The sign covers only a fixed secret, the timestamp and the nonce, not the
                // parameters, so the body and query pass through unchanged.
                String encode = EncryptUtil.MD5("YOUR_SIGN_SECRET" + timestamp + nonce);
                Log.e("teachMaterial", "url:" + url);
                Log.e("teachMaterial", "sign:" + encode);
                Log.e("teachMaterial", "timestamp:" + timestamp);
                Log.e("teachMaterial", "nonce:" + nonce);
                Log.e("teachMaterial", "appkey:" + appKey);

                // addHeader appends, so a header of the same name already on the request is kept
                // next to the new one.
                requestBuilder.addHeader("sign", encode);
                requestBuilder.addHeader("timestamp", timestamp + "");
                requestBuilder.addHeader("nonce", nonce + "");
                requestBuilder.addHeader("appkey", appKey + "");
                requestBuilder.addHeader("Authorization", "Bearer " + Authorization);
                Log.e("pmp", "教材的接口" + url);
                return chain.proceed(requestBuilder.url(url).build());
            }
            // Reached only when the parameters do not mention a token, so 624 requests are
            // encrypted either way.
            if (!TextUtils.isEmpty(systemId) && TextUtils.equals("624", systemId)) {
                return addSecretParams(chain);
            }
            // Every other request is forwarded exactly as received.
            return chain.proceed(request);
        }
    }

    //更新参数中的 token, 参数不加密
    private Response notSecretParams(Chain chain) throws IOException {
        // The token is refreshed, then the parameters go back as a JSON body for requests with a
        // body, or as the query string otherwise.
        String url = chain.request().url().toString();
        Request request = chain.request();
        String paramsStr = "";
        // The method comparison is exact, so POST, PUT and all other methods take the body branch.
        if (TextUtils.equals("GET", request.method())) {
            int index1 = url.indexOf("?");
            // GET  方式的 参数 存在 在Url 后面
            if (index1 > 0) {
                for (String item : chain.request().url().queryParameterNames()) {
                    if (item.equalsIgnoreCase("token")) {
                        //找到 token进行替换
                        HttpUrl.Builder builder = chain.request().url().newBuilder();
                        // setQueryParameter replaces every value of that name and keeps the name's
                        // original casing; only the first token-like name is handled, because of
                        // the break.
                        builder.setQueryParameter(item, CurrentUser.Token);
                        url = builder.build().toString();
                        break;
                    }
                }
                //还是要重新 获取 Url  ，因为 中间 已经进行 Token Url 的替换操作
                paramsStr = url.substring(index1 + 1);
            }
        } else {
            //post  方式的 参数 存在 在Body里面
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                // Charset UTF8
                Charset UTF8 = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    UTF8 = contentType.charset(UTF8);
                }
                paramsStr = buffer.readString(UTF8);
                Log.e("aaaa", "参数：" + paramsStr);
                try {
                    // "Token" wins when both spellings exist. A body that is not a JSON object,
                    // such as form data, throws here, and the request is then sent unchanged.
                    JSONObject jsonObject = new JSONObject(paramsStr);
                    if (jsonObject.has("Token")) {
                        jsonObject.put("Token", CurrentUser.Token);
                        paramsStr = jsonObject.toString();
                    } else if (jsonObject.has("token")) {
                        jsonObject.put("token", CurrentUser.Token);
                        paramsStr = jsonObject.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("pmp", "token更新失败：" + e.toString());
                    return chain.proceed(request);
                }
            }
        }
        //增加requestBody
        RequestBody paramsBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr);
        Request.Builder requestBuilder = request.newBuilder();
        //请求体body 不为空  Post 请求
        if (request.body() != null) {
            Headers headers = request.headers();
            request.headers("");
            String systemId = headers.get("systemID");
            // The 930 headers are repeated here because token-bearing requests return before
            // intercept reaches its own 930 branch.
            if (!TextUtils.isEmpty(systemId) && TextUtils.equals("930", systemId)) {
                String nonce = UUID.randomUUID().toString();//Nonce随机字符串
                long timestamp = System.currentTimeMillis() + Network.serverTime - Network.localTime;//时间戳
                String appKey = "YOUR_APP_KEY";//Appkey
                String encode = EncryptUtil.MD5("YOUR_SIGN_SECRET" + timestamp + nonce);
                requestBuilder.addHeader("sign", encode);
                requestBuilder.addHeader("timestamp", timestamp + "");
                requestBuilder.addHeader("nonce", nonce + "");
                requestBuilder.addHeader("appkey", appKey + "");
                requestBuilder.addHeader("Authorization", "Bearer " + Authorization);
                Log.e("teachMaterial", "url:" + url);
                Log.e("teachMaterial", "sign:" + encode);
                Log.e("teachMaterial", "timestamp:" + timestamp);
                Log.e("teachMaterial", "nonce:" + nonce);
                Log.e("teachMaterial", "appkey:" + appKey);
                Log.e("pmp", "教材的接口" + url);
            }
            return chain.proceed(requestBuilder.post(paramsBody).build());
        } else {
            int index1 = url.indexOf("?");
            if (index1 > 0) {
                //有问号。说明 有Get 参数   裁减指定 url 段
                url = url.substring(0, index1);
            }
            Log.e("pmp", url);
            Headers headers = request.headers();
            request.headers("");
            String systemId = headers.get("systemID");
            if (!TextUtils.isEmpty(systemId) && TextUtils.equals("930", systemId)) {
                String nonce = UUID.randomUUID().toString();//Nonce随机字符串
                long timestamp = System.currentTimeMillis() + Network.serverTime - Network.localTime;//时间戳
                String appKey = "YOUR_APP_KEY";//Appkey
                String encode = EncryptUtil.MD5("YOUR_SIGN_SECRET" + timestamp + nonce);
                requestBuilder.addHeader("sign", encode);
                requestBuilder.addHeader("timestamp", timestamp + "");
                requestBuilder.addHeader("nonce", nonce + "");
                requestBuilder.addHeader("appkey", appKey + "");
                requestBuilder.addHeader("Authorization", "Bearer " + Authorization);
                Log.e("teachMaterial", "url:" + url);
                Log.e("teachMaterial", "sign:" + encode);
                Log.e("teachMaterial", "timestamp:" + timestamp);
                Log.e("teachMaterial", "nonce:" + nonce);
                Log.e("teachMaterial", "appkey:" + appKey);
                Log.e("pmp", "教材的接口" + url);
            }
            return chain.proceed(requestBuilder.url(url + "?" + paramsStr).build());
        }
    }

    //更新参数中的 token 并加密参数, 附加签名请求头
    private Response addSecretParams(Chain chain) throws IOException {
        // Parameters are extracted and refreshed as in notSecretParams. A JSON parse failure here
        // only prints the stack trace, and the raw text still goes on to be encrypted.
        String url = chain.request().url().toString();
        Request request = chain.request();
        String paramsStr = "";
        if (TextUtils.equals("GET", request.method())) {
            int index1 = url.indexOf("?");
            // GET  方式的 参数 存在 在Url 后面
            if (index1 > 0) {
                for (String item : chain.request().url().queryParameterNames()) {
                    if (item.equalsIgnoreCase("token")) {
                        //找到 token进行替换
                        HttpUrl.Builder builder = chain.request().url().newBuilder();
                        builder.setQueryParameter(item, CurrentUser.Token);
                        url = builder.build().toString();
                        break;
                    }
                }
                //还是要重新 获取 Url  ，因为 中间 已经进行 Token Url 的替换操作
                paramsStr = url.substring(index1 + 1);
            }
        } else {
            //post  方式的 参数 存在 在Body里面
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                // Charset UTF8
                Charset UTF8 = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    UTF8 = contentType.charset(UTF8);
                }
                paramsStr = buffer.readString(UTF8);
                try {
                    JSONObject jsonObject = new JSONObject(paramsStr);
                    if (jsonObject.has("Token")) {
                        jsonObject.put("Token", CurrentUser.Token);
                        paramsStr = jsonObject.toString();
                    } else if (jsonObject.has("token")) {
                        jsonObject.put("token", CurrentUser.Token);
                        paramsStr = jsonObject.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String platform;
        // Before login the platform is a new random UUID on every request, so two calls never
        // share a platform value; after login it is the user ID.
        if (TextUtils.isEmpty(CurrentUser.UserID)) {
            //未登录时使用随机 guid
            platform = UUID.randomUUID().toString();
        } else {
            //登录情况
            platform = CurrentUser.UserID;
        }

        try {
            // The same platform value is used as the encryption input, the platform header and
            // part of the sign. If encryption throws, the exception is only logged and the
            // unencrypted text is signed and sent.
            paramsStr = EncryptUtil.EncryptCode(platform, paramsStr);
            Log.e("aaa", "加密后的paramsStr:" + paramsStr);
        } catch (Exception e) {
            Log.e("network error", e.toString());
        }
        // The long arithmetic runs before "" turns the result into text, so serverTime 5000,
        // localTime 900 and clock 1000 give "5100".
        String timestamp = System.currentTimeMillis() + Network.serverTime - Network.localTime + "";
        String signStr = platform + timestamp + paramsStr;
        // The MD5 input is platform, timestamp and the encrypted payload joined with no separator;
        // "u1", "5100" and "abc" give MD5("u15100abc").
        String sign = EncryptUtil.MD5(signStr);
        Log.e("timestamp", timestamp);
        Log.e("platform", platform);
        Log.e("sign", sign);

        //将加密后的数据 重新封装      数据进行Post
        RequestBody paramsBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr);
        Request.Builder requestBuilder = request.newBuilder();
        // header() replaces any existing header of the same name, unlike the addHeader calls on
        // the 930 paths.
        requestBuilder.header("platform", platform)
                .header("context", "CONTEXT03")
                .header("timestamp", timestamp)
                .header("sign", sign);
        //请求体body 不为空  Post 请求
        if (request.body() != null) {
            return chain.proceed(requestBuilder.post(paramsBody).build());
        } else {
            int index1 = url.indexOf("?");
            if (index1 > 0) {
                //有问号。说明 有Get 参数   裁减指定 url 段
                url = url.substring(0, index1);
            }
            // The encrypted text becomes the entire query string, replacing the original
            // parameters.
            return chain.proceed(requestBuilder.url(url + "?" + paramsStr).build());
        }
    }

}
