package com.zenreren.cpk12.umengpush.ws;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenreren.cpk12.baselibrary.bean.EventMessage;
import com.zenreren.cpk12.baselibrary.net.RSManager;
import com.zenreren.cpk12.baselibrary.utils.EventBusUtils;
import com.zenreren.cpk12.umengpush.R;
import com.zenreren.cpk12.umengpush.umeng.UMPushHelper;

import io.reactivex.functions.Consumer;

import retrofit2.Retrofit;

/***
 *
 * 服务端消息的接收
 */
public class WSMessageReceiver extends BroadcastReceiver {
    /**
     * Process-wide counter, so each notification gets a new id and they stack instead of replacing
     * each other. It restarts at 1 with the process.
     */
    private static int NOTIFY_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        Log.e("PushLog 消息推送", "ws在线消息 message:" + message);
        ResultWsBean resultWsBean = new Gson().fromJson(message, ResultWsBean.class);
        try {
            // A message with the same non-empty InfoID as the last one seen is dropped as a
            // duplicate. Code 1004 with empty content is dropped without updating the last seen
            // ID. If this check throws, the exception is only printed and the message is still
            // shown.
            String serverId = resultWsBean.getMsgdata().getInfoID();
            if (!TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(UMPushHelper.infoID)
                    && TextUtils.equals(serverId, UMPushHelper.infoID)) {
                UMPushHelper.infoID = serverId;
                return;
            }
            if (resultWsBean.getCode() == 1004 && TextUtils.isEmpty(resultWsBean.getMsgdata().getMessageContent())) {
                return;
            }
            UMPushHelper.infoID = serverId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for one second, only on devices that have a vibrator.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(1000);
        }
        ResultWsBean.MsgdataBean msgdata = resultWsBean.getMsgdata();
        String infoId = msgdata.getInfoID();
        String pushtype = resultWsBean.getPushtype();
        String pushTypeStr = "";
        // Push types outside 1 to 5 leave the title empty.
        switch (pushtype) {
            case "1":
                pushTypeStr = "通知公告";
                break;

            case "2":
                pushTypeStr = "在线交流";
                break;

            case "3":
                pushTypeStr = "系统消息";
                break;

            case "4":
                pushTypeStr = "待办事项";
                break;

            case "5":
                pushTypeStr = "日程提醒";
                break;
        }
        // 唤醒应用
        Intent launchIntent = new Intent();
        String androidLink = msgdata.getAndroidLink();
        // The whole raw message is forwarded on tap. A fixed request code with FLAG_UPDATE_CURRENT
        // makes all these notifications share one PendingIntent, so the newest message's extra
        // replaces the older ones.
        launchIntent.putExtra(UMPushHelper.UMENG_MESSAGE_EXTRA, message);
        launchIntent.setAction(UMPushHelper.UMENG_PUSH_BROADCAST_ACTION);
        if (Build.VERSION.SDK_INT > 25)
            launchIntent.addFlags(0x01000000);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context.getApplicationContext(), 42585, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通知应用展现
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a channel is required. Creating one that already exists has no effect.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("channel_id", "通知", NotificationManager.IMPORTANCE_HIGH);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(context, "channel_id");
            builder.setSmallIcon(R.drawable.ai_app_logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(pushTypeStr)
                    .setContentText(msgdata.getMessageContent())
                    .setAutoCancel(true);

        } else {
            builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.ai_app_logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(pushTypeStr)
                    .setContentText(msgdata.getMessageContent())
                    .setAutoCancel(true);
        }
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(pushTypeStr);
        builder.setContentText(msgdata.getMessageContent());
        Notification myNotify = builder.build();

        // Tagged by InfoID plus an increasing id, so each message gets its own entry.
        nm.notify(infoId, NOTIFY_ID++, myNotify);

        MessageCountBean bean = new MessageCountBean();
        bean.setTotalCount(msgdata.getTotalCount());
        bean.setChatCount(msgdata.getChatCount());
        bean.setMessageCount(msgdata.getMessageCount());
        bean.setNewsCount(msgdata.getNewsCount());
        bean.setTodoListCount(msgdata.getTodoListCount());
        bean.setNoticeCount(msgdata.getNoticeCount());
        EventMessage<MessageCountBean> eventMessage = new EventMessage<>(68, bean);
        // Sticky post, so subscribers registered later still get the latest counts. Event code 68
        // is the same one getNewMessageCount uses, so both update the same consumers.
        EventBusUtils.postSticky(eventMessage);
    }

    /***
     *
     * 获取新的提醒数目count次数
     */
    public static void getNewMessageCount(String stewardUrl, final String token, final String UserID, int userType, String schoolId) {
        // Non-200 results and errors are ignored, leaving the last posted counts in place. The
        // token is sent with the request, while the Retrofit instance is built from the school ID.
        Retrofit gsonTokenRetrofit = RSManager.getGsonTokenRetrofit(stewardUrl, schoolId);
        StewardLoader loader = new StewardLoader(gsonTokenRetrofit);
        loader.getNewRemindCount(token, UserID, userType, schoolId).subscribe(new Consumer<BaseResult<MessageCountBean>>() {
            @Override
            public void accept(BaseResult<MessageCountBean> result) throws Exception {
                if (result.getStatusCode() == 200) {
                    MessageCountBean messageCountBean = result.getData();
                    EventMessage<MessageCountBean> eventMessage = new EventMessage<>(68, messageCountBean);
                    EventBusUtils.postSticky(eventMessage);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

            }
        });
    }
}
