package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 题目认知情况信息类
 * @property AudioSubLeader String 复合题导语
 */
data class QuesAnalysis(
    var IsGetInfor: Boolean?,       //是否能够查看该题目，false为置灰
    var IsFavourite: Boolean? = false,   //是否收藏
    var NoteID: String?,            //不为空时，题目收藏
    val QuesIndexText: String,      //题目序号
    val Index: Int,                 //序号
    val QuesID: String,             //题目ID
    val SortIndexList: List<SortIndexAnalysis>,
    var AudioSubLeader: String = ""
)
