/*
 * A RelativeLayout that, with exactly three children, stacks top content, a drag handle and bottom
 * content around a split line. The split is mSplit when it is ≥ 0, otherwise height × mFactor.
 * onMeasure gives the top child the split height, the handle full width × mDragHeight, and the
 * bottom child the rest. onLayout places the handle centred with its bottom edge on the split.
 * Touches on the handle are intercepted and fed to a ViewDragHelper. Its callback clamps the
 * handle vertically, lays out both contents at once and stores the new split in mSplit for the
 * next measure.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

/**
 * 拖把布局maxSplitFactor.
 *
 */
public class SplitLayout extends RelativeLayout {

    //布局拖动帮助类
    private ViewDragHelper mDragHelper;
    private ViewDragCallback mCallback;

    /**
     * Set until the first onLayout, which then queues one extra layout pass.
     */
    private boolean mFirstRefresh = true;

    /**
     * Default split: one third of the height.
     */
    private static final float FACTOR = 0.33333333333333333333333333333333f;
    //x到y的比例
    private float mFactor = FACTOR;
    //三个子控件
    private View mTopContentLayout;
    private View mDragView;
    private View mBottomContentLayout;
    //比例写死
    private static final float TOUCH_SLOP_SENSITIVITY = 1f;

    public static final float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());
    //最大y
    private int mSplit = -1;
    //最小到达边界y
    private int mMinSplit = -1;
    /**
     * Handle height used in measuring; starts at 10 dp and takes the handle's real height once it
     * is dragged.
     */
    private int mDragHeight = (int) (10 * DP);
    /**
     * In dp per second; init scales it by screen density.
     */
    private static final int MIN_FLING_VELOCITY = 400;
    private Rect mRect;
    /**
     * Lowest point the split may be dragged to, as a fraction of the height; 0 disables this cap.
     */
    private float mMaxSplitFactor = 0.8f;   //最大布局占比height factor


    public SplitLayout(Context context) {
        this(context, null);
    }

    public SplitLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Example: density 3 gives a minimum fling velocity of 1200 px/s.
        float minV = getResources().getDisplayMetrics().density * MIN_FLING_VELOCITY;
        mCallback = new ViewDragCallback();
        mDragHelper = ViewDragHelper.create(this, TOUCH_SLOP_SENSITIVITY, mCallback);
        mDragHelper.setMinVelocity(minV);
        mRect = new Rect();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With any other child count the child fields stay null, so measuring, layout and dragging
        // skip them; inflateChild can be called later.
        if (getChildCount() != 3) {
            return;
        }
        inflateChild();
    }

    public void setDragHeight(int dragHeight) {
        this.mDragHeight = dragHeight;
    }

    public void inflateChild() {
        mTopContentLayout = getChildAt(0);
        mDragView = getChildAt(1);
        mBottomContentLayout = getChildAt(2);

    }

    /**
     * 修改默认高度
     * @param split
     */
    public void adjustSplit(int split) {
        // A split is accepted only strictly between mDragHeight and height × mFactor, so it can
        // only move the line up. Example: height 900, factor 1/3 gives a bound of 300; split 200
        // sets mFactor to about 0.222, and mSplit and mMinSplit to 200. Before the first layout
        // the height is 0, so every value is rejected.
        int height = this.getHeight();
        int bottom = (int) (height * mFactor);  //fator 需要在split 之后
        if (split <= mDragHeight || split >= bottom) {
            //NONE
            return;
        }
        mFactor = split * 1.0f / height;
        mSplit = split;
        mMinSplit = split;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // A zero-size spec leaves all children unmeasured.
        if (widthSpecSize == 0 || heightSpecSize == 0) {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
            return;
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);

        int split = (int) (heightSpecSize * mFactor);
        if (mSplit >= 0) {
            split = mSplit;
        }
        if (mTopContentLayout != null && mTopContentLayout.getVisibility() != View.GONE) {
            // On API 22 and below, measureChild treats these as parent specs and combines them
            // with the child's LayoutParams and this layout's padding. Newer levels hand the exact
            // specs straight to the child.
            if (Build.VERSION.SDK_INT <= 22) {
                measureChild(mTopContentLayout, MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(split, MeasureSpec.EXACTLY));
            } else {
                mTopContentLayout.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(split, MeasureSpec.EXACTLY));
            }
        }
        if (mDragView != null && mDragView.getVisibility() != View.GONE) {
            // UNSPECIFIED is mode 0, so both specs start as 0 and the checks below always replace
            // them. The handle is thus measured as exactly full width by mDragHeight.
            int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (width == 0) {
                width = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
            }
            if (height == 0) {
                height = MeasureSpec.makeMeasureSpec(mDragHeight, MeasureSpec.EXACTLY);
            }
            if (Build.VERSION.SDK_INT <= 22) {
                measureChild(mDragView, width, height);
            } else {
                mDragView.measure(width, height);
            }

        }

        // The bottom child gets the remainder: height 900 with split 300 leaves 600.
        int height = heightSpecSize - split;
        if (mBottomContentLayout != null && mBottomContentLayout.getVisibility() != View.GONE) {
            if (Build.VERSION.SDK_INT <= 22) {
                measureChild(mBottomContentLayout, MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                mBottomContentLayout.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = getWidth();
        int factor = (int) (getHeight() * mFactor);
        if (mSplit >= 0) {
            factor = mSplit;
        }
        if (mTopContentLayout != null && mTopContentLayout.getVisibility() != View.GONE) {
            mTopContentLayout.layout(0, 0, width, factor);
        }
        if (mDragView != null) {
            //横向居中
            int measuredWidth = mDragView.getMeasuredWidth();
            int measuredHeight = mDragView.getMeasuredHeight();
            // The handle's bottom edge sits on the split, so it overlaps the lower part of the top
            // content; its left is width/2 minus half its width.
            mDragView.layout(width / 2 - measuredWidth / 2, factor - measuredHeight, width / 2 + measuredWidth / 2, factor);
        }
        if (mBottomContentLayout != null && mBottomContentLayout.getVisibility() != View.GONE) {
            int measuredHeight = mBottomContentLayout.getMeasuredHeight();
            mBottomContentLayout.layout(0, factor, width, factor + measuredHeight);
        }

        // Only the first layout queues one more layout pass on the message loop.
        if (mFirstRefresh) {
            mFirstRefresh = false;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });

        }

    }

    /**
     * Last state height passed to changeState; starts at 0.
     */
    private int mTempHeight;

    /**
     * When the height differs from the previous one, mSplit is reset to -1, so the split falls
     * back to height × mFactor on the posted relayout.
     */
    @Deprecated
    public void changeState(int tempHeight) {
        if (mTempHeight >= 0 && mTempHeight != tempHeight) {
            //需要重新显示都运行位置
            mSplit = -1;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
        mTempHeight = tempHeight;
    }

    /**
     * 状态变化
     * @param tempHeight  状态高度
     * @param isChange    是否改变距离，否true，是false。
     */
    public void changeState(int tempHeight, boolean isChange) {
        // isChange true puts the split back to mMinSplit, the last adjustSplit value or -1; false
        // keeps the dragged split and only relayouts.
        if (mTempHeight >= 0 && mTempHeight != tempHeight) {
            //需要重新显示都运行位置
            if (isChange) {
                mSplit = mMinSplit;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
        mTempHeight = tempHeight;
    }

    /**
     * 设置到达层顶部最大的factor
     * @param factor [0,1]
     */
    public void setMaxSplitFactor(float factor) {
        // Clamped into [0,1]; 0 then turns the lower cap off in clampViewPositionVertical.
        if (factor > 1) {
            //100%
            factor = 1f;
        }
        if (factor < 0) {
            factor = 0;
        }
        mMaxSplitFactor = factor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragView != null) {
            // Any event whose raw position falls inside the handle's global visible rect is
            // intercepted, so the gesture comes to onTouchEvent and the drag helper.
            mDragView.getGlobalVisibleRect(mRect);
            int rawX = (int) ev.getRawX();
            int rawY = (int) ev.getRawY();
            if (mRect.contains(rawX, rawY)) {
                //拖拽区域
                return true;
            }
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the handle, and only pointer id 0, can start a drag.
            boolean tryCapture = mDragView != null && child == mDragView && pointerId == 0;
            if (tryCapture && mDragView instanceof SplitImageView) {
                ((SplitImageView) mDragView).setPress(true);
            }
            return tryCapture;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            int width = getWidth();
            int height = getHeight();
            int dragViewHeight = mDragView.getHeight();
            // y is the handle's proposed top, tested against [0, height − handle] and then against
            // the cap. Example: height 1000, handle 30, max factor 0.8 gives a cap of 770, so the
            // split stops at 800.
            float y = mDragView.getY() + dy;
            if (y < 0) {
                //min limit
                top = 0;
            } else if (y > height - dragViewHeight) {
                top = height - dragViewHeight;
            }

            if (mMaxSplitFactor != 0) {
                float tempF = height * mMaxSplitFactor - dragViewHeight;    //绝对位移
                if (y > tempF) {
                    //有最大值
                    top = (int) tempF;
                }
            }

            // Both contents are laid out here for immediate feedback; storing mSplit then makes
            // the requested measure and layout keep the same line.
            if (mTopContentLayout != null) {
                mTopContentLayout.layout(0, 0, width, top + dragViewHeight);
            }
            if (mBottomContentLayout != null) {
                mBottomContentLayout.layout(0, top + dragViewHeight, width, height);
            }
            mSplit = top + dragViewHeight;
            requestLayout();
            // Keeps later measure passes sizing the handle at its real height.
            mDragHeight = mDragView.getHeight();
            return top;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int width = getWidth();
            int dragViewWidth = mDragView.getWidth();
            // The left is pinned to the centre, so the handle moves only vertically.
            return width / 2 - dragViewWidth / 2;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Release only clears the pressed look; there is no settle or fling, so the handle
            // stays where it was let go.
            if (mDragView instanceof SplitImageView) {
                ((SplitImageView) mDragView).setPress(false);
            }
        }
    }
}
