/*
 * Groups the marking records and small items under one kind. Both lists are lateinit, so reading
 * them, or calling toString, throws until they are assigned.
 */
package com.zenreren.ai.mark.mark.bean

class PaperKind {
    var kindName: String = ""
    var kindIndex: String = ""
    var kindSimpleName: String = ""
    var state: Int = 0
    var bigItem: BigItem? = null
    lateinit var markList: ArrayList<MarkWrapper>
    lateinit var itemList: ArrayList<SmallItem>
    override fun toString(): String {
        return "PaperKind(markList=$markList)"
    }


}
