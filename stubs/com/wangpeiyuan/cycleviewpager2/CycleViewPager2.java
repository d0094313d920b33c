// Stand-in for CycleViewPager2 (not served): a ViewPager2 in a frame that loops past its ends
// (with a CyclePagerAdapter), turns pages by itself at a set interval, and can show dots. Page
// positions given to and reported from it are real indices.
package com.wangpeiyuan.cycleviewpager2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.wangpeiyuan.cycleviewpager2.adapter.CyclePagerAdapter;
import com.wangpeiyuan.cycleviewpager2.indicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager2 extends FrameLayout {
    private final ViewPager2 mViewPager2;
    private final List<ViewPager2.OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private DotsIndicator mIndicator;
    private long mAutoTurningTime;
    private boolean mCanAutoTurning;
    private boolean mIsTurning;
    private int mLastSelectedRealPosition = RecyclerView.NO_POSITION;
    private int mScrollState = ViewPager2.SCROLL_STATE_IDLE;

    private final Runnable mAutoTurningRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsTurning) {
                leaveCopy();
                mViewPager2.setCurrentItem(mViewPager2.getCurrentItem() + 1, true);
                postDelayed(this, mAutoTurningTime);
            }
        }
    };

    public CycleViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public CycleViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mViewPager2 = new ViewPager2(context);
        addView(mViewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager2.registerOnPageChangeCallback(new CycleOnPageChangeCallback());
    }

    public ViewPager2 getViewPager2() {
        return mViewPager2;
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        mViewPager2.setAdapter(adapter);
        mLastSelectedRealPosition = RecyclerView.NO_POSITION;
        if (isCycle()) {
            // Page 1 is the first real page; page 0 is the copy of the last one.
            mViewPager2.setCurrentItem(1, false);
        }
        updateIndicator();
    }

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return mViewPager2.getAdapter();
    }

    private boolean isCycle() {
        RecyclerView.Adapter adapter = mViewPager2.getAdapter();
        return adapter instanceof CyclePagerAdapter && ((CyclePagerAdapter) adapter).getRealItemCount() > 1;
    }

    private int getRealItemCount() {
        RecyclerView.Adapter adapter = mViewPager2.getAdapter();
        if (adapter instanceof CyclePagerAdapter) {
            return ((CyclePagerAdapter) adapter).getRealItemCount();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Resting on a copy page: moves to the real page it copies, without animation. */
    private void leaveCopy() {
        if (!isCycle()) {
            return;
        }
        int current = mViewPager2.getCurrentItem();
        int realCount = getRealItemCount();
        if (current == 0) {
            mViewPager2.setCurrentItem(realCount, false);
        } else if (current == realCount + 1) {
            mViewPager2.setCurrentItem(1, false);
        }
    }

    private int toRealPosition(int position) {
        RecyclerView.Adapter adapter = mViewPager2.getAdapter();
        if (adapter instanceof CyclePagerAdapter) {
            return ((CyclePagerAdapter) adapter).getRealPosition(position);
        }
        return position;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** item is a real index. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        mViewPager2.setCurrentItem(isCycle() ? item + 1 : item, smoothScroll);
    }

    /** The real index of the current page. */
    public int getCurrentItem() {
        return toRealPosition(mViewPager2.getCurrentItem());
    }

    public void setOrientation(int orientation) {
        mViewPager2.setOrientation(orientation);
    }

    public int getOrientation() {
        return mViewPager2.getOrientation();
    }

    public void setOffscreenPageLimit(int limit) {
        mViewPager2.setOffscreenPageLimit(limit);
    }

    public void setPageTransformer(@Nullable ViewPager2.PageTransformer transformer) {
        mViewPager2.setPageTransformer(transformer);
    }

    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor) {
        mViewPager2.addItemDecoration(decor);
    }

    public void setUserInputEnabled(boolean enabled) {
        mViewPager2.setUserInputEnabled(enabled);
    }

    /** The callback is told real indices. */
    public void registerOnPageChangeCallback(@NonNull ViewPager2.OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(@NonNull ViewPager2.OnPageChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Shows dots at the bottom; alignment 0 left, 1 centre, 2 right. */
    public void setIndicator(int radius, int selectedColor, int unSelectedColor, int dotsPadding,
                             int leftMargin, int bottomMargin, int rightMargin, int alignment) {
        if (mIndicator != null) {
            removeView(mIndicator);
        }
        mIndicator = new DotsIndicator(getContext());
        mIndicator.setRadius(radius);
        mIndicator.setSelectedColor(selectedColor);
        mIndicator.setUnSelectedColor(unSelectedColor);
        mIndicator.setDotsPadding(dotsPadding);
        int horizontal = alignment == 0 ? Gravity.START : alignment == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | horizontal);
        lp.leftMargin = leftMargin;
        lp.bottomMargin = bottomMargin;
        lp.rightMargin = rightMargin;
        addView(mIndicator, lp);
        updateIndicator();
    }

    private void updateIndicator() {
        if (mIndicator != null) {
            mIndicator.setCount(getRealItemCount());
            mIndicator.setCurrentPosition(getCurrentItem());
        }
    }

    /** Turns to the next page every autoTurningTime ms; 0 or less turns nothing. */
    public void setAutoTurning(long autoTurningTime) {
        mAutoTurningTime = autoTurningTime;
        mCanAutoTurning = autoTurningTime > 0;
        stopAutoTurning();
        startAutoTurning();
    }

    public void startAutoTurning() {
        if (!mCanAutoTurning || mIsTurning || getRealItemCount() <= 1) {
            return;
        }
        mIsTurning = true;
        postDelayed(mAutoTurningRunnable, mAutoTurningTime);
    }

    public void stopAutoTurning() {
        mIsTurning = false;
        removeCallbacks(mAutoTurningRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the pager holds the turning until it is lifted.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoTurning();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            startAutoTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoTurning();
        super.onDetachedFromWindow();
    }

    private class CycleOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realPosition = toRealPosition(position);
            for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = toRealPosition(position);
            if (mIndicator != null) {
                mIndicator.setCurrentPosition(realPosition);
            }
            // A jump without animation reports no idle state, so the copy is left from here.
            if (mScrollState == ViewPager2.SCROLL_STATE_IDLE) {
                post(CycleViewPager2.this::leaveCopy);
            }
            // Leaving a copy for its real page selects the same real page again: told once.
            if (realPosition == mLastSelectedRealPosition) {
                return;
            }
            mLastSelectedRealPosition = realPosition;
            for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onPageSelected(realPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_DRAGGING) {
                leaveCopy();
            }
            for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onPageScrollStateChanged(state);
            }
        }
    }
}
