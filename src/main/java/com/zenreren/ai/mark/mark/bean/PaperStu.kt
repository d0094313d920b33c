/*
 * One student's paper, holding its kind groups and card items. toString reads paperKindList, so it
 * throws until that lateinit list is set.
 */
package com.zenreren.ai.mark.mark.bean

//每张试卷，有多份批注，一个该类
class PaperStu {
    var stuId: String = ""
    var stuName: String = ""
    var state: Int = 0
    lateinit var paperKindList: ArrayList<PaperKind>
    lateinit var cardItems: ArrayList<CardItem>

    override fun toString(): String {
        return "PaperStu(paperKindList=$paperKindList)"
    }
}
