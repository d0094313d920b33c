/*
 * Gson-mapped group of questions under one genre and type; QuesList holds the CommentQues items,
 * and TypeNo arrives as a string, not a number.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName

data class QuesType(
    @SerializedName("GenreID") val genreID: String,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("QuesList") val quesList: List<CommentQues>,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String
)
