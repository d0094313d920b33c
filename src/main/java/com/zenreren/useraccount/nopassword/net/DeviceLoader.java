/*
 * Wraps the bound-device requests for password-free login: listing a user's devices, unbinding one
 * and binding the current one. The constructor has Retrofit build the private DeviceServer
 * interface, and each public method passes that call's Observable through the inherited observe
 * method before returning it.
 */
package com.zenreren.useraccount.nopassword.net;

import com.zenreren.cpbase.authentication.library.ObjectLoader;
import com.zenreren.useraccount.library.BaseResult;
import com.zenreren.useraccount.nopassword.bean.Device;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 免密码登录的设备绑定接口
 */
public class DeviceLoader extends ObjectLoader {

    private final DeviceServer deviceServer;

    public DeviceLoader(Retrofit retrofit) {
        // Retrofit generates the DeviceServer implementation from its annotations, and it resolves
        // every path against the base URL of the given instance.
        deviceServer = retrofit.create(DeviceServer.class);
    }

    /**
     * The list request is a GET with userID in the query; the two writes are POST requests with
     * form-encoded fields UserID, DeviceID and, for binding, DeviceName.
     */
    private interface DeviceServer {
        /**
         * 账号绑定的全部设备
         */
        @GET("UserMgr/UserAccount/GetBindDevices")
        Observable<BaseResult<List<Device>>> getBindDevices(@Query("userID") String userID);

        /**
         * 解除设备绑定
         */
        @FormUrlEncoded
        @POST("UserMgr/UserAccount/UnBindDevice")
        Observable<BaseResult<Object>> unBindDevice(@Field("UserID") String userID, @Field("DeviceID") String deviceID);

        /**
         * 绑定本机
         */
        @FormUrlEncoded
        @POST("UserMgr/UserAccount/BindDevice")
        Observable<BaseResult<Object>> bindDevice(@Field("UserID") String userID, @Field("DeviceID") String deviceID,
                                                  @Field("DeviceName") String deviceName);
    }

    public Observable<BaseResult<List<Device>>> getBindDevices(String userID) {
        return observe(deviceServer.getBindDevices(userID));
    }

    public Observable<BaseResult<Object>> unBindDevice(String userID, String deviceID) {
        return observe(deviceServer.unBindDevice(userID, deviceID));
    }

    /**
     * Goes to the BindDevice endpoint; the caller supplies this device's ID and name.
     */
    public Observable<BaseResult<Object>> bindCurrentDevice(String userID, String deviceID, String deviceName) {
        return observe(deviceServer.bindDevice(userID, deviceID, deviceName));
    }
}
