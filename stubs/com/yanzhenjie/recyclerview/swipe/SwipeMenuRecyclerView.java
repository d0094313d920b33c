// Stand-in for SwipeRecyclerView 1.x (not served): a RecyclerView whose SwipeMenuLayout rows keep
// at most one menu open: touching a row closes the menu open on any other row.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows must already hold their own SwipeMenuLayout here. The library's view builds each row's menu
 * from a swipe menu creator, which this stub does not have.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            SwipeMenuLayout touchedMenu = touched == null ? null : findSwipeMenuLayout(touched);
            for (int i = 0; i < getChildCount(); i++) {
                SwipeMenuLayout menu = findSwipeMenuLayout(getChildAt(i));
                if (menu != null && menu != touchedMenu && menu.isMenuOpen()) {
                    menu.smoothCloseMenu();
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Closes any open menu. */
    public void smoothCloseMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            SwipeMenuLayout menu = findSwipeMenuLayout(getChildAt(i));
            if (menu != null && menu.isMenuOpen()) {
                menu.smoothCloseMenu();
            }
        }
    }

    private static SwipeMenuLayout findSwipeMenuLayout(View view) {
        if (view instanceof SwipeMenuLayout) {
            return (SwipeMenuLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeMenuLayout found = findSwipeMenuLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
