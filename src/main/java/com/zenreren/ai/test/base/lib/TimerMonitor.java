package com.zenreren.ai.test.base.lib;

import android.os.Handler;
import android.os.Looper;

/**
 * 每秒在主线程回调一次，直到 stop
 */
public class TimerMonitor {

    private static final long INTERVAL = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OnScheduleCallback mCallback;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mCallback.onSchedule();
            if (mRunning) {
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public TimerMonitor(OnScheduleCallback callback) {
        mCallback = callback;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mHandler.postDelayed(mTick, INTERVAL);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public interface OnScheduleCallback {
        void onSchedule();
    }
}
