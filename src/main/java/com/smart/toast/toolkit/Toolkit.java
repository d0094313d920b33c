/*
 * Keeps the Application passed to init in a static field for the toast library, alongside a fixed
 * log tag and a print-log flag that defaults to false.
 */
package com.smart.toast.toolkit;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context and the log switches of the toast library.
 */
public class Toolkit {

    private static Application sApplication;
    private static boolean sEnablePrintLog;
    private static final String sLogTag = "SmartShow";

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        // Fails fast, with a hint to call SmartShow.init, when a context is needed before init has
        // run.
        if (sApplication == null) {
            throw new IllegalStateException("SmartShow has not been initialized, call SmartShow.init(application) first");
        }
        return sApplication;
    }

    public static boolean isEnablePrintLog() {
        return sEnablePrintLog;
    }

    public static String getLogTag() {
        return sLogTag;
    }
}
