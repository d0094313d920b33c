/*
 * Helpers for screens with a display cutout: they detect one from the framework's built-in
 * configuration and let a full-screen activity draw into it.
 */
package com.zenreren.ai.test.base.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

/**
 * 刘海屏（挖孔屏）适配
 */
public class CutoutUtil {

    /**
     * 设备是否带刘海（以系统内置的屏幕缺口配置判断，不依赖窗口）
     */
    public static boolean hasCutout(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's string resource by name; getIdentifier returns 0 when the
        // device has no such resource.
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        if (id <= 0) {
            return false;
        }
        try {
            // A non-empty value means the device defines a cutout shape.
            return !TextUtils.isEmpty(res.getString(id));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * 全屏页面内容延伸到刘海区域
     */
    public static void setFullCompat(Activity activity) {
        // layoutInDisplayCutoutMode exists from Android P on, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Writing the changed attributes back is what applies them to the window.
            activity.getWindow().setAttributes(lp);
        }
    }
}
