package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 学生认知词汇概况：掌握数量、得分率、排名与三册选择性必修得分率
 */
data class StuVocabularyInfo(
    @SerializedName("Conclusion") val conclusion: Int, // 0 暂无结论 1 薄弱 2 一般 3 较好
    @SerializedName("VocabularyTotalCount") val vocabularyTotalCount: Int,
    @SerializedName("MasteredCount") val masteredCount: Int,
    @SerializedName("VocabularyScoreRate") val vocabularyScoreRate: BigDecimal,
    @SerializedName("RankIndex") val rankIndex: Int,
    @SerializedName("VocalChangeRate") val vocalChangeRate: BigDecimal, // 较上周变化
    @SerializedName("ExcellentStuVocalScoreRate") val excellentStuVocalScoreRate: BigDecimal, // 优秀学生得分率，0 或 -1 为无
    @SerializedName("FirstScoreRate") val firstScoreRate: Float,
    @SerializedName("SecondScoreRate") val secondScoreRate: Float,
    @SerializedName("ThirdScoreRate") val thirdScoreRate: Float
)
