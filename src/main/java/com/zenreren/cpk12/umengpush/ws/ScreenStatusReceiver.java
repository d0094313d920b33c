/*
 * Calls StewardRemoteUrlUtil.openWSService to open the push service again whenever the screen
 * turns on or the user unlocks; every other action is ignored.
 */
package com.zenreren.cpk12.umengpush.ws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 亮屏或解锁时重新连接消息推送
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            StewardRemoteUrlUtil.openWSService(context);
        }
    }
}
