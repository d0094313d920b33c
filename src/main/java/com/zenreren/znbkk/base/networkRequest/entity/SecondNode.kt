/*
 * Expandable node for the tree adapter, with a fixed view type of 1 and no children.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class SecondNode : BaseExpandNode(), MultiItemEntity {
    /**
     * This is always null, so the node has no children to show when it is expanded.
     */
    override val childNode: MutableList<BaseNode>? = null
    override val itemType: Int
        get() = 1
}
