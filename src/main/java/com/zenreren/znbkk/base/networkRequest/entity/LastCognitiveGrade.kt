/*
 * Holds one string that Gson reads from the JSON key CognitiveGradeName.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class LastCognitiveGrade(
    @SerializedName("CognitiveGradeName") val cognitiveGradeName: String
)
