/*
 * Thin wrapper over the Toaster library. init installs CustomBlackToastStyle for the application,
 * and the show methods pass text straight to Toaster; showLong sets the long duration through
 * ToastParams.
 */
package com.zenreren.znbkk.base.utils;

import android.app.Application;
import android.widget.Toast;

import com.hjq.toast.ToastParams;
import com.hjq.toast.Toaster;
import com.zenreren.znbkk.base.widget.CustomBlackToastStyle;

/**
 * 吐司工具类
 */
public class ToastUtils {

    public static void init(Application application) {
        Toaster.init(application, new CustomBlackToastStyle());
    }

    /**
     * Same call as showToast; the duration is left to Toaster.
     */
    public static void showShort(CharSequence sequence) {
        Toaster.show(sequence);
    }

    /**
     * Shown for the long duration, whatever the text's length; centered, as the black style is.
     */
    public static void showLong(CharSequence sequence) {
        ToastParams params = new ToastParams();
        params.text = sequence;
        params.duration = Toast.LENGTH_LONG;
        Toaster.show(params);
    }

    public static void showToast(CharSequence sequence) {
        Toaster.show(sequence);
    }

}
