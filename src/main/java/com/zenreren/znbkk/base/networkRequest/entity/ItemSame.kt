package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 同类题小题中的一个作答项；作文类（TypeNo H、f）按作答方式取文字或语音识别结果
 */
data class ItemSame(
    @SerializedName("SortIndex") val sortIndex: String,
    @SerializedName("ItemSortIndex") val itemSortIndex: String,
    @SerializedName("ItemAnswer") var itemAnswer: String,
    @SerializedName("StuAnswer") var stuAnswer: String?,
    @SerializedName("ImagePath") val imagePath: String?,
    @SerializedName("EvalScore") val evalScore: String?,
    @SerializedName("ItemAnalysis") val itemAnalysis: String,
    @SerializedName("ScoreRate") val scoreRate: Double,
    @SerializedName("State") val state: Int,
    @SerializedName("AudioPath") var audioPath: String?,
    @SerializedName("WrittingAnswerType") var writtingAnswerType: Int,
    @SerializedName("StuAnswerTxtWord") var stuAnswerTxtWord: String?,
    @SerializedName("StuAnswerAudioWord") var stuAnswerAudioWord: String?,
    @SerializedName("ItemAskList") val itemAskList: List<ItemAskSame>
)
