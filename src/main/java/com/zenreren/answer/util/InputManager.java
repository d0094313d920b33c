/*
 * Wraps the InputMethodManager of the given context to show and hide the soft keyboard. Hiding
 * needs a window token, so both hide methods first find the Activity behind the context with
 * findActivity.
 */
package com.zenreren.answer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class InputManager {

    private final Context context;
    private final InputMethodManager imm;

    public InputManager(Context context) {
        this.context = context;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 弹出软键盘(给当前获得焦点的输入框)
     */
    public void showSoftInput() {
        // The call toggles, so its effect depends on whether the keyboard is already showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏当前焦点所在输入框的键盘
     */
    public void hideKeyboard() {
        Activity activity = findActivity(context);
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // With no focused view, nothing is hidden.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏界面上所有的软键盘
     */
    public void hideALlSoftInput() {
        Activity activity = findActivity(context);
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // Falls back to the decor view's token, so the keyboard is hidden even when no view has
        // focus.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    private static Activity findActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity is found. A context with no Activity in
        // its chain gives null, and then both hide methods do nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
