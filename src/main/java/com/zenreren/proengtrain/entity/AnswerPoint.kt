/*
 * Gson fills each answer point from the annotated JSON keys; studentAnswer is typed nullable for
 * absent answers.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class AnswerPoint(
    @SerializedName("Index")
    val index: Int,
    @SerializedName("BDReviewC")
    val pointComment: String,
    @SerializedName("QuesAccuracy")
    val accuracy: String,
    @SerializedName("StuAnser")
    val studentAnswer: String?
)
