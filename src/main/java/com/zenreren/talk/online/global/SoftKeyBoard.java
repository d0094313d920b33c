/*
 * Fits the first child of the activity's content frame above the soft keyboard. A global layout
 * listener records the child's first height, then on each pass compares the visible window frame
 * with the root view height and either shrinks the child to the visible area or restores that
 * first height. Call assistActivity once the layout is set, since the constructor reads the
 * content frame's first child.
 */
package com.zenreren.talk.online.global;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyBoard {


    private View mChildOfContent;
    /**
     * Starts at 0, so the first pass with a non-zero visible height always runs the resize logic.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private int statusBarHeight;
    private int contentHeight;
    private boolean isFirst = true;

    public static void assistActivity(Activity activity) {
        new SoftKeyBoard(activity);
    }

    private SoftKeyBoard(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    contentHeight = mChildOfContent.getHeight();
                    isFirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });

        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {

        int usableHeightNow = computeUsableHeight();

        if (usableHeightNow != usableHeightPrevious) {
            int heightTemp = mChildOfContent.getRootView().getHeight();
            int usableHeightSansKeyboard = heightTemp;
            int heightDifference = usableHeightSansKeyboard
                    - usableHeightNow;
            // The keyboard counts as open when over a quarter of the root is hidden: root 1920
            // with frame top 60 and bottom 1000 gives usable 940 and difference 980 > 480, so the
            // height becomes 1920 - 980 + 60 = 1000 on KitKat and later.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard check active
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    frameLayoutParams.height = usableHeightSansKeyboard
                            - heightDifference + statusBarHeight;
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard
                            - heightDifference;
                }
            } else {

                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }


    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Stored as a side effect that the KitKat branch reads right after this call returns.
        statusBarHeight = r.top;
        return (r.bottom - r.top);
    }

}
