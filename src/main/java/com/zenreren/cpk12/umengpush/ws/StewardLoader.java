/*
 * Wraps the steward HTTP API. The constructor turns the private Retrofit interface into a proxy,
 * and each public method calls one endpoint and passes its Observable through ObjectLoader's
 * observe. The endpoints add or delete this device's mobile access record, fetch the WebSocket
 * info as a string, and read the unread counts for a user, user type and school.
 */
package com.zenreren.cpk12.umengpush.ws;

import com.zenreren.cpbase.authentication.library.ObjectLoader;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 校园助手（消息推送）接口
 */
public class StewardLoader extends ObjectLoader {

    private final StewardServer server;

    public StewardLoader(Retrofit retrofit) {
        // The Retrofit passed in sets the base URL, the converter and any headers. StewardServer
        // must stay an interface, because Retrofit.create accepts only interfaces.
        server = retrofit.create(StewardServer.class);
    }

    private interface StewardServer {
        @POST("api/MobileAccess/AddMobileAccessRecord")
        Observable<BaseResult<Integer>> addMobileAccessRecord(@Body RequestDeviceToekn body);

        /**
         * Unlike the add call, delete takes a raw RequestBody, so the caller builds and encodes
         * the body itself.
         */
        @POST("api/MobileAccess/DeleteMobileAccessRecord")
        Observable<BaseResult<Integer>> deleteMobileAccessRecord(@Body RequestBody body);

        @GET("api/WebSocket/GetWebSocketInfo")
        Observable<BaseResult<String>> getWebSocketInfo();

        /**
         * All four values go into the query string, and userType is sent as a decimal number.
         */
        @GET("api/Remind/GetNewRemindCount")
        Observable<BaseResult<MessageCountBean>> getNewRemindCount(@Query("token") String token,
                                                                   @Query("userID") String userID,
                                                                   @Query("userType") int userType,
                                                                   @Query("schoolID") String schoolID);
    }

    public Observable<BaseResult<Integer>> addMobileAccessRecord(RequestDeviceToekn body) {
        return observe(server.addMobileAccessRecord(body));
    }

    public Observable<BaseResult<Integer>> deleteMobileAccessRecord(RequestBody body) {
        return observe(server.deleteMobileAccessRecord(body));
    }

    public Observable<BaseResult<String>> getWebSocketInfo() {
        return observe(server.getWebSocketInfo());
    }

    public Observable<BaseResult<MessageCountBean>> getNewRemindCount(String token, String userID, int userType, String schoolID) {
        return observe(server.getNewRemindCount(token, userID, userType, schoolID));
    }
}
