/*
 * Swipe-to-refresh layout that stops intercepting touches for the rest of a gesture once it turns
 * mainly horizontal, leaving those events to its children. DOWN stores the start point and clears
 * the flag, MOVE compares the distances against the touch slop, and UP or CANCEL reset the flag.
 * All other cases fall through to the interception logic of SwipeRefreshLayout.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CompatSwipeRefreshLayout extends SwipeRefreshLayout {

    private int   mTouchSlop = 0;
    private float mStartY    = 0.0f;

    private float   mStartX = 0.0f;
    private boolean mIsDrag = false;

    public CompatSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CompatSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The one-argument constructor chains here, so the slop is set on both paths.
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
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
                if (mIsDrag) {
                    // Returning false without calling super bypasses the base interception for
                    // every remaining MOVE of a horizontal gesture.
                    return false;
                }

                float moveY = event.getY();
                float moveX = event.getX();

                float distanceX = Math.abs(moveX - mStartX);
                float distanceY = Math.abs(moveY - mStartY);

                // Example: with a slop of 24, dx 30 and dy 10 marks the gesture horizontal. dx 20
                // and dy 5 is still within the slop, so the base class decides.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsDrag = false;
                break;
        }

        // DOWN, UP and CANCEL always reach the superclass, so its own gesture state is reset as
        // well.
        return super.onInterceptTouchEvent(event);
    }
}
