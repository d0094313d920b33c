/*
 * Holds one node of a selectable hierarchy. Only type, id and name feed equals and hashCode, so
 * selection, level and rich-text fields stay outside its identity.
 */
package com.zenreren.ai.mark.common.bean

data class SelectNode(
    var type: Int,
    var id: String,
    var name: String
){
    lateinit var headerUri: String
    var total: Int = 0

    var selected: Int = 0

    var isSelf: Boolean = false

    var isChecked: Boolean = false

    //层级
    var nodeIndex: Int = 0

    //父节点层级
    var parentNodeIndex: Int = 0

    //父节点层级汇总
    lateinit var parentIndexArray: Array<Int>

    var idRich: CharSequence = ""
    var nameRich: CharSequence = ""
}
