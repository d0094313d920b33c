package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 单道收藏题目的详情
 */
data class SingleFavouriteDetail(
    @SerializedName("QuesDetail") val quesDetail: QuesDetailFav
)
