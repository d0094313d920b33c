/*
 * Turns touches on a RecyclerView into per-item tap and long-press callbacks that subclasses
 * override. Every intercepted event is fed to a gesture detector. Its listener finds the child
 * view under the touch point and passes that child's ViewHolder on.
 */
package com.zenreren.talk.online.global;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/*
 RecyclerView子项的监听事件
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetectorCompat;

    public OnItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(), new ItemTouchGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        // The UP that ends a single tap is consumed because onSingleTapUp returns true, so the
        // RecyclerView intercepts it and the tapped child never receives it. Other events pass
        // through to the children.
        if (mGestureDetectorCompat.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * Left empty because the item callbacks fire from the detector while events are being
     * intercepted.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public void onItemClick(RecyclerView.ViewHolder vh) {

    }

    public void onLongClick(RecyclerView.ViewHolder vh) {

    }

    private class ItemTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Coordinates are relative to the RecyclerView. A tap between or outside items finds
            // no child and triggers nothing.
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                onItemClick(vh);
            }
            return true;
        }
        @Override
        public void onLongPress(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                onLongClick(vh);
            }
        }
    }
}
