/*
 * Adapter base where subclasses create a binding for each new holder and fill it by position. Each
 * holder simply wraps that binding.
 */
package com.zenreren.znbkk.base.cognitiveBase

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRecyclerAdapter<VB : ViewBinding> : RecyclerView.Adapter<BaseRecyclerHolder<*>>() {

    protected abstract fun onBindingView(parent: ViewGroup?): VB

    protected abstract fun onBindingData(holder: BaseRecyclerHolder<VB>, position: Int)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseRecyclerHolder<VB> {
        return BaseRecyclerHolder(onBindingView(viewGroup))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseRecyclerHolder<*>, position: Int) {
        onBindingData(holder as BaseRecyclerHolder<VB>, position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position is its own view type, so a holder is created for each position and never
        // reused for a different one.
        return position
    }
}
