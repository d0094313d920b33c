/*
 * Gson fills each property from the JSON key in its SerializedName, so Kotlin names can change but
 * the key strings must match the response. Gson skips Kotlin null checks, so a missing key leaves
 * a non-null property null.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

import com.google.gson.annotations.SerializedName

data class CognitiveReportBean(
    @SerializedName("ClassName") val className: String,
    @SerializedName("CourseClassName") val courseClassName: String,
    @SerializedName("FullIndex") val fullIndex: Double,
    @SerializedName("FullScore") val fullScore: Int,
    @SerializedName("HTestName") val hTestName: String,
    @SerializedName("SchoolName") val schoolName: String,
    @SerializedName("StuCount") val stuCount: Int,
    @SerializedName("StuReportDetailInfoList") val stuReportDetailInfoList: List<StuReportDetailInfo>,
    @SerializedName("VocalFullIndex") val vocalFullIndex: Double
)
