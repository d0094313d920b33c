/*
 * Gson record of six JSON fields, where the key TID maps to the property tid.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class MyHardSolutionBean(
    @SerializedName("ImagePath") var imagePath: String,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("SolutionContent") val solutionContent: String,
    @SerializedName("State") val state: Int,
    @SerializedName("TID") val tid: String
)
