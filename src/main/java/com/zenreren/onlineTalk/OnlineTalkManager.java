package com.zenreren.onlineTalk;

import android.content.Context;

import com.zenreren.onlineTalk.entity.OnlineTalkParams;
import com.zenreren.onlineTalk.ui.main.OnlineTalkMainActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

public class OnlineTalkManager {

    public static OnlineTalkParams onlineTalkParams;
    public static boolean isNeedRefresh = false;


    /**
     * The params are kept in a static field for later readers and must not be null.
     */
    public static void startOnlineTalk(Context context, OnlineTalkParams params) {
        onlineTalkParams = params;
        OnlineTalkMainActivity.launcher(context, onlineTalkParams.getTaskID(), onlineTalkParams.getResID(), onlineTalkParams.getSystemID());
    }


    public static void init() {
        // This overwrites the shared base URL, so it must run before any online-talk request is
        // made. It takes the platform's address until the main screen asks for the talk server's.
        HttpConnectionConstants.talkOnlineUrl = HttpConnectionConstants.PublicLibUrl;

    }
}
