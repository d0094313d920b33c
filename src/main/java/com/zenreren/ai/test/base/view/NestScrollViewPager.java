/*
 * Adds three behaviours to a pager: nested-pager handoff, paging on/off, and a page range. With
 * nested scroll on, a child ViewPager at its first or last page reports that it cannot scroll, so
 * this pager may take the swipe instead. With mCanScroll false, this pager neither intercepts nor
 * drags. When a range is set, onPageScrolled sets mIsOutRange as a drag leaves the range.
 * onTouchEvent then cancels the drag, and onInterceptTouchEvent stops intercepting until the next
 * ACTION_DOWN clears the flag.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class NestScrollViewPager extends BaseViewPager {

    private boolean mCanScroll = true;


    public NestScrollViewPager(Context context) {
        this(context, null);
    }

    public NestScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否为内部滑动
     */
    private boolean mIsNestScroll;

    /**
     * 设置内部滑动
     * @param nestScroll true or false
     */
    public void setNestScroll(boolean nestScroll) {
        this.mIsNestScroll = nestScroll;
    }

    /**
     * ViewPager asks this while deciding whether to take a drag; returning true leaves the gesture
     * to the child under the finger.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        //如果是多view的话，采用原始的
        if (!mIsNestScroll || v == this || !(v instanceof ViewPager)) {
            return super.canScroll(v, checkV, dx, x, y);
        }

        //如果是内部嵌套则判断是否为最外层的viewpage
        ViewPager tempChildPage = (ViewPager) v;
        //判断一下是否滑动到两端了
        int currentItem = tempChildPage.getCurrentItem();
        PagerAdapter pagerAdapter = tempChildPage.getAdapter();
        // A child pager with no adapter counts as scrollable, so this pager does not take the
        // swipe.
        if (pagerAdapter == null) {
            return true;
        }
        // dx > 0 means the finger moves right, toward the previous page. Example: count 3,
        // currentItem 2, dx -5 makes the first clause false, so false is returned and this pager
        // can take the swipe.
        int count = pagerAdapter.getCount();
        //在两端的时候不让子view自己消化
        return (currentItem != count - 1 || dx >= 0) && (currentItem != 0 || dx <= 0);
    }

    /**
     * 设置是否可以继续滑动
     * @param canScroll true可以滑动，fase不可以滑动
     */
    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }



    /**
     * 用于拦截事件不传递到---是否可以设置拦截事件true可以拦截，fase不可以拦截--- setScrollRange(range) 设置的范围之外的事件
     */
    private boolean mIsOutRange;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each gesture starts in range; only a new ACTION_DOWN clears a flag left set by the
        // previous drag.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            mIsOutRange=false;
        }
        if (mIsOutRange) {  //不拦截
            return false;
        } else {
            if (mCanScroll) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return false;   //事件不拦截（事件向下传递）
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {       //拦截滑动范围

            // With paging disabled, moves are consumed without reaching super, so no drag starts.
            if (!mCanScroll) {                  //不能移动
                return true;

            } else if (mIsOutRange){        //超出范围不响应滑动事件
                // Turning the move into a cancel makes super end the drag and settle on a page;
                // later moves are swallowed the same way.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);
                return true;
            }
        } else if (action != MotionEvent.ACTION_DOWN) {
            // Any other action, such as up, after leaving the range clears the flag and is
            // likewise passed on as a cancel.
            if(mIsOutRange){
                mIsOutRange=false;
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);
                return true;
            }

        }

        return super.onTouchEvent(ev);
    }

    private int[] mScrollRange;

    /**
     * 设置scroll 滑动范围
     * @param range 0 1
     */
    public void setScrollRange(int[] range) {
        // Only null, which clears the range, or two distinct values are accepted; anything else is
        // ignored and the old range stays.
        if(range!=null&&range.length!=2){
            return;
        }
        if(range!=null&&range[0]==range[1]){
            return;
        }
        mScrollRange = range;
    }


    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (mScrollRange != null) {   //是否超出范围
            int currentItem = getCurrentItem();                 //当前page
            // Example: range {1,3}, current page 1, dragging back toward page 0 gives position 0,
            // offset 0.4, so itemI is 0.4 and is below 1, which flags out of range.
            float itemI = position + positionOffset;          //滑动 移动到的 page
            if (currentItem == mScrollRange[0]) {             //当前page item 左边
                if (itemI < currentItem) {
                    //超出左滑范围
                    mIsOutRange = true;
                }
            } else if (currentItem == mScrollRange[1]) {      //当前page item 右边
                if (itemI > currentItem) {
                    //超出右滑范围
                    mIsOutRange = true;
                }

            }
        }
    }
}
