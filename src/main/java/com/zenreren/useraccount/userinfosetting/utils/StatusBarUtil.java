/*
 * Adds a helper that makes the status bar transparent through the inherited
 * setTransparentForWindow and gives the passed title bar view the module's gradient drawable.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import android.app.Activity;
import android.view.View;

import com.zenreren.useraccount.R;

/**
 * 状态栏工具
 */
public class StatusBarUtil extends com.zenreren.cpbase.authentication.utils.StatusBarUtil {

    /**
     * 状态栏透明，标题栏用渐变背景
     */
    public static void setGradientColor(Activity activity, View view) {
        setTransparentForWindow(activity);
        view.setBackgroundResource(R.drawable.useraccount_toolbar_bg_back_shape);
    }
}
