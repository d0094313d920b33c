/*
 * Holds header figures parsed from JSON; every value except classTotalPaperCount is a string, so
 * arithmetic needs conversion first.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * The data class compares all eight properties, so headers are equal only when every string
 * matches exactly, including formatting.
 */
data class TeacherHeaderInforBean(
    @SerializedName("ChangeIndex") val changeIndex: String,
    @SerializedName("ChangePaperCount") val changePaperCount: String,
    @SerializedName("ChangeScore") val changeScore: String,
    @SerializedName("ClassAvgIndex") val classAvgIndex: String,
    @SerializedName("ClassAvgScore") val classAvgScore: String,
    @SerializedName("ClassTotalPaperCount") val classTotalPaperCount: Int,
    @SerializedName("CourseClassName") val courseClassName: String,
    @SerializedName("FullScore") val fullScore: String
)
