package com.zenreren.znbkk.base.networkRequest.entity

import com.zenreren.znbkk.base.bean.EstimateScoreModel

/**
 * Every field is non-null and has no default; both range lists hold strings, not numbers.
 */
data class PaperRecognitionInfo(
    val CurrCognitiveGrade: CurrCognitiveGrade,
    val CurrentIndex: Double,
    val EstimateScoreModel: EstimateScoreModel,
    val IsShowDynamic: Boolean,
    val IndexFlag: Boolean,
    val LastCognitiveGrade: LastCognitiveGrade,
    val LastPaperIndex: Double,
    val ScoreFlag: Boolean,
    val RangeList: List<String>,
    val ScoreRangeList: List<String>
)
