/*
 * One student's marking records and small items, with name and avatar URI. toString throws before
 * markList is assigned.
 */
package com.zenreren.ai.mark.mark.bean

class QuesStu {
    var state: Int = 0
    var stuId: String = ""
    var stuName: String = ""
    var stuHeaderUri: String = ""

    lateinit var markList: ArrayList<MarkWrapper>
    lateinit var itemList: ArrayList<SmallItem>
    override fun toString(): String {
        return "QuesStu(markList=$markList)"
    }
}
