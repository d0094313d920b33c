package com.smart.toast.core;

import android.app.Application;

import com.smart.toast.toolkit.Toolkit;

/**
 * Entry of the toast library: call init once from Application.onCreate.
 */
public final class SmartShow {

    private SmartShow() {
    }

    public static void init(Application application) {
        Toolkit.init(application);
    }
}
