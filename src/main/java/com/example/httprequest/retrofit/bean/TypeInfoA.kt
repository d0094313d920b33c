/*
 * Gson fills this record from JSON by each @SerializedName key, so a property can be renamed but
 * the key strings must stay.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class TypeInfoA(
    @SerializedName("GenreID") val genreID: String,
    @SerializedName("TypeConclusion") val typeConclusion: Int,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String,
    @SerializedName("TypeScoreRate") val typeScoreRate: Float
)
