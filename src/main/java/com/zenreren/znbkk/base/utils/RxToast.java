/*
 * Passes the text straight to Toaster.show.
 */
package com.zenreren.znbkk.base.utils;

import com.hjq.toast.Toaster;

/**
 * 普通样式的吐司
 */
public class RxToast {

    public static void normal(CharSequence text) {
        Toaster.show(text);
    }
}
