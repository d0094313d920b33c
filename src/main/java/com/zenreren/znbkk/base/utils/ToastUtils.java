package com.zenreren.znbkk.base.utils;

import android.app.Application;
import android.view.Gravity;

import com.hjq.toast.Toaster;
import com.zenreren.znbkk.base.widget.CustomBlackToastStyle;

/**
 * 吐司工具类
 */
public class ToastUtils {

    /**
     * Sets up Toaster with the application and the black toast style before the show methods below
     * are called.
     */
    public static void init(Application application) {
        Toaster.init(application, new CustomBlackToastStyle());
    }

    public static void showShort(CharSequence sequence) {
        Toaster.show(sequence);
    }

    /**
     * The gravity is set on Toaster itself, not on this one toast.
     */
    public static void showLong(CharSequence sequence) {
        Toaster.setGravity(Gravity.CENTER);
        Toaster.show(sequence);
    }

    public static void showToast(CharSequence sequence) {
        Toaster.show(sequence);
    }

}
