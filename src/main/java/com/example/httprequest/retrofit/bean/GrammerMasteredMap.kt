/*
 * Holds a mastery conclusion code with a student count and its proportion, read from JSON.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class GrammerMasteredMap(
    @SerializedName("MasteredConclusion") val masteredConclusion: Int,
    @SerializedName("StuCount") val stuCount: Int,
    @SerializedName("StuCountProportion") val stuCountProportion: Float
)
