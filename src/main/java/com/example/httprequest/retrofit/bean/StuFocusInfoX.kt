package com.example.httprequest.retrofit.bean

/**
 * Field-for-field twin of StuFocusInfoV; converting between the two needs explicit copying.
 */
data class StuFocusInfoX(
    val Index: Int,
    val PhotoPath: String,
    val StuMasteredLevel: String,
    val StuMasteredRate: Float,
    val StuName: String,
    val StuScoreRate: Float
)
