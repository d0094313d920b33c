/*
 * Places popups below an anchor view using a different strategy for each Android version band, and
 * measures screen, status bar and visible-window heights. On API 24 exactly, the popup is placed
 * with showAtLocation at the anchor's screen bottom. Above API 24, the popup height is first cut
 * to the space between the anchor's visible bottom and the window's visible bottom, and then the
 * popup drops down. getRealHeight and getStatusBarHeight feed isShowNavBar, which infers a
 * navigation bar from a height mismatch.
 */
package com.zenreren.lessonPlan.preview.ui.details.popupwindow;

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
    public static void show(Context context, View anchor, PopupWindow popupWindow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { //7.0以下使用原方法
            // Below API 24 the offset is a fixed 10 dp, converted to pixels by ToolsUtils.
            popupWindow.showAsDropDown(anchor, 0, ToolsUtils.dip2px(context, 10.0F));
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)  //7.0特殊处理
        {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int currentScreenX = location[0];
            // x is 0 and y is the anchor's screen top plus its height, so the popup starts at the
            // anchor's bottom edge, aligned to the left of the screen.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) //7.0以上特殊处理
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);

                // The anchor must belong to an Activity context; any other context makes this cast
                // throw.
                Activity activity = (Activity) anchor.getContext();
                Rect windowFrame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);

                // Example: a visible window bottom of 1920 and an anchor visible bottom of 400
                // give a 1520 px popup that fills the space under the anchor.
                int height = windowFrame.bottom - visibleFrame.bottom;
                popupWindow.setHeight(height);
            }
            // The -50 is raw pixels, not dp, so the popup is raised 50 px over the anchor.
            popupWindow.showAsDropDown(anchor, 0, -50);
        }
    }


    /**
     * Uses the same version split as above but with a caller-chosen offset in dp. On the
     * showAtLocation path the offset is ignored, and because PopAssignResSelect only overrides
     * showAsDropDown, onPopFilterShow is not called there.
     */
    public static void show(Context context, View anchor, PopAssignResSelect popupWindow, int offset) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { //7.0以下使用原方法
            popupWindow.showAsDropDown(anchor, 0, ToolsUtils.dip2px(context, offset));
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)  //7.0特殊处理
        {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int currentScreenX = location[0];
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else  //7.0以上特殊处理
        {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);

            Activity activity = (Activity) anchor.getContext();
            Rect windowFrame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);

            int height = windowFrame.bottom - visibleFrame.bottom;
            popupWindow.setHeight(height);

            popupWindow.showAsDropDown(anchor, 0, ToolsUtils.dip2px(context, offset));
        }
    }

    public static boolean isShowNavBar(Context context) {
        if (context == null) {
            return false;
        }
        Rect appRect = new Rect();
        int height = 0;
        // A context that is not an Activity is caught here and reported as having no navigation
        // bar.
        try {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(appRect);
            height = appRect.height();
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        int statusBarHeight = getStatusBarHeight(context);

        int screenHeight = getRealHeight(context) - statusBarHeight;
        // Compares the visible frame height with the real screen height minus the status bar. For
        // example, a real height of 2340, a status bar of 80 and a visible height of 2130 give
        // 2130 != 2260, so the result is true. Any mismatch counts, whatever its cause.
        if (height == screenHeight) {
            return Boolean.FALSE;
        } else {
            return Boolean.TRUE;
        }
    }

    public static int getRealHeight(Context context) {
        int dpi = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // From API 17, getRealSize includes system decoration areas; older versions fall back to
        // getSize, which excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        dpi = point.y;
        return dpi;

    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is 0 when the platform has no such dimen, which leaves the result at 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
