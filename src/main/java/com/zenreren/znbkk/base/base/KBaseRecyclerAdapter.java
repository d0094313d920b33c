/*
 * Each holder wraps whatever view the subclass returns from getHolderView for a given type.
 * Binding is left to the subclass's onBindViewHolder.
 */
package com.zenreren.znbkk.base.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类：子类只给出每种类型的条目视图，视图由 KBaseRecyclerViewHolder 持有。
 */
public abstract class KBaseRecyclerAdapter extends RecyclerView.Adapter<KBaseRecyclerViewHolder> {

    public abstract View getHolderView(ViewGroup parent, int viewType);

    @Override
    public KBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KBaseRecyclerViewHolder(getHolderView(parent, viewType));
    }
}
