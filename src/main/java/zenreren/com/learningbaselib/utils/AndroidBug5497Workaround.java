/*
 * On every layout pass, compares the window's visible bottom with the value from the previous pass
 * and resizes the view only when it has changed.
 */
package zenreren.com.learningbaselib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 全屏时软键盘弹出 adjustResize 失效(Android issue 5497)：监听可见区域的变化，
 * 把传入视图的高度改为可见高度，输入框跟随键盘上移。
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(View content) {
        if (content != null) {
            new AndroidBug5497Workaround(content);
        }
    }

    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with non-null layout params always runs the resize.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged heights stops the requestLayout below from causing further passes
        // that would apply the same size again.
        if (params == null || usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // The keyboard counts as shown when it covers more than a quarter of the root height. For
        // example, with a root of 2000px and a visible bottom of 1200, the gap of 800 exceeds 500,
        // so the height becomes 1200. With a visible bottom of 1900, the gap is only 100, so the
        // height returns to MATCH_PARENT.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            //键盘弹出
            params.height = usableHeightSansKeyboard - heightDifference;
        } else {
            //键盘收起
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the frame's bottom rather than its height, so a status bar at the top does not
        // shrink the result.
        return r.bottom;
    }
}
