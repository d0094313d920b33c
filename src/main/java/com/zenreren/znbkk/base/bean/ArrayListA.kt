/*
 * Carries a record of counts, scores, times and ids that Gson parses from JSON; unlike the other
 * beans it has no parcel support, only field mapping through the serialized names. All fields are
 * read-only except isEnd, and IsStuScanAnswer is reduced to a non-null flag by a derived getter.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName

data class ArrayListA(
    @SerializedName("AnswerCount") val answerCount: Int,
    @SerializedName("AverageScore") val averageScore: String,
    @SerializedName("EndTime") val endTime: String,
    @SerializedName("FullScore") val fullScore: String,
    @SerializedName("HighestScore") val highestScore: String,
    @SerializedName("IsEnd") @get:JvmName("getIsEnd") @set:JvmName("setIsEnd") var isEnd: Boolean,
    @SerializedName("ItemCount") val itemCount: Int,
    @SerializedName("Layer") val layer: Int,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("Score") val score: String,
    @SerializedName("SetID") val setID: String,
    @SerializedName("SetName") val setName: String,
    @SerializedName("StartTime") val startTime: String,
    @SerializedName("State") val state: Int,
    @SerializedName("StuCount") val stuCount: Int,
    @SerializedName("SubmitCount") val submitCount: Int,
    @SerializedName("SubmitTime") val submitTime: Int,
    @SerializedName("TID") val tid: String,
    @SerializedName("TempletID") val templetID: String,
    @SerializedName("CourseClassID") val courseClassID: String,
    @SerializedName("IsStuScanAnswer") private val stuScanAnswer: Boolean? = true
) {
    // Gson skips the constructor and its defaults, so an omitted IsStuScanAnswer leaves null here.
    val isStuScanAnswer: Boolean
        /**
         * Only an explicit false yields false; null and true both give true.
         */
        @JvmName("getIsStuScanAnswer") get() = stuScanAnswer != false
}
