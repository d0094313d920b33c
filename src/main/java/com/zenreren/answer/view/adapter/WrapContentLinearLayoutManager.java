/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException from the superclass,
 * prints the stack trace and returns, so that layout pass stops partway instead of rethrowing.
 */
package com.zenreren.answer.view.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据变化与刷新不同步时 RecyclerView 会抛 IndexOutOfBoundsException("Inconsistency detected")，
 * 这里吞掉该异常，避免崩溃。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates.
            e.printStackTrace();
        }
    }
}
