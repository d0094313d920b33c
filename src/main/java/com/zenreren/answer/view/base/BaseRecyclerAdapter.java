/*
 * Adapter base where each position is its own view type, so onCreateViewHolder receives the
 * position as viewType and asks the subclass for that position's view.
 */
package com.zenreren.answer.view.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器：子类给出每项的根视图(getHolderView)，每个位置一种视图类型。
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    public abstract View getHolderView(ViewGroup parent, int position);

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(getHolderView(parent, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        // Because every position is a distinct type, a holder is only reused for the same
        // position.
        return position;
    }
}
