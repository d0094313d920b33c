/*
 * Applies an eye-protection tint to one activity: handleEye wraps the activity and calls refresh,
 * which reads the saved on/off flag and adds or removes a translucent green overlay over the
 * content view. refresh is the only place the flag is read, so callers keep the returned instance
 * and call refresh again after the setting changes.
 */
package com.zenreren.znbkk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 护眼模式：打开时在页面内容上盖一层淡绿色滤光层；handleEye 返回该页面的护眼控制
 */
public class EyeHealthUtil {

    /**
     * The tag lets refresh find its own overlay again instead of stacking another one.
     */
    private static final String EYE_VIEW_TAG = "znbk_eye_protect_view";

    private final Activity activity;

    private EyeHealthUtil(Activity activity) {
        this.activity = activity;
    }

    public static EyeHealthUtil handleEye(Activity activity) {
        EyeHealthUtil util = new EyeHealthUtil(activity);
        util.refresh();
        return util;
    }

    /**
     * 按当前设置加上或去掉滤光层
     */
    public void refresh() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // A missing key counts as off.
        boolean isOpen = preferences.getBoolean("key_eye_protection", false);
        View eyeView = content.findViewWithTag(EYE_VIEW_TAG);
        // An existing overlay stays while the mode is still on, so repeated calls add nothing.
        if (eyeView != null) {
            if (!isOpen) {
                content.removeView(eyeView);
            }
            return;
        }
        if (!isOpen) {
            return;
        }
        FrameLayout filter = new FrameLayout(activity);
        filter.setTag(EYE_VIEW_TAG);
        // Not clickable, so touches are not consumed by the overlay and reach the content beneath.
        filter.setClickable(false);
        // Alpha 67 of 255 is about 26 percent opacity, so the content stays readable under the
        // tint.
        filter.setBackgroundColor(Color.argb(67, 199, 237, 204));
        // Added last, so it draws above the existing content.
        content.addView(filter, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
