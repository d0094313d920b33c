/*
 * One user's ranking entry, decoded from JSON by Gson field names.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

/**
 * trainStage defaults to "junior" when omitted in Kotlin calls; photoPath, integration, trainStage
 * and isSelf are var, so they can change later.
 */
data class RankDetail(
        @SerializedName("UserID")
        val userId: String,
        @SerializedName("UserName")
        val userName: String,
        @SerializedName("PhotoPath")
        var photoPath : String,
        @SerializedName("TotalIntegration")
        var integration : Int,
        @SerializedName("TrainStage")
        var trainStage: String = "junior",
        @SerializedName("UserRank")
        val userRank : Int,
        @SerializedName("IsSelf")
        var isSelf : Int
)
