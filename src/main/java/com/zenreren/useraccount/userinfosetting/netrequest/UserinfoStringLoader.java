/*
 * Sends personal-settings calls as GET requests to one fixed path, with method, token and params
 * as query parameters, and returns the raw response text. Every public method sends the identical
 * request through the same Retrofit proxy and passes it to the inherited observe. They differ only
 * in name, so the method argument alone picks the server operation.
 */
package com.zenreren.useraccount.userinfosetting.netrequest;

import com.zenreren.cpbase.authentication.library.ObjectLoader;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 个人设置接口（Service_PersonalMgr.ashx），返回字符串：{"error":0,"data":{...}}，error 为 3 表示令牌失效
 */
public class UserinfoStringLoader extends ObjectLoader {

    private static final String PATH = "UserMgr/PersonalMgr/API/Service_PersonalMgr.ashx";

    private final UserinfoServer server;

    public UserinfoStringLoader(Retrofit retrofit) {
        // The interface declares Observable<String> bodies, which the scalars converter from
        // getStringRetrofit produces.
        server = retrofit.create(UserinfoServer.class);
    }

    private interface UserinfoServer {
        @GET(PATH)
        Observable<String> request(@Query("method") String method,
                                   @Query("token") String token,
                                   @Query("params") String params);
    }

    /**
     * 修改个人信息
     */
    public Observable<String> setUserinfo(String method, String token, String params) {
        return observe(server.request(method, token, params));
    }

    /**
     * 修改密码
     */
    public Observable<String> updatePwd(String method, String token, String params) {
        return observe(server.request(method, token, params));
    }

    /**
     * 设置密保邮箱
     */
    public Observable<String> setSecEmail(String method, String token, String params) {
        return observe(server.request(method, token, params));
    }

    /**
     * 获取安全信息（密码状态、密保问题、邮箱）
     */
    public Observable<String> getUserSecInfo(String method, String token, String type) {
        // type is sent in the params query slot.
        return observe(server.request(method, token, type));
    }
}
