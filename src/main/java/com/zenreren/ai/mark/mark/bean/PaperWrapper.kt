/*
 * One pack of papers with its state, holding the list of students. toString throws until the
 * lateinit stuList is assigned.
 */
package com.zenreren.ai.mark.mark.bean

// 每道大题，有多张试卷的批注 一个该类
class PaperWrapper {
    var paperId: String = ""//题目id
    var packName: String = ""//pack名
    var packState = 0
    var paperVersionId = ""
    lateinit var stuList: ArrayList<PaperStu>
    override fun toString(): String {
        return "PaperWrapper(stuList=$stuList)"
    }
}
