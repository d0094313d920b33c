/*
 * Hides the soft keyboard for the activity held by the instance, using the focused view's window
 * token or, when nothing has focus, the decor view's.
 */
package com.zenreren.znbkk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 页面的输入法管理
 */
public class InputManager {

    private final Activity activity;

    public InputManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 收起页面上的软键盘
     */
    public void hideALlSoftInput() {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view shares the activity window's token, so the keyboard can still be
            // dismissed with no focused view.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
