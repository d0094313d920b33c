package com.zenreren.exam.drag.image.core.photoview;

import android.view.MotionEvent;

/**
 * A callback to be invoked when the View has been flung with 1 pointer
 */
public interface OnSingleFlingListener {
    /**
     * Returns true when the listener has consumed the fling.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
