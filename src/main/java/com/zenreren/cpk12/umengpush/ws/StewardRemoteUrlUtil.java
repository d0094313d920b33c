/*
 * Links the current user to the campus steward push service, and later removes that link.
 * getRemoteStewardUrl reads the steward base URL and posts the stored device token with the
 * current user's identity. It also asks the server for a WebSocket URL, saves it under
 * "key_ws_url" in the "lg_steward_sp" preferences, and enqueues MyJobIntentService work.
 * deleteDeviceToken undoes this: it removes the server record, closes the connection, stops the
 * service, clears notifications and reports the outcome to OnSuccessAndFailListener. Static
 * helpers start or stop the service, clear notifications when the user changes, and keep one
 * shared screen-state receiver.
 */
package com.zenreren.cpk12.umengpush.ws;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpk12.baselibrary.wsservice.PlatformUrlUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * 校园助手的远程服务器基本url地址
 */
public class StewardRemoteUrlUtil {
    private static final String TAG = "PushLog:消息推送";
    /**
     * The one shared instance, created lazily in getInstance. It is volatile so that
     * double-checked creation publishes a fully built object.
     */
    private static volatile StewardRemoteUrlUtil mInstance;
    /**
     * Holds the most recently registered receiver so unRegisterScreensReceiver can remove it. A
     * second registration replaces this reference.
     */
    private static ScreenStatusReceiver bootCompletedReceiver;
    private Context context;
    private SharedPreferences stewardSP;

    private StewardRemoteUrlUtil(Context context) {
        this.context = context;
        stewardSP = context.getSharedPreferences("lg_steward_sp", Context.MODE_PRIVATE);
    }

