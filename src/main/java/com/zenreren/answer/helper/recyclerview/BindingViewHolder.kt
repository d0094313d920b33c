package com.zenreren.answer.helper.recyclerview

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 持有一项 DataBinding 的 ViewHolder
 */
class BindingViewHolder<T : ViewDataBinding?>(val binding: T) : RecyclerView.ViewHolder(binding!!.root)
