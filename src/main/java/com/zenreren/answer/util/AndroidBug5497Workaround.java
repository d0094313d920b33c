/*
 * Resizes the given view on each global layout so its height follows the window's visible frame
 * while the soft keyboard is up. assistActivity makes an instance that stays reachable only
 * through the layout listener it registers. Each layout pass compares the visible bottom edge with
 * the last one seen. On a change it sets the view's height to that edge or back to MATCH_PARENT,
 * then requests layout.
 */
package com.zenreren.answer.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 全屏/沉浸式界面弹出软键盘时 adjustResize 不起作用(Android issue 5497)：监听可见区域变化，
 * 把内容视图的高度改为可见高度，使输入框不被键盘遮住。
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private final View mChildOfContent;
    private int usableHeightPrevious;
    private final ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        // Layout params are captured once. If the view has none yet, this is null and resizing
        // never happens.
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious && frameLayoutParams != null) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard counts as open when the visible bottom is more than a quarter of the
            // root height above the root's bottom. Example: root 2000 and bottom 1200 give a
            // difference of 800, which is over 500, so the height becomes 1200. A bottom of 1900
            // gives 100, so the height becomes MATCH_PARENT.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Stored only after a change, so later passes with the same bottom, including the one
            // requestLayout triggers, do nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
