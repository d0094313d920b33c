/*
 * Describes a class's vocabulary data: three tiers, each a number plus a list, with student focus
 * entries and recommendations, parsed by Gson from JSON.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Each tier's Int and its list are separate keys, and nothing here ties the number to the list's
 * size.
 */
data class ClassVocabularyListInfor(
    @SerializedName("CourseClassName") val courseClassName: String,
    @SerializedName("FirstVocab") val firstVocab: Int,
    @SerializedName("FirstVocabList") val firstVocabList: List<FirstVocab>,
    @SerializedName("SchoolName") val schoolName: String,
    @SerializedName("SecondVocab") val secondVocab: Int,
    @SerializedName("SecondVocabList") val secondVocabList: List<SecondVocab>,
    @SerializedName("StuFocusInfoList") val stuFocusInfoList: List<StuFocusInfoV>,
    @SerializedName("ThirdVocab") val thirdVocab: Int,
    @SerializedName("ThirdVocabList") val thirdVocabList: List<ThirdVocab>,
    @SerializedName("VocabRecommendList") val vocabRecommendList: List<VocabRecommend>
)
