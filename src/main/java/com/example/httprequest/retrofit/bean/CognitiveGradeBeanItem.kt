/*
 * Maps one grade-list JSON object onto properties, each bound to its exact key by @SerializedName.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * The generated equals compares all six fields, which CognitiveGradeBean lookups use.
 */
data class CognitiveGradeBeanItem(
    @SerializedName("CurrCognitiveGradeName") val currCognitiveGradeName: String,
    @SerializedName("IncrCognitiveIndex") val incrCognitiveIndex: String,
    @SerializedName("IncrEstimateScore") val incrEstimateScore: String,
    @SerializedName("LastCognitiveGradeName") val lastCognitiveGradeName: String,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("ReturnFlag") val returnFlag: Boolean
)
