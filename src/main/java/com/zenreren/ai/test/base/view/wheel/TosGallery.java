/*
 * Turns a ListView into a wheel-style picker whose selected row rests at the vertical centre. Top
 * and bottom padding of half the spare height let the first and last rows reach the centre, and
 * centerOn places a row there with setSelectionFromTop. When scrolling goes idle, snapToCenter
 * picks the row nearest the centre, records it, re-centres it and calls the end-of-fling listener.
 * Row height is read from the first child, so all rows are expected to share one height.
 */
package com.zenreren.ai.test.base.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 竖直滚动的选择列表：停止滚动后把离中线最近的一项对齐到中间，作为选中项，并通知 OnEndFlingListener
 */
public class TosGallery extends ListView {

    public interface OnEndFlingListener {
        void onEndFling(TosGallery parent);
    }

    private OnEndFlingListener mOnEndFlingListener;
    private int mSelectedPosition;
    private boolean mScrollCycle;
    private boolean mSnapping;

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        // Rows must still draw inside the padding, which exists only so the end rows can reach the
        // centre.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snapToCenter();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        mOnEndFlingListener = listener;
    }

    /**
     * 是否循环滚动；此列表到两端即停
     */
    public void setScrollCycle(boolean scrollCycle) {
        mScrollCycle = scrollCycle;
    }

    @Override
    public void setSelection(final int position) {
        mSelectedPosition = position;
        // Before layout there are no rows to measure. So ListView jumps to the position now, and
        // the centring is posted to run once children exist.
        if (getHeight() == 0 || getChildCount() == 0) {
            super.setSelection(position);
            post(new Runnable() {
                @Override
                public void run() {
                    centerOn(mSelectedPosition);
                }
            });
        } else {
            centerOn(position);
        }
    }

    @Override
    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        View child = getChildAt(0);
        int itemHeight = child == null ? 0 : child.getHeight();
        // Pads so that an end row can sit at the centre: a 300px list with 60px rows gets 120px at
        // the top and at the bottom. Centring is posted so it runs after the new padding is laid
        // out.
        int pad = Math.max(0, (h - itemHeight) / 2);
        setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
        post(new Runnable() {
            @Override
            public void run() {
                centerOn(mSelectedPosition);
            }
        });
    }

    private void centerOn(int position) {
        View child = getChildAt(0);
        int itemHeight = child == null ? 0 : child.getHeight();
        // Uses the first child's height for every row. With no child, the offset is half the list
        // height.
        setSelectionFromTop(position, (getHeight() - itemHeight) / 2);
    }

    private void snapToCenter() {
        // Guards against re-entry while centerOn moves the list.
        if (mSnapping || getChildCount() == 0) {
            return;
        }
        int center = getHeight() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measures the distance from each row's midpoint to half the list height, and the
            // strict comparison keeps the upper row on a tie. For a 300px list, midpoints of 90,
            // 150 and 210 give distances of 60, 0 and 60, so the middle row wins.
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getFirstVisiblePosition() + i;
            }
        }
        if (best < 0 || getAdapter() == null || best >= getAdapter().getCount()) {
            return;
        }
        mSnapping = true;
        mSelectedPosition = best;
        centerOn(best);
        mSnapping = false;
        if (mOnEndFlingListener != null) {
            mOnEndFlingListener.onEndFling(this);
        }
    }
}
