/*
 * Carries the outcome of a submitted training answer, read by Gson from JSON keyed by the
 * annotated names.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class TrainResult(
    @SerializedName("TBMAnser")
    val returnSubSystemData: SubSystemData?,
    @SerializedName("IsPass")
    val isPass: Boolean,
    @SerializedName("AddIntegration")
    val addIntegration: Float,
    @SerializedName("TotalIntegration")
    val newTotalIntegration: Float,
    @SerializedName("TrainStage")
    val newTrainStage: String,
    @SerializedName("Grade")
    val score: Float,
    @SerializedName("ChComment")
    val comment: String,
    @SerializedName("BigDataReviewFlag")
    val isReviewed: Boolean,
    @SerializedName("BagScore")
    val bagTotalScore: Int = 100,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it holds 0 until
     * assigned.
     */
    var oldIntegration: Float = 0f
}
