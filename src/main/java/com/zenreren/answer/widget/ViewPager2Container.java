/*
 * Wrapper that settles which of two sideways scrollers gets a gesture: an inner ViewPager2 child
 * or an ancestor. On down it stops the ancestor from intercepting. Once a move passes the touch
 * slop, a mainly horizontal drag keeps that block unless the pager is on its first page moving
 * right or its last page moving left. A mainly vertical drag lifts the block. The container never
 * consumes events itself and always returns the base result.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 包住 ViewPager2 的容器：横向滑动时不让外层(同向的 ViewPager2)拦截，滑到首尾页时再交给外层。
 */
public class ViewPager2Container extends RelativeLayout {

    private ViewPager2 viewPager2;
    private float startX;
    private float startY;
    private final int touchSlop;

    public ViewPager2Container(Context context) {
        this(context, null);
    }

    public ViewPager2Container(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2Container(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first ViewPager2 among the direct children is used; with none, interception is
        // left to the base class.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager2) {
                viewPager2 = (ViewPager2) getChildAt(i);
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a pager, an adapter or user input enabled, the parent is never blocked.
        if (viewPager2 == null || viewPager2.getAdapter() == null || !viewPager2.isUserInputEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                // Horizontal wins only when dx beats both the slop and dy; e.g. with a slop of 16,
                // dx 20 and dy 10 counts as horizontal, while dx 10 and dy 30 counts as vertical.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    int current = viewPager2.getCurrentItem();
                    int count = viewPager2.getAdapter().getItemCount();
                    // With a single page, current 0 also equals count - 1, so a drag either way
                    // goes to the ancestor.
                    boolean atEdge = (current == 0 && dx > 0) || (current == count - 1 && dx < 0);
                    getParent().requestDisallowInterceptTouchEvent(!atEdge);
                } else if (Math.abs(dy) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the block when the gesture ends so the next one starts fresh.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
