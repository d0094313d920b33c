package com.zenreren.ai.test.base.lib;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表平滑滚动到某项，并让该项停在顶部
 */
public class SmoothScroll {

    private final RecyclerView mRecyclerView;
    private final LinearSmoothScroller mScroller;

    public SmoothScroll(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        Context context = recyclerView.getContext();
        mScroller = new LinearSmoothScroller(context) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    public void smoothMoveToPosition(int position) {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (manager == null || adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        if (manager instanceof LinearLayoutManager) {
            mScroller.setTargetPosition(position);
            manager.startSmoothScroll(mScroller);
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
