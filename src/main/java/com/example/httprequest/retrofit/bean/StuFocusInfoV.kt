/*
 * Holds one student's entry as parsed from JSON, with SerializedName mapping each PascalCase key
 * such as PhotoPath onto a camelCase property.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class StuFocusInfoV(

    @SerializedName("Index") val index: Int,

    @SerializedName("PhotoPath") val photoPath: String,

    @SerializedName("StuMasteredLevel") val stuMasteredLevel: String,

    @SerializedName("StuMasteredRate") val stuMasteredRate: Float,

    @SerializedName("StuName") val stuName: String,

    @SerializedName("StuScoreRate") val stuScoreRate: Float

)
