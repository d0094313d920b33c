/*
 * Tells whether a view can scroll vertically, using the platform method from API 14 on and manual
 * checks on older versions.
 */
package com.zenreren.ai.test.student.widget;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class SmartUtilCompat {

    /**
     * Compatible form of {@link View#canScrollVertically(int)} for API levels below 14.
     */
    public static boolean canScrollVertically(View view, int direction) {
        if (Build.VERSION.SDK_INT < 14) {
            // For lists, scrolling down is possible when the last visible position is below the
            // last child index, or when the last child extends past the bottom padding. Scrolling
            // up is possible when the first visible position is above 0, or when the first child
            // sits above the top padding. A list with no children gives false.
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                ViewGroup viewGroup = (ViewGroup) view;
                final int childCount = viewGroup.getChildCount();
                if (direction > 0) {
                    int index;
                    if (childCount > 0) {
                        index = childCount - 1;
                        if (absListView.getLastVisiblePosition() < index) {
                            return true;
                        }
                        View child = viewGroup.getChildAt(index);
                        return child.getBottom() > (view.getHeight() - view.getPaddingBottom());
                    }
                } else {
                    if (childCount > 0) {
                        int firstVisiblePosition= absListView.getFirstVisiblePosition();
                        int top= viewGroup.getChildAt(0).getTop();
                        return firstVisiblePosition > 0 || top < view.getPaddingTop();
                    }
                }
                return false;
            }

            // Views that are not lists are judged by the sign of getScrollY.
            if (direction > 0) {
                return view.getScrollY() < 0;
            } else{
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(direction);
        }
    }
}
