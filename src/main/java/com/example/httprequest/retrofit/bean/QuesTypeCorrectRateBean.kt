/*
 * Holds a correct-rate summary by question type, which Gson fills from the JSON key named in each
 * field's SerializedName annotation.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * The max and min genre name fields are lists, so each can carry any number of names.
 */
data class QuesTypeCorrectRateBean(
    @SerializedName("Conclusion") val conclusion: Int,
    @SerializedName("MaxRateGenreName") val maxRateGenreName: List<String>,
    @SerializedName("MinRateGenreName") val minRateGenreName: List<String>,
    @SerializedName("TypeInfoAvgScore") val typeInfoAvgScore: Float,
    @SerializedName("TypeInfoList") val typeInfoList: List<TypeInfoA>
)
