// Stand-in for the oxandon calendar (not served): screen metrics.
package com.oxandon.calendar.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
