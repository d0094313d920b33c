/*
 * Maps a paper recognition JSON response onto Kotlin properties. Gson matches each capitalized
 * JSON key to its property through @SerializedName and nests the grade and estimate-score objects.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import com.zenreren.znbkk.base.bean.EstimateScoreModel

data class PaperRecognitionInfo(
    @SerializedName("CurrCognitiveGrade") val currCognitiveGrade: CurrCognitiveGrade,
    @SerializedName("CurrentIndex") val currentIndex: Double,
    @SerializedName("EstimateScoreModel") val estimateScoreModel: EstimateScoreModel,
    @SerializedName("IsShowDynamic") @get:JvmName("getIsShowDynamic") val isShowDynamic: Boolean,
    @SerializedName("IndexFlag") val indexFlag: Boolean,
    @SerializedName("LastCognitiveGrade") val lastCognitiveGrade: LastCognitiveGrade,
    @SerializedName("LastPaperIndex") val lastPaperIndex: Double,
    @SerializedName("ScoreFlag") val scoreFlag: Boolean,
    @SerializedName("RangeList") val rangeList: List<String>,
    @SerializedName("ScoreRangeList") val scoreRangeList: List<String>
)
