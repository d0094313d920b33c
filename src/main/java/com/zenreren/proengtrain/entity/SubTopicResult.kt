/*
 * Holds one subtopic's index and its answer points, mapped from JSON keys.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class SubTopicResult (
    @SerializedName("Index")
    val index: Int,
    @SerializedName("AnserPointsList")
    val answerPoints : List<AnswerPoint>

)
