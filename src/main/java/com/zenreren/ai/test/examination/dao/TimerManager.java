/*
 * Foreground IntentService that ticks once a second by posting the
 * "TARGET_Examination_TimerManager" event on the UI thread until it is stopped. startTimer and
 * stopTimer both send an intent to this service. onStartCommand runs on the main thread before
 * each intent is queued; it sets the alive flag from the "Flag" extra and stamps mAliveFlag with
 * the current time. The worker loop in onHandleIntent ends when the flag turns false or when a
 * newer start changes the stamp, so each queued start gets its own loop. isWorking looks for this
 * class name among the running services.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NotificationUtil;

import java.util.List;

/**
 * 计时管理
 */
public class TimerManager extends IntentService {
    /**
     * TAG is both the worker thread name and the class name matched in isWorking, so it must equal
     * this class's full name.
     */
    private static final String TAG = "com.zenreren.ai.test.examination.dao.TimerManager";

    /**
     * Both fields are volatile because onStartCommand writes them on the main thread while the
     * worker thread reads them.
     */
    private volatile boolean mIsAlive;
    private volatile long mAliveFlag;

    public TimerManager() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationUtil.createNotificationChannelForService(this, "timer", "考试服务TM", 300);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int state = intent.getIntExtra("Flag", 0);
        // A missing extra defaults to 0, which means start; stopTimer sends -1.
        mIsAlive = (state == 0);
        mAliveFlag = System.currentTimeMillis();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 停止计时的请求不再计时
        if (!mIsAlive) return;

        // Snapshot of this run's stamp, compared after each sleep to detect a newer start request.
        long identify = mAliveFlag;

        while (mIsAlive) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.post("TARGET_Examination_TimerManager", null);
                }
            });
            try {
                // An interruption is only logged and the loop carries on, so a tick can come
                // sooner than one second.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 有新的启动请求时结束本次计时
            if (identify != mAliveFlag) {
                break;
            }
        }
    }

    public static void startTimer(Context context) {
        final Intent intent = new Intent(context, TimerManager.class);
        // From API 26 the service is started with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopTimer(Context context) {
        final Intent intent = new Intent(context, TimerManager.class);
        intent.putExtra("Flag", -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static boolean isWorking(Context context) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services are checked.
        final List<ActivityManager.RunningServiceInfo> infos = manager.getRunningServices(40);
        final int size = infos.size();
        if (size <= 0) return false;
        for (int i = 0; i < size; i++) {
            final ActivityManager.RunningServiceInfo info = infos.get(i);
            if (TextUtils.equals(info.service.getClassName(), TAG)) {
                return true;
            }
        }
        return false;
    }
}
