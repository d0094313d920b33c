/*
 * Tracks one touch gesture and, once the finger has moved mostly vertically by more than the
 * system touch slop, asks the parent to stop intercepting so this layout keeps the vertical drag.
 * DOWN records the start point, MOVE measures the displacement, and UP or CANCEL clear the drag
 * flag. Every event still goes on to the base CoordinatorLayout.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CompatCoordinatorLayout extends CoordinatorLayout {

    private int   mTouchSlop = 0;
    private float mStartY    = 0.0f;
    private float mStartX    = 0.0f;
    private boolean mIsDrag = false;

    public CompatCoordinatorLayout(Context context) {
        this(context, null);
    }

    public CompatCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatCoordinatorLayout(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The slop is the scaled distance a pointer must travel before movement counts as a drag.
        // It is read once per instance.
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mIsDrag = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                mStartX = event.getX();
                mIsDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is flagged, each later MOVE repeats the disallow request without
                // measuring again.
                if (mIsDrag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    float moveY = event.getY();
                    float moveX = event.getX();

                    // Example: with a slop of 24, a move of dx 10 and dy 30 starts a drag. A move
                    // of dx 30 and dy 30 does not, because the horizontal distance must be
                    // strictly smaller.
                    float distanceX = Math.abs(moveX - mStartX);
                    float distanceY = Math.abs(moveY - mStartY);

                    // 表示是上下滑动
                    if (distanceY > mTouchSlop && distanceX < distanceY) {
                        mIsDrag = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsDrag = false;
                break;
        }

        // The return value comes from the base class, so this override only changes how the parent
        // intercepts.
        return super.onTouchEvent(event);
    }
}
