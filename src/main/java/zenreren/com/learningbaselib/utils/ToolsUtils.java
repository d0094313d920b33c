/*
 * Static helpers that read screen metrics, system bar sizes, view sizes and the debuggable flag
 * from a Context's resources or a View; nothing is cached, so each call reflects the current
 * configuration.
 */
package zenreren.com.learningbaselib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 尺寸、屏幕与设备相关的工具方法
 */
public class ToolsUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断当前是否是平板模式（大屏或超大屏）
     */
    public static boolean isPad(Context context) {
        // Masks out the size bits of screenLayout, so both LARGE and XLARGE count as a pad.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度（dp）
     */
    public static int getWidthInDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The cast truncates, e.g. 1080 px at density 2.625 is 411.43, returned as 411.
        return (int) (dm.widthPixels / dm.density);
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // The framework dimension is looked up by name at run time; when it is missing the id is 0
        // and the method returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 测量 view 的高度（未布局时先测量）
     */
    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        // A positive height means the view is laid out; zero is treated as not yet laid out and
        // triggers a measure pass.
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        // UNSPECIFIED with size 0 lets the view report its natural size with no parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * 测量 view 的宽度（未布局时先测量）
     */
    public static int getViewWidth(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /**
     * 当前安装包是否是 debug 包
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
