/*
 * Reaches into a PaperPracticeInfor by type, question and child index. One path leads through the
 * practice details to a ChildPractice, and the other through the answer results to a ChildAnswer.
 */
package com.zenreren.znbkxx.testreview.paperPractice

import com.zenreren.znbkk.base.networkRequest.entity.ChildAnswer
import com.zenreren.znbkk.base.networkRequest.entity.ChildPractice
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor

/**
 * Indices are not checked. Each index must be within range at its level, or the list access
 * throws.
 */
object PracticeInfoIndexHelp {

    //获取练习详情btn小问
    fun getChildListBean(
        paperPracticeInfo: PaperPracticeInfor,
        index_A: Int,
        index_B: Int,
        index_C: Int
    ): ChildPractice = paperPracticeInfo.typeList[index_A].quesDetailList[index_B].childList[index_C]

    //获取结果答案btn小问
    fun getChildAnswerBean(
        paperPracticeInfo: PaperPracticeInfor,
        index_A: Int,
        index_B: Int,
        index_C: Int
    ): ChildAnswer = paperPracticeInfo.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C]

}
