/*
 * Puts a service into the foreground with a notification built from text and the app's
 * notification icon. The four-argument overload delegates with a foreground-service type of 0. The
 * five-argument overload builds the notification and, on Android 8.0 and later, first registers a
 * low-importance channel named after tag. On Android 10 and later it also passes type to
 * startForeground.
 */
package com.zenreren.ai.test.base.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.zenreren.ai.test.base.R;

public class NotificationUtil {

    /**
     * 为 Service 创建通知 Channel（发出通知）
     */
    public static void createNotificationChannelForService(Service service,
                                                           String tag,
                                                           String text,
                                                           int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            createNotificationChannelForService(service, tag, text, id, 0);
        } else {
            createNotificationChannelForService(service, tag, text, id, 0);
        }
    }

    /**
     * Shows text in a foreground notification for service under id. startForeground is called
     * even when the app's notifications are disabled.
     */
    public static void createNotificationChannelForService(Service service,
                                                           String tag,
                                                           String text,
                                                           int id,
                                                           int type) {
        // The application context builds the notification, while the icon bitmap is decoded from
        // the service's own resources.
        Context context = service.getApplicationContext();

        final Notification.Builder builder = new Notification.Builder(context);
        // 通知主要内容
        builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ai_base_ic_notification))
                .setSmallIcon(R.drawable.ai_base_ic_notification)
                //设置的是内容
                .setContentText(text)
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0
            // Channel id and name come only from tag, so calls with the same tag share one
            // channel. Creating a channel with an id that already exists does not add a second
            // channel.
            String channelId = "notification_id_" + tag;
            String channelName = "notification_name_" + tag;
            builder.setChannelId(channelId);
            NotificationManager notificationManager =
                    (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // The channel id must be set on the builder before build, or the notification would carry
        // no channel on 8.0 and later.
        Notification notification = builder.build();
        // Assigning defaults replaces all default flags with sound only.
        notification.defaults = Notification.DEFAULT_SOUND;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The three-argument startForeground, which takes the service type, is only available
            // from Android 10, so older versions use the two-argument form and type is unused
            // there.
            service.startForeground(id, notification, type);
        } else {
            service.startForeground(id, notification);
        }
    }

}
