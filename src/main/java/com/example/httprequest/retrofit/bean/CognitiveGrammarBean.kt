package com.example.httprequest.retrofit.bean

/**
 * Pairs one overall Float rate with a list of GrammerMasteredMap entries.
 */
data class CognitiveGrammarBean(
    val GrammarScoreRate: Float,
    val GrammerMasteredMapList: List<GrammerMasteredMap>
)
