/*
 * Gson target holding only the name read from the CognitiveGradeName key.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class CurrCognitiveGrade(
    @SerializedName("CognitiveGradeName") val cognitiveGradeName: String
)
