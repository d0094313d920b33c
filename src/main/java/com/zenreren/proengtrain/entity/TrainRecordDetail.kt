/*
 * Holds one training record read from JSON by Gson, with each property bound to the key named in
 * its annotation.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class TrainRecordDetail(
    @SerializedName("PapaerID")
    val subSystemId: String,
    @SerializedName("PaperName")
    val subSystemType: String,
    @SerializedName("RecordGradeFlag")
    val isPass: Boolean,
    @SerializedName("AddIntegration")
    val addScore: Float,
    @SerializedName("Score")
    val score: Float = 1f,
    @SerializedName("BagChName")
    val bagName: String = "",
)
