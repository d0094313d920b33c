/*
 * Static holder for two base URL fields, which start null until assigned, and fixed key constants;
 * init passes the context and a root name to FileManager.
 */
package com.zenreren.talk.online.api;

import android.content.Context;

import com.zenreren.visit.image.global.FileManager;

public class SystemInfo {
    public static String BASE_URL;
    public static String HW_BASE_URL;
    public static final String CONTEXT_ID = "CONTEXT03";
    public static final String LG_FREESTUDY_SP = "zenreren_freeStudy_sp";
    public static final String SP_PUBLICURL = "talkOnlineUrl";

    private static CrashHandler sCrashHandler;

    public static void init(Context context) {
        FileManager.init(context, "ZenrerenLjjFileSystem");
    }
}
