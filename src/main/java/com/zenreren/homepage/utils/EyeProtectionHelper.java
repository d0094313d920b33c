/*
 * Lays a translucent tinted overlay over an activity's content when the eye-protection preference
 * is on, and removes it when the preference is off. The overlay is found by a fixed id, so calling
 * again, for example after the setting changes, neither adds a second overlay nor leaves a stale
 * one.
 */
package com.zenreren.homepage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenreren.homepage.R;

public class EyeProtectionHelper {

    /**
     * 初始化护眼界面
     */
    public static void initEyeView(Activity activity) {
        ViewGroup vg = (ViewGroup) activity.findViewById(android.R.id.content);
        SharedPreferences preferences = activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        boolean isOpenEyeProtection = preferences.getBoolean("key_eye_protection", false);
        View ai_eye_protect_view = vg.findViewById(R.id.ai_eye_protect_framelayout_id);
        // An overlay that already exists is kept when the setting is on and removed when it is
        // off; in both cases nothing new is added.
        if (ai_eye_protect_view != null) {
            if(!isOpenEyeProtection){
                vg.removeView(vg.findViewById(R.id.ai_eye_protect_framelayout_id));
            }
            return;
        }
        if (!isOpenEyeProtection) return;
        FrameLayout eyeProtectFl = new FrameLayout(activity.getApplicationContext());
        eyeProtectFl.setId(R.id.ai_eye_protect_framelayout_id);
        eyeProtectFl.setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        // Added as the last child, the overlay is drawn above the content views already present.
        vg.addView(eyeProtectFl, lp);
        eyeProtectFl.setBackgroundColor(getFilterColor());
    }

    /**
     * 获取颜色
     */
    public static int getFilterColor() {
        // Alpha 67 out of 255, about 26% opaque, over RGB 199, 237, 204.
        return Color.argb(67, 199, 237, 204);
    }
}
