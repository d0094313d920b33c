package com.example.httprequest.retrofit.bean

/**
 * Data-class equality over all six fields drives contains, indexOf and remove in
 * CognitiveGradeBean.
 */
data class CognitiveGradeBeanItem(
    val CurrCognitiveGradeName: String,
    val IncrCognitiveIndex: String,
    val IncrEstimateScore: String,
    val LastCognitiveGradeName: String,
    val PaperID: String,
    val ReturnFlag: Boolean
)
