package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 题目认知情况信息类
 * @property AudioSubLeader String 复合题导语
 */
data class QuesRecognition(
    @SerializedName("IsGetInfor") @get:JvmName("getIsGetInfor") @set:JvmName("setIsGetInfor") var isGetInfor: Boolean?,       //是否能够查看该题目，false为置灰
    @SerializedName("IsFavourite") @get:JvmName("getIsFavourite") @set:JvmName("setIsFavourite") var isFavourite: Boolean? = false,   //是否收藏
    @SerializedName("NoteID") var noteID: String?,            //不为空时，题目收藏
    @SerializedName("QuesIndexText") val quesIndexText: String,      //题目序号
    @SerializedName("Index") val index: Int,                 //序号
    @SerializedName("QuesID") val quesID: String,             //题目ID
    @SerializedName("SortIndexList") val sortIndexList: List<SortIndexRecognition>,
    @SerializedName("AudioSubLeader") var audioSubLeader: String = ""
)
