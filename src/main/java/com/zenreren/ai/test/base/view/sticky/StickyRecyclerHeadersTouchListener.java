/*
 * Turns taps on drawn sticky headers into header click callbacks. The headers are painted by the
 * decoration rather than added as views, so each single tap is matched against the rectangles the
 * decoration recorded in its last draw. The header's cached view, drawn position and id are then
 * passed to the listener.
 */
package com.zenreren.ai.test.base.view.sticky;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 组头点击：组头是画出来的，点击由此判断落在哪个组头上
 */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }

    private final StickyRecyclerHeadersDecoration mDecoration;
    private final GestureDetector mTapDetector;
    private OnHeaderClickListener mOnHeaderClickListener;

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decoration) {
        mDecoration = decoration;
        mTapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // The event coordinates are relative to the RecyclerView, the same space as the
                // recorded header rectangles.
                long headerId = mDecoration.findHeaderIdUnder((int) e.getX(), (int) e.getY());
                if (headerId < 0) {
                    return false;
                }
                View header = mDecoration.findHeaderView(headerId);
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(header, mDecoration.findHeaderPosition(headerId), headerId);
                }
                return true;
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // With no listener the detector is never fed, so taps on headers fall through to the items
        // beneath them.
        if (mOnHeaderClickListener == null) {
            return false;
        }
        // 点在组头上时消费这次点击，不再传给组头下的列表项
        return mTapDetector.onTouchEvent(e);
    }

    /**
     * Left empty because interception only happens on the tap's final up event, after which the
     * gesture has ended.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
