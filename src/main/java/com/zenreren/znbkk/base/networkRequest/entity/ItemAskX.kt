package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 识别结果中小题的一问：问题、参考答案与学生作答
 */
data class ItemAskX(
    @SerializedName("Ask") val ask: String?,
    @SerializedName("AskTip") val askTip: String?,
    @SerializedName("Answer") val answer: String?,
    @SerializedName("StuAnswer") val stuAnswer: String?,
    @SerializedName("ImagePath") val imagePath: String?,
    @SerializedName("AudioPath") val audioPath: String?
)
