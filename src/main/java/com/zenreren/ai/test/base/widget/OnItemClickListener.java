/*
 * Turns taps and long presses on a RecyclerView into per-item callbacks. Touch events reach a
 * gesture detector through onInterceptTouchEvent; its listener finds the child under the touch
 * point and passes that child's ViewHolder to overridable hooks. Subclasses override the hooks
 * they need, and the defaults do nothing and report the tap as unhandled.
 */
package com.zenreren.ai.test.base.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    protected RecyclerView mRecyclerView;

    private GestureDetectorCompat mGestureDetectorCompat;

    public OnItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetectorCompat =
                new GestureDetectorCompat(mRecyclerView.getContext(), new ItemTouchGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        boolean result;
        // Interception happens only when the detector reports that its listener handled the event;
        // for a tap this means an onItemClick returned true, so handled taps are consumed instead
        // of reaching the child view.
        if (mGestureDetectorCompat.onTouchEvent(e)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public boolean onItemClick(RecyclerView.ViewHolder vh) {
        return false;
    }

    public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
        return false;
    }

    public void onLongClick(RecyclerView.ViewHolder vh) {
    }

    public void onOutsideClick(MotionEvent ev) {
    }

    /**
     * By default the long press is forwarded to the one-argument form, so a subclass can override
     * either one.
     */
    public void onLongClick(RecyclerView.ViewHolder vh, MotionEvent e) {
        onLongClick(vh);
    }

    private class ItemTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean result = false;

            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);

                // The two-argument hook is tried first; if it returns true, the short-circuit
                // skips the one-argument hook.
                if (onItemClick(vh, e) || onItemClick(vh)) {
                    result = true;
                }
            } else {
                // A tap on empty space is reported, but the result stays false, so the event is
                // not intercepted.
                onOutsideClick(e);
            }

            return result;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                // A long press has no return value, so it never causes interception by itself.
                OnItemClickListener.this.onLongClick(vh, e);
            }
        }
    }
}
