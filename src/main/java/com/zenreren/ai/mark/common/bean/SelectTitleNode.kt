/*
 * Holds a titled hierarchy entry whose id, name and level all feed data-class equality.
 */
package com.zenreren.ai.mark.common.bean

data class SelectTitleNode(
    var id: String,
    var name: String,
    //层级
    var nodeIndex: Int = 0,
)
