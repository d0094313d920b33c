/*
 * Holds a conclusion code with a student count and ratio, the latter two mutable after parsing.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class Stu(
    @SerializedName("Conclusion") val conclusion: Int,
    @SerializedName("StuCount") var stuCount: Int,
    @SerializedName("StuRatio") var stuRatio: Float
)
