/*
 * Stops a ViewPager from reacting to touch while scrolling is off, by neither intercepting nor
 * handling touch events.
 */
package com.zenreren.englishtrain.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off with setScroll(false); pages then change only
 * through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Starts as true, so the pager swipes normally until setScroll(false) is called.
     */
    private boolean isScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the super method is never called, so touches go to the child
        // views and no drag can start.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed.
        return isScroll && super.onTouchEvent(ev);
    }
}
