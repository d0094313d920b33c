/*
 * Gives a list item holder a data binding for its item view, bound once when the holder is built
 * and kept in dataBinding.
 */
package com.zenreren.znbkk.base.view

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseDataBindingHolder<BD : ViewDataBinding?> : BaseViewHolder {
    val dataBinding: BD?

    constructor(view: View) : super(view) {
        dataBinding = DataBindingUtil.bind(view)
    }

    /**
     * Looks up the binding attached to itemView on each call; the caller picks B, and nothing
     * checks it against BD.
     */
    override fun <B : ViewDataBinding> getBinding(): B? {
        return DataBindingUtil.getBinding<B>(itemView)
    }
}
