package com.zenreren.ai.test.base.lib;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import java.util.Objects;

public class ScreenCaptureService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public ScreenCaptureService() {
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The notification setup comes before getMediaProjection, which on Android 10+ needs a
            // foreground service of media-projection type.
            NotificationUtil.createNotificationChannelForService(this, "capture", "考试服务SC",
                    110, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION : 0);
            int resultCode = intent.getIntExtra("ResultCode", -1);
            Intent data = intent.getParcelableExtra("Data");
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // Throws if the "Data" extra is missing.
            MediaProjection projection = manager.getMediaProjection(resultCode, Objects.requireNonNull(data));
            // newInstance() recreates the singleton if recycle() has already cleared it.
            ScreenCapture.newInstance().setProjection(projection);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification once recycle() stops the service.
        stopForeground(true);
    }
}
