package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 题目的笔记与收藏情况
 */
data class NoteAndFavInfor(
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("NoteID") val noteID: String,
    @SerializedName("IsFavourite") @get:JvmName("getIsFavourite") val isFavourite: Boolean
)
