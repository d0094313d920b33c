// Stand-in for SwipeRecyclerView 1.x (not served; the served build is on the old support
// library): a row whose content slides aside on a horizontal swipe to uncover menu views. The
// children are taken in order: one child is the content; two are content and right menu; three
// are left menu, content and right menu. The menus' own views take their clicks.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public class SwipeMenuLayout extends FrameLayout {
    private static final int DURATION = 250;

    private View mLeftMenu;
    private View mContentView;
    private View mRightMenu;
    private boolean mSwipeEnable = true;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mScroller = new OverScroller(context);
    }

    /**
     * This stub tells the children apart only by their count and order; the library's
     * SwipeMenuLayout finds its content and menus by the view ids swipe_content, swipe_left and
     * swipe_right.
     */
    private void resolveChildren() {
        int count = getChildCount();
        mLeftMenu = null;
        mRightMenu = null;
        if (count == 1) {
            mContentView = getChildAt(0);
        } else if (count == 2) {
            mContentView = getChildAt(0);
            mRightMenu = getChildAt(1);
        } else if (count >= 3) {
            mLeftMenu = getChildAt(0);
            mContentView = getChildAt(1);
            mRightMenu = getChildAt(2);
        } else {
            mContentView = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        resolveChildren();
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContentView != null) {
            contentWidth = mContentView.getMeasuredWidth();
            contentHeight = mContentView.getMeasuredHeight();
            mContentView.layout(parentLeft, parentTop, parentLeft + contentWidth, parentTop + contentHeight);
        }
        if (mRightMenu != null) {
            int menuLeft = parentLeft + contentWidth;
            mRightMenu.layout(menuLeft, parentTop, menuLeft + mRightMenu.getMeasuredWidth(), parentTop + mRightMenu.getMeasuredHeight());
        }
        if (mLeftMenu != null) {
            mLeftMenu.layout(parentLeft - mLeftMenu.getMeasuredWidth(), parentTop, parentLeft, parentTop + mLeftMenu.getMeasuredHeight());
        }
    }

    private int rightMenuWidth() {
        return mRightMenu == null || mRightMenu.getVisibility() == GONE ? 0 : mRightMenu.getWidth();
    }

    private int leftMenuWidth() {
        return mLeftMenu == null || mLeftMenu.getVisibility() == GONE ? 0 : mLeftMenu.getWidth();
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    /** false: the row doesn't slide (an open menu is closed). */
    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable && getScrollX() != 0) {
            smoothCloseMenu();
        }
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    public boolean isRightMenuOpen() {
        return getScrollX() > 0;
    }

    public boolean isLeftMenuOpen() {
        return getScrollX() < 0;
    }

    public void smoothOpenRightMenu() {
        smoothScrollTo(rightMenuWidth());
    }

    public void smoothOpenLeftMenu() {
        smoothScrollTo(-leftMenuWidth());
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    public void smoothCloseRightMenu() {
        if (getScrollX() > 0) {
            smoothScrollTo(0);
        }
    }

    public void smoothCloseLeftMenu() {
        if (getScrollX() < 0) {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        int startX = getScrollX();
        if (!isLaidOut() || getWidth() == 0) {
            scrollTo(x, 0);
            return;
        }
        mScroller.startScroll(startX, 0, x - startX, 0, DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private int clampScroll(float x) {
        return (int) Math.max(-leftMenuWidth(), Math.min(rightMenuWidth(), x));
    }

    private boolean onContent(float x) {
        // x is in this view's coordinates; the content is shifted left by the scroll.
        if (mContentView == null) {
            return false;
        }
        float contentX = x + getScrollX();
        return contentX >= mContentView.getLeft() && contentX < mContentView.getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mDragging = false;
                mScroller.forceFinished(true);
                // A tap on the content of an open row closes it instead of reaching the content.
                return isMenuOpen() && onContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (!mSwipeEnable) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag(ev.getX());
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startDrag(float x) {
        mDragging = true;
        mLastX = x;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mSwipeEnable) {
                    break;
                }
                if (!mDragging) {
                    float dx = ev.getX() - mDownX;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                        startDrag(ev.getX());
                    }
                }
                if (mDragging) {
                    scrollTo(clampScroll(getScrollX() + mLastX - ev.getX()), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    settle(mVelocityTracker.getXVelocity());
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** After a drag: a fling or a half-uncovered menu opens, anything else closes. */
    private void settle(float velocityX) {
        int scrollX = getScrollX();
        if (scrollX > 0) {
            if (velocityX < -mMinFlingVelocity * 4 || (velocityX <= mMinFlingVelocity * 4 && scrollX > rightMenuWidth() / 2)) {
                smoothOpenRightMenu();
            } else {
                smoothCloseMenu();
            }
        } else if (scrollX < 0) {
            if (velocityX > mMinFlingVelocity * 4 || (velocityX >= -mMinFlingVelocity * 4 && -scrollX > leftMenuWidth() / 2)) {
                smoothOpenLeftMenu();
            } else {
                smoothCloseMenu();
            }
        }
    }
}
