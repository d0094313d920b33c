/*
 * One class row from the list, read by Gson. As a data class, it equals another row only when all
 * four fields match.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class ClassListInforItem(
    @SerializedName("CourseClassID") val courseClassID: String,
    @SerializedName("CourseClassName") val courseClassName: String,
    @SerializedName("GlobalGrade") val globalGrade: String,
    @SerializedName("StuCount") val stuCount: Int
)
