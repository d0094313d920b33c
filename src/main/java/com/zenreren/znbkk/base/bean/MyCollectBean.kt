package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName

/**
 * 我的收藏：题型筛选项、收藏题目（分页）与收藏总数
 */
data class MyCollectBean(
    @SerializedName("QuesTypeList") val quesTypeList: List<QuesType>,
    @SerializedName("ModelFavourite") val modelFavourite: List<FavouriteQues>,
    @SerializedName("TotalCount") val totalCount: Int
)

/**
 * 一道收藏的题目
 */
data class FavouriteQues(
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("TypeNo") val typeNo: String,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("GenreID") val genreID: String,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("QuesBrief") val quesBrief: String,
    @SerializedName("CreateTime") val createTime: String
)
