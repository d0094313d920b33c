// Stand-in for SmartRefreshLayout 1.1.x (not served): scroll checks used by the layout.
package com.scwang.smartrefresh.layout.util;

import android.view.View;

public class SmartUtil {

    /** Whether the view can still scroll: direction < 0 toward the top, > 0 toward the end. */
    public static boolean canScrollVertically(View view, int direction) {
        return view != null && view.canScrollVertically(direction);
    }
}
