// Stand-in for CycleViewPager2 (not served): collects a CycleViewPager2's settings and applies
// them in build().
package com.wangpeiyuan.cycleviewpager2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

public class CycleViewPager2Helper {
    private final CycleViewPager2 mCycleViewPager2;
    private RecyclerView.Adapter mAdapter;
    private int mOrientation = ViewPager2.ORIENTATION_HORIZONTAL;
    private CompositePageTransformer mTransformer;
    private int mPeekPadding = -1;
    private long mAutoTurningTime = -1;
    private boolean mHasIndicator;
    private int mRadius, mSelectedColor, mUnSelectedColor, mDotsPadding, mLeftMargin, mBottomMargin, mRightMargin, mAlignment;

    public CycleViewPager2Helper(@NonNull CycleViewPager2 cycleViewPager2) {
        mCycleViewPager2 = cycleViewPager2;
    }

    public CycleViewPager2Helper setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public CycleViewPager2Helper setOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    /**
     * Shows peekWidth of the neighbouring pages beside the current one, pageMargin apart; the
     * neighbours shrink toward minScale (0 or 1 keeps them full size).
     */
    public CycleViewPager2Helper setMultiplePagerScaleInTransformer(int pageMargin, int peekWidth, float minScale) {
        mPeekPadding = peekWidth + pageMargin;
        mTransformer = new CompositePageTransformer();
        mTransformer.addTransformer(new MarginPageTransformer(pageMargin));
        if (minScale > 0f && minScale < 1f) {
            mTransformer.addTransformer(new ScaleInTransformer(minScale));
        }
        return this;
    }

    public CycleViewPager2Helper setDotsIndicator(int radius, int selectedColor, int unSelectedColor, int dotsPadding,
                                                  int leftMargin, int bottomMargin, int rightMargin, int alignment) {
        mHasIndicator = true;
        mRadius = radius;
        mSelectedColor = selectedColor;
        mUnSelectedColor = unSelectedColor;
        mDotsPadding = dotsPadding;
        mLeftMargin = leftMargin;
        mBottomMargin = bottomMargin;
        mRightMargin = rightMargin;
        mAlignment = alignment;
        return this;
    }

    /** Interval in ms between automatic page turns; 0 turns nothing. */
    public CycleViewPager2Helper setAutoTurning(long autoTurningTime) {
        mAutoTurningTime = autoTurningTime;
        return this;
    }

    public CycleViewPager2 build() {
        mCycleViewPager2.setOrientation(mOrientation);
        if (mTransformer != null) {
            View child = mCycleViewPager2.getViewPager2().getChildAt(0);
            if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                if (mOrientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    recyclerView.setPadding(mPeekPadding, 0, mPeekPadding, 0);
                } else {
                    recyclerView.setPadding(0, mPeekPadding, 0, mPeekPadding);
                }
                recyclerView.setClipToPadding(false);
            }
            mCycleViewPager2.setOffscreenPageLimit(1);
            mCycleViewPager2.setPageTransformer(mTransformer);
        }
        if (mAdapter != null) {
            mCycleViewPager2.setAdapter(mAdapter);
        }
        if (mHasIndicator) {
            mCycleViewPager2.setIndicator(mRadius, mSelectedColor, mUnSelectedColor, mDotsPadding,
                    mLeftMargin, mBottomMargin, mRightMargin, mAlignment);
        }
        if (mAutoTurningTime >= 0) {
            mCycleViewPager2.setAutoTurning(mAutoTurningTime);
        }
        return mCycleViewPager2;
    }

    /** Shrinks pages as they move away from the centre, down to minScale one page away. */
    private static class ScaleInTransformer implements ViewPager2.PageTransformer {
        private final float mMinScale;

        ScaleInTransformer(float minScale) {
            mMinScale = minScale;
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            float distance = Math.min(1f, Math.abs(position));
            float scale = 1f - (1f - mMinScale) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
