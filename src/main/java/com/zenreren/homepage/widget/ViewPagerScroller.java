/*
 * A Scroller whose startScroll uses mDuration ms in place of any duration the caller passes. Both
 * overloads forward to the same five-argument form.
 */
package com.zenreren.homepage.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller put into a ViewPager by reflection so that a page change takes mDuration ms.
 */
public class ViewPagerScroller extends Scroller {
    private int mDuration = 500;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Applies from the next scroll that starts; a scroll already running keeps its duration.
     */
    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
