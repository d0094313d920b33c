/*
 * Holds a ranking list read from JSON alongside one separate RankDetail entry; rankNumber defaults
 * to 0.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class UserRanks(
    @SerializedName("RankNumber")
    val rankNumber: Int = 0,
    @SerializedName("RankData")
    val detailList: List<RankDetail>,
    @SerializedName("StuRankData")
    val stuRankData: RankDetail, // 登录用户的数据
)
