// Stand-in for CycleViewPager2 (not served): a row of dots, the current page's dot in the
// selected colour.
package com.wangpeiyuan.cycleviewpager2.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DotsIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius;
    private int mDotsPadding;
    private int mSelectedColor;
    private int mUnSelectedColor;
    private int mCount;
    private int mCurrentPosition;

    public DotsIndicator(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        requestLayout();
    }

    public void setDotsPadding(int dotsPadding) {
        mDotsPadding = dotsPadding;
        requestLayout();
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        invalidate();
    }

    public void setUnSelectedColor(int unSelectedColor) {
        mUnSelectedColor = unSelectedColor;
        invalidate();
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mCount <= 0 ? 0 : mCount * mRadius * 2 + (mCount - 1) * mDotsPadding;
        setMeasuredDimension(width, mRadius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrentPosition ? mSelectedColor : mUnSelectedColor);
            float cx = mRadius + i * (mRadius * 2 + mDotsPadding);
            canvas.drawCircle(cx, mRadius, mRadius, mPaint);
        }
    }
}
