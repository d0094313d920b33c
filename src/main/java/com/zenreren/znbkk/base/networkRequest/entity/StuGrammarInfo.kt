package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 学生认知语法概况：得分率、排名、三册选择性必修得分率与各语法专题得分率
 */
data class StuGrammarInfo(
    @SerializedName("Conclusion") val conclusion: Int, // 0 暂无结论 1 薄弱 2 一般 3 较好
    @SerializedName("GrammarScoreRate") val grammarScoreRate: BigDecimal,
    @SerializedName("RankIndex") val rankIndex: Int,
    @SerializedName("GrammarChangeRate") val grammarChangeRate: BigDecimal, // 较上周变化
    @SerializedName("ExcellentStuGrammarScoreRate") val excellentStuGrammarScoreRate: BigDecimal, // 0 或 -1 为无
    @SerializedName("FirstScoreRate") val firstScoreRate: Float,
    @SerializedName("SecondScoreRate") val secondScoreRate: Float,
    @SerializedName("ThirdScoreRate") val thirdScoreRate: Float,
    @SerializedName("GrammarTopicRateList") val grammarTopicRateList: List<GrammarTopicRate>
)
