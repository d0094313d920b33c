/*
 * Reports pixel sizes of system UI bars, the screen and the action bar for a given Context. Bar
 * heights come from framework dimen resources, read first by reflection on the internal dimen
 * class. For the status bar only, a name lookup through Resources is the second source when
 * reflection yields 0. Both lookup paths return 0 instead of throwing on the errors they catch.
 * Screen width and height come from the default display's metrics, and the action bar size comes
 * from the actionBarSize theme attribute.
 */
package com.zenreren.teacher.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class ScreenSizeUtil {


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // A result of 0 means reflection failed or the dimen really is zero; either way the public
        // identifier lookup is tried next.
        int result = getSystemDimen(context, "status_bar_height");
        if (result == 0) {
            result = getSystemDimenFromResources(context, "status_bar_height");
        }
        return result;
    }

    /**
     * 获取底部的导航栏的高度（部分手机有底部导航栏）
     */
    public static int getNavigationBarHeight(Context context) {
        // There is no second lookup here, so a device without this dimen, or one where reflection
        // fails, reports 0.
        return getSystemDimen(context, "navigation_bar_height");
    }


    /**
     * 获取屏幕宽度  DisplayMetrics 记录  宽度、高度等像素点
     */
    public static int getScreenWidth(Context context) {
        return getScreenSize(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).heightPixels;
    }

    /**
     * Fills a fresh DisplayMetrics on each call, so width and height reflect the default display
     * at the moment of the call.
     */
    private static DisplayMetrics getScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    public static int getActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        int[] attr = new int[]{android.R.attr.actionBarSize};
        TypedArray array = context.obtainStyledAttributes(tv.resourceId, attr);
        // Index 0 matches the single attribute requested above; 0 is returned when the attribute
        // has no value.
        int actionBarHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
        return actionBarHeight;
    }


    /**
     * 通过反射读取系统 dimen 资源的像素值
     */
    private static int getSystemDimen(Context context, String dimenName) {
        try {
            Class<?> dimensClass = Class.forName("com.android.internal.R$dimen");
            Object dimensInstance = dimensClass.newInstance();
            // The static field holds the resource id; its value is read as an object and its
            // string form parsed back into an int id.
            int id = Integer.parseInt(dimensClass.getField(dimenName).get(dimensInstance).toString());
            return context.getResources().getDimensionPixelSize(id);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static int getSystemDimenFromResources(Context context, String dimenName) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the android package has no dimen of this name, so only a
        // positive id is resolved to pixels.
        int resourceId = resources.getIdentifier(dimenName, "dimen", "android");
        if (resourceId > 0) {
            try {
                return resources.getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

}
