/*
 * Holds a practice paper parsed by Gson, mapping capitalised JSON keys to properties and carrying
 * its question types in typeList.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * totalAudio is nullable, so callers must handle a paper without it; duration and state are var
 * and can be updated after parsing.
 */
data class PaperPracticeInfor(
    @SerializedName("CurrentIndex") val currentIndex: Int,
    @SerializedName("Duration") var duration: Int,
    @SerializedName("FullScore") val fullScore: String,
    @SerializedName("RemainTime") val remainTime: String,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("SetName") val setName: String,
    @SerializedName("State") var state: Int,
    @SerializedName("TypeList") val typeList: List<com.zenreren.znbkk.base.networkRequest.entity.Type>,
    @SerializedName("TotalAudio") val totalAudio: TotalAudio?
)
