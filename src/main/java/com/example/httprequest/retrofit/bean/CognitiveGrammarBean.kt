/*
 * Parses a grammar score rate together with its list of GrammerMasteredMap entries.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class CognitiveGrammarBean(
    @SerializedName("GrammarScoreRate") val grammarScoreRate: Float,
    @SerializedName("GrammerMasteredMapList") val grammerMasteredMapList: List<GrammerMasteredMap>
)
