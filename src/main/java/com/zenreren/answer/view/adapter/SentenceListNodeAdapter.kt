/*
 * A two-level node adapter for sentence feedback. SentenceListProvider draws sentence titles at
 * full span as type 0, and SentenceProvider draws comment rows as type 1.
 */
package com.zenreren.answer.view.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class SentenceListNodeAdapter(data: MutableList<BaseNode>) : BaseNodeAdapter(data) {
    init {
        addFullSpanNodeProvider(SentenceListProvider())
        addNodeProvider(SentenceProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return -1
    }
}
