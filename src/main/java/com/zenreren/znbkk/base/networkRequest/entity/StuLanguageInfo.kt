/*
 * Groups the language-ability report Gson reads: one object holds the five per-skill conclusion
 * codes, and the other holds class and grade ranks plus the ability list.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 学生语言能力：听、说、读、写、综合五项结论与排名、各项能力得分
 */
data class StuLanguageInfo(
    @SerializedName("Conclusion") val conclusion: LanguageConclusion,
    @SerializedName("DetailInfo") val detailInfo: LanguageDetailInfo
)

/**
 * 各项能力结论：0 暂无结论 1 薄弱 2 一般 3 较好
 */
data class LanguageConclusion(
    @SerializedName("TL") val tl: Int, // 听力
    @SerializedName("KY") val ky: Int, // 口语
    @SerializedName("YD") val yd: Int, // 阅读
    @SerializedName("XZ") val xz: Int, // 写作
    @SerializedName("ZH") val zh: Int // 综合
)

/**
 * cognitiveAbilityList is a MutableList, so code holding it can add, remove or reorder entries in
 * place.
 */
data class LanguageDetailInfo(
    @SerializedName("ClassRank") val classRank: Int, // 0 为无排名
    @SerializedName("GradeRank") val gradeRank: Int,
    @SerializedName("CognitiveAbilityList") val cognitiveAbilityList: MutableList<CognitiveAbility>
)
