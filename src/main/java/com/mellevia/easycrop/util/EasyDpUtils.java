package com.mellevia.easycrop.util;

import android.content.Context;

public class EasyDpUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
