/*
 * Supplies the footer that the list adapter's load-more support shows below the items. One layout
 * is inflated, and the adapter asks for its four state children by id and shows the one that
 * matches the current load state.
 */
package com.zenreren.proengtrain.old.ui.loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.proengtrain.R

/**
 * 列表底部的加载更多视图（pet_view_load_more）：加载中、加载完成、加载失败、没有更多
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    /**
     * attachToRoot is false so that the adapter, not the inflater, adds the footer to the list.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.pet_view_load_more, parent, false)

    /**
     * Each getter looks its child up inside the footer inflated above, so every id here must exist
     * in pet_view_load_more.
     */
    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_fail_view)
}
