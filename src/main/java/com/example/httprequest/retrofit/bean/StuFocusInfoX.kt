/*
 * Declares the same six JSON keys and types as StuFocusInfoV, so both parse an identical payload.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * The generated equals checks the class, so a StuFocusInfoX never equals a StuFocusInfoV with the
 * same values.
 */
data class StuFocusInfoX(
    @SerializedName("Index") val index: Int,
    @SerializedName("PhotoPath") val photoPath: String,
    @SerializedName("StuMasteredLevel") val stuMasteredLevel: String,
    @SerializedName("StuMasteredRate") val stuMasteredRate: Float,
    @SerializedName("StuName") val stuName: String,
    @SerializedName("StuScoreRate") val stuScoreRate: Float
)
