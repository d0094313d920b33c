/*
 * Passes the text straight to Toaster.show.
 */
package com.zenreren.znbkk.base.utils;

import com.hjq.toast.Toaster;

/**
 * 居中吐司
 */
public class MyToast {

    public static void showToast(CharSequence text) {
        Toaster.show(text);
    }
}
