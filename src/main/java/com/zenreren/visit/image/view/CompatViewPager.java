/*
 * Lets the ViewPager take over a gesture only once the finger moves horizontally past the system
 * touch slop and further horizontally than vertically, leaving mostly vertical drags to child
 * views. The decision is kept in mIsViewPagerDrag and reset on each down, up and cancel. Once it
 * is set, every later move is intercepted; all other cases fall back to ViewPager's own
 * interception.
 */
package com.zenreren.visit.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class CompatViewPager extends ViewPager {

    private int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsViewPagerDrag;

    public CompatViewPager(Context context){
        // Delegates so that mTouchSlop is read whichever constructor is used.
        this(context, null);
    }

    public CompatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Start coordinates are taken only on the down event, so later distances are
                // measured from where the finger first touched.
                mStartY = ev.getY();
                mStartX = ev.getX();
                mIsViewPagerDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsViewPagerDrag){
                    return true;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - mStartX);
                float distanceY = Math.abs(endY - mStartY);
                //说明：水平滑动距离超过阈值且大于竖直滑动距离时拦截
                if (distanceX > mTouchSlop && distanceX > distanceY){
                    mIsViewPagerDrag = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsViewPagerDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsViewPagerDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);

    }
}
