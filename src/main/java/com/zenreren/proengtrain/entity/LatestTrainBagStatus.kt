/*
 * Holds a bag's id, score and reviewed flag, each mapped from a JSON key by Gson.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class LatestTrainBagStatus(
    @SerializedName("BagNum")
    val bagId: String, //试题包id
    @SerializedName("Score")
    val bagScore: Float,//试题分
    @SerializedName("DVFlag")
    val isReviewed: Boolean, //是否复习过了
)
