package com.example.httprequest.retrofit.bean

/**
 * Same fields as StuFocusInfoX, but data-class equality never matches an instance of the other
 * type.
 */
data class StuFocusInfoV(

    val Index: Int,

    val PhotoPath: String,

    val StuMasteredLevel: String,

    val StuMasteredRate: Float,

    val StuName: String,

    val StuScoreRate: Float

)
