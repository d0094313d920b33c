package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕工具
 */
public class ScreenSizeUtil {

    /**
     * 获取状态栏的高度
     *
     * @param context 上下文
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // First reads the internal resource through reflection. If that yields 0, including when a
        // caught failure makes it return 0, it falls back to the public identifier lookup.
        int statusBarHeight = getSystemDimen(context, "status_bar_height");
        if (statusBarHeight == 0) {
            statusBarHeight = getSystemDimen_(context, "status_bar_height");
        }
        return statusBarHeight;
    }

    /**
     * 获取导航栏的高度
     *
     * @param context 上下文
     * @return 导航栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        DisplayMetrics metricsNoNavigation = new DisplayMetrics();
        display.getMetrics(metricsNoNavigation);
        int noNavigationHeight = metricsNoNavigation.heightPixels;
        // Real height minus app-usable height, never negative. Example: 2400 - 2280 = 120 px.
        return Math.max(realHeight - noNavigationHeight, 0);
    }

    /**
     * 获取通过反射，手机系统资源中指定名称的尺寸资源值
     *
     * @param context   上下文
     * @param dimenName 手机系统资源中指定的名称
     * @return 手机系统资源中指定的名称对应的值
     */
    private static int getSystemDimen(Context context, String dimenName) {
        Class<?> systemClass;
        try {
            systemClass = Class.forName("com.android.internal.R$dimen");
            // The instance exists only to read a static id field. getDimensionPixelSize converts
            // that resource to pixels.
            Object object = systemClass.newInstance();
            String heightStr = systemClass.getField(dimenName).get(object).toString();
            int dimenId = Integer.parseInt(heightStr);
            int statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
            return statusBarHeight;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据手机系统资源尺寸的key，获取对应的像素值
     *
     * @param context 上下文
     * @return 手机系统配置的指定key对应的像素值
     */
    private static int getSystemDimen_(Context context, String name) {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when no such dimen exists, and then the result is 0.
        if (resourceId > 0) {
            try {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        return getScreenSize(context).widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        return getScreenSize(context).heightPixels;
    }

    private static DisplayMetrics getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics gives the app-usable area, which can be smaller than the real screen.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 获取ActionBar高度
     *
     * @param context 上下文
     * @return ActionBar高度
     */
    public static int getActionBarSize(Context context) {
        final int[] attrs = new int[]{android.R.attr.actionBarSize};
        // resourceId of a new TypedValue is 0, so the attribute is resolved from the context's
        // theme alone.
        TypedArray ta = context.obtainStyledAttributes(new TypedValue().resourceId, attrs);
        // Returns 0 when the theme defines no actionBarSize. The TypedArray must be recycled after
        // use.
        int actionBarSize = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
        return actionBarSize;
    }

    /**
     * 判断是否存在虚拟按键
     *
     * @param context 上下文
     * @return 是否存在虚拟按键
     */
    public static boolean hasNavigationBar(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getRealMetrics(displayMetrics);
        int realHeight = displayMetrics.heightPixels;
        int realWidth = displayMetrics.widthPixels;
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int winHeight = outMetrics.heightPixels;
        int winWidth = outMetrics.widthPixels;
        int diffH = realHeight - winHeight;
        int diffW = realWidth - winWidth;
        // Both axes are compared, so a bar at the side in landscape also counts.
        return diffH > 0 || diffW > 0;
    }
}
