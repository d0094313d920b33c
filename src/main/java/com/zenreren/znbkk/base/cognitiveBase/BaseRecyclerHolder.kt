/*
 * Holds a binding and passes its root to RecyclerView as the item view.
 */
package com.zenreren.znbkk.base.cognitiveBase

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseRecyclerHolder<VB : ViewBinding>(val viewBinding: VB) : RecyclerView.ViewHolder(viewBinding.root)
