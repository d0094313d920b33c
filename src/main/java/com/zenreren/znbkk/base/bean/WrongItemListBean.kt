package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName

/**
 * 错题本概况：错题总数、新增错题数、已复习数，以及按错因（难题、知识点未掌握、粗心大意）的分布
 */
data class WrongItemListBean(
    @SerializedName("TotalCounts") val totalCounts: Int,
    @SerializedName("NewWrongQuesNum") val newWrongQuesNum: Int,
    @SerializedName("NewReviewedNum") val newReviewedNum: Int,
    @SerializedName("ReviewedNum") val reviewedNum: Int,
    @SerializedName("ReasonDistribut") val reasonDistribut: List<ReasonDistribut>
)
