/*
 * Shows a two-level grammar list: SubsetGrammer nodes render full-span as type 0 through
 * GrammarListProvider, and GrammerZsd nodes render as type 1 through GrammarProvider, which
 * receives the click listener.
 */
package com.zenreren.znbkxx.stuanalysis.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.zenreren.znbkk.base.networkRequest.entity.GrammerZsd
import com.zenreren.znbkk.base.networkRequest.entity.SubsetGrammer

/**
 * 语法列表适配器
 */
class GrammarListNodeAdapter(val listener:onZsdClickListener) : BaseNodeAdapter() {
    init {
        addFullSpanNodeProvider(GrammarListProvider())
        addNodeProvider(GrammarProvider(listener))
    }


    /**
     * Returned types must equal the itemType each provider declares. Any other node gets -1, which
     * no provider registered here handles.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return when {
            node is SubsetGrammer -> 0
            node is GrammerZsd -> 1
            else -> -1
        }
    }

    /**
     * An implementation is passed on to GrammarProvider when the adapter is built.
     */
    interface onZsdClickListener {
        fun onZsdClick(klgUniqueID: String)
    }
}
