/*
 * Gson fills both read-only string fields from the JSON keys CourseClassID and ExamType.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class LastReleaseInfo(
    @SerializedName("CourseClassID") val courseClassID: String,
    @SerializedName("ExamType") val examType: String
)