    public static StewardRemoteUrlUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (StewardRemoteUrlUtil.class) {
                if (mInstance == null) {
                    // Stores the application context, not the caller's, so the singleton does not
                    // keep an Activity alive. Later calls ignore their context argument.
                    mInstance = new StewardRemoteUrlUtil(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public void setStewardUrl(String stewardUrl) {
        PlatformUrlUtils.setStewardUrl(stewardUrl);
    }

    /***
     *
     * 获取消息推送的基本地址
     */
    public void getRemoteStewardUrl() {
        String stewardUrl = PlatformUrlUtils.getStewardUrl();
        // Nothing is sent until a steward URL has been set, for example through setStewardUrl. The
        // token post and the WebSocket lookup are separate requests, and neither waits for the
        // other.
        if (!TextUtils.isEmpty(stewardUrl)) {
            postAddDeviceToken(context, stewardUrl);
            Log.i("PushLog", "获取消息推送基本地址：" + stewardUrl);
            getWSRemoteUrl(stewardUrl);
        }
    }

    /**
     * 把用户获取的DeviceToken和当前用户信息一起提交到校园助手服务里
     *
     * @param context
     * @param stewardUrl
     */
    private void postAddDeviceToken(Context context, String stewardUrl) {
        SharedPreferences sp = context.getSharedPreferences("sp_umeng_device_token", Context.MODE_PRIVATE);
        String deviceToken = sp.getString("key_umeng_device_token", "");
        Log.i(TAG, "accept device_token: " + deviceToken);
        // An empty token means none was saved under "key_umeng_device_token", so the server call
        // is skipped.
        if (!TextUtils.isEmpty(deviceToken)) {
            RequestDeviceToekn requestDeviceToekn = new RequestDeviceToekn();
            requestDeviceToekn.setSessionID(deviceToken);
            requestDeviceToekn.setUserID(CurrentUser.UserID);
            // Client type 2 is the same value deleteDeviceToken sends, so the delete matches
            // records added here.
            requestDeviceToekn.setClientType(2);
            requestDeviceToekn.setUserType(CurrentUser.UserType);
            Retrofit gsonTokenRetrofit = RetrofitServiceManager.getGsonTokenRetrofit(stewardUrl, CurrentUser.Token);
            StewardLoader loader = new StewardLoader(gsonTokenRetrofit);
            loader.addMobileAccessRecord(requestDeviceToekn).subscribe(new Consumer<BaseResult<Integer>>() {
                @Override
                public void accept(BaseResult<Integer> result) throws Exception {
                    // Only a 200 status is logged as success. Other codes and errors give at most
                    // a log line, and nothing is retried.
                    if (result.getStatusCode() == 200) {
                        Log.i(TAG, "accept: 添加设备成功！");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    Log.i(TAG, "accept: 添加设备失败！");
                }
            });
        }
    }

    /**
     * 开始解析socket数据
     */
    private void doWSSocketThing() {
        Intent intent = new Intent();
        MyJobIntentService.enqueueWork(context, intent);
    }


    /**
     * 获取推送的WebSocket的url
     *
     * @param stewardUrl
     */
    private void getWSRemoteUrl(String stewardUrl) {
        Retrofit gsonTokenRetrofit = RetrofitServiceManager.getGsonTokenRetrofit(stewardUrl, CurrentUser.Token);
        StewardLoader loader = new StewardLoader(gsonTokenRetrofit);
        loader.getWebSocketInfo().subscribe(new Consumer<BaseResult<String>>() {
            @Override
            public void accept(BaseResult<String> result) throws Exception {
                // A non-200 status or an error keeps the previously stored WebSocket URL and
                // enqueues no work.
                if (result.getStatusCode() == 200) {
                    String data = result.getData();
                    Log.e("PushLog", "webSocketUrl:" + data);
                    stewardSP = context.getSharedPreferences("lg_steward_sp", Context.MODE_PRIVATE);
                    // The URL is saved before the work is enqueued, and apply writes it to disk
                    // asynchronously.
                    stewardSP.edit().putString("key_ws_url", data).apply();
                    doWSSocketThing();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

            }
        });
    }


    public void deleteDeviceToken(OnSuccessAndFailListener listener) {

        String stewardUrl = PlatformUrlUtils.getStewardUrl();
        // Without a steward URL the listener is told false at once, and no request is made.
        if (TextUtils.isEmpty(stewardUrl)) {
            listener.status(false);
            return;
        }

        // Unlike registration, this Retrofit instance is built without the user token.
        Retrofit gsonRetrofit = RetrofitServiceManager.getGsonRetrofit(stewardUrl);
        StewardLoader loader = new StewardLoader(gsonRetrofit);

        Map<String, String> deleteOption = new HashMap<>();
        deleteOption.put("UserID", CurrentUser.UserID);
        deleteOption.put("ClientType", "2");
        String json = new Gson().toJson(deleteOption);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        loader.deleteMobileAccessRecord(requestBody).subscribe(new Consumer<BaseResult<Integer>>() {
            @Override
            public void accept(BaseResult<Integer> result) throws Exception {
                if (result.getStatusCode() == 200) {
                    Log.i(TAG, "accept: 删除设备成功！");
                    // On success the socket is closed before the service is stopped. This app's
                    // notifications are cleared before the listener receives true.
                    MyJobIntentService.closeConnect();
                    Intent intent = new Intent(context, MyJobIntentService.class);
                    context.stopService(intent);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    listener.status(true);
                } else {
                    listener.status(false);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                listener.status(false);
            }
        });
    }

    /**
     * 用户变更时删除之前的通知
     *
     * @param context
     */
    public static void handleNotification(Context context) {
        /***
         *
         * 这里校验两个User是否是同一个人，不同则删除消息通知内容
         */
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_old_user_id", Context.MODE_PRIVATE);
        String oldUserId = sharedPreferences.getString("key_old_user_id", "");
        // When no ID is stored, the current user ID is simply recorded. Example: stored "A" and
        // current "B" differ, so "B" is stored and all notifications are cancelled. Stored "a" and
        // current "A" match because the comparison ignores case, so notifications are kept.
        if (TextUtils.isEmpty(oldUserId)) {
            sharedPreferences.edit().putString("key_old_user_id", CurrentUser.UserID).commit();
        } else {
            if (!oldUserId.equalsIgnoreCase(CurrentUser.UserID)) {
                sharedPreferences.edit().putString("key_old_user_id", CurrentUser.UserID).commit();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            } else {
                sharedPreferences.edit().putString("key_old_user_id", CurrentUser.UserID).commit();
            }
        }
    }

    /**
     * 停止服务
     */
    public static void closeWSService(Context context) {
        MyJobIntentService.closeConnect();
        Intent intent = new Intent(context, MyJobIntentService.class);
        context.stopService(intent);
    }


    /**
     * 开启服务
     */
    public static void openWSService(Context context) {
        // Enqueues an empty intent, as doWSSocketThing does, without fetching a new WebSocket URL
        // first.
        Intent intent = new Intent();
        MyJobIntentService.enqueueWork(context, intent);
    }

    /**
     * 注册广播
     */
    public static void registerScreensReceiver(Activity activity) {
        //创建BroadcastReceiver
        bootCompletedReceiver = new ScreenStatusReceiver();
        //创建IntentFilter对象
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Listens for screen-on, screen-off and unlock broadcasts. The receiver is registered on
        // the given activity, so it must be unregistered with that same activity.
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        //注册广播
        activity.registerReceiver(bootCompletedReceiver, intentFilter);
    }

    /**
     * 解绑接收器
     *
     * @param activity
     */
    public static void unRegisterScreensReceiver(Activity activity) {
        // The null check covers calls made before any registration.
        if (bootCompletedReceiver != null) {
            activity.unregisterReceiver(bootCompletedReceiver);
        }
    }

    public void clearSPFile(Context context) {
        stewardSP = context.getSharedPreferences("lg_steward_sp", Context.MODE_PRIVATE);
        // Removes every key in "lg_steward_sp", including the saved WebSocket URL. commit writes
        // synchronously.
        stewardSP.edit().clear().commit();
    }


    /**
     * Callback for deleteDeviceToken. It receives true only when the server answers with status
     * 200.
     */
    public interface OnSuccessAndFailListener {
        void status(boolean sucess);
    }
}
