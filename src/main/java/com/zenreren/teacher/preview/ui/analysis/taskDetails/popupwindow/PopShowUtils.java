/*
 * Places popups directly under an anchor view, with separate placement code for Android versions
 * below N, equal to N and above N, and measures screen heights. Below N a plain drop-down offset
 * is used. On N the popup is placed at the anchor's bottom screen coordinate. Above N the popup's
 * height is first set to the space between the anchor's visible bottom and the bottom of the
 * window's visible frame. isShowNavBar compares the visible window height with the real display
 * height minus the status bar.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class PopShowUtils {

    /**
     * 带偏移量显示PopupWindow
     *
     * @param context
     */
    public static void show(Context context, View view, PopupWindow popupWindow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //7.0以下
            popupWindow.showAsDropDown(view, 0, ToolsUtils.dip2px(context, 10));
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //7.0
            int[] location = new int[2];
            //获取在屏幕上的绝对坐标
            view.getLocationOnScreen(location);
            int x = location[0];
            // The popup goes at x 0 and at the anchor's screen top plus its height, which is just
            // below the anchor. For example, a top of 200 and a height of 120 give y 320.
            popupWindow.showAtLocation(view,
                    Gravity.NO_GRAVITY,
                    0,
                    location[1] + view.getHeight());
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            //7.1+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //获取屏幕可见高度
                //可见区域外部高度
                Rect frame = new Rect();
                // The space below the anchor is the visible frame's bottom minus the anchor's
                // visible bottom. For example, 1800 minus 320 gives a height of 1480 px. The
                // height is set before showing so the popup does not run past that space.
                view.getGlobalVisibleRect(frame);
                // The view's context is cast to Activity, so an anchor in any other context throws
                // ClassCastException here.
                Activity activity = (Activity) view.getContext();
                Rect outRect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

                //屏幕可见高度
                popupWindow.setHeight(outRect.bottom - frame.bottom);
            }
            // The -50 is in pixels, not dp, and pulls the popup up over the anchor's lower edge.
            popupWindow.showAsDropDown(view, 0, -50);
        }
    }

    /**
     * 带偏移量显示PopupWindow
     *
     * @param context
     */
    public static void show(Context context, View view, PopAssignResSelect popAssignResSelect, int dpOffset) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //7.0以下
            popAssignResSelect.showAsDropDown(view, 0, ToolsUtils.dip2px(context, dpOffset));
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //7.0
            int[] location = new int[2];
            //获取在屏幕上的绝对坐标
            view.getLocationOnScreen(location);
            int x = location[0];
            popAssignResSelect.showAtLocation(view,
                    Gravity.NO_GRAVITY,
                    0,
                    location[1] + view.getHeight());
        } else {
            //获取屏幕可见高度
            //可见区域外部高度
            Rect frame = new Rect();
            view.getGlobalVisibleRect(frame);
            Activity activity = (Activity) view.getContext();
            Rect outRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

            //屏幕可见高度
            popAssignResSelect.setHeight(outRect.bottom - frame.bottom);
            // Above N, the height is limited to the space below the anchor and the same dp offset
            // is applied.
            popAssignResSelect.showAsDropDown(view, 0, ToolsUtils.dip2px(context, dpOffset));
        }
    }

    /**
     * Returns false for a null context, and also when the context is not an Activity, because the
     * ClassCastException is caught.
     */
    public static boolean isShowNavBar(Context context) {
        if (context == null) {
            return false;
        }
        Rect visibleFrame = new Rect();
        try {
            Activity activity = (Activity) context;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            int visibleHeight = visibleFrame.height();
            int statusBarHeight = getStatusBarHeight(context);
            // The result is false only when the visible height equals the real height minus the
            // status bar. For example, with a real height of 2400 and a status bar of 80, a
            // visible height of 2320 gives false and 2200 gives true.
            return visibleHeight != getRealHeight(context) - statusBarHeight;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return false;

    }

    public static int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //include virtual bar height
        Point point = new Point();

        // From JELLY_BEAN_MR1 on, getRealSize counts the full display including system bars. Older
        // versions fall back to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension, and returns 0 when the resource id
        // is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {//判断资源是否存在
            result = context.getResources().getDimensionPixelSize(id);
        }
        return result;
    }
}
