/*
 * Lets a RecyclerView adapter describe groups for sticky headers: it maps each position to a
 * header id, and it creates and binds the view that draws a group's header.
 */
package com.zenreren.ai.test.base.view.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组头部的数据源：相邻且 headerId 相同的项属于同一组，组头画在组的第一项上方，滚动时吸顶
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * 该项所属分组；小于 0 表示没有组头
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
