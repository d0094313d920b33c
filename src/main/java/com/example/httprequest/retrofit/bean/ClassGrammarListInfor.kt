/*
 * Holds one class's grammar report as Gson reads it, with each key mapped from PascalCase JSON.
 * Three Int grammar values each pair with their own SubsetGrammer list, beside a recommended list
 * and a list of focused students.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson rejects a fractional JSON number for the three Int grammar fields rather than rounding it.
 */
data class ClassGrammarListInfor(
    @SerializedName("CourseClassName") val courseClassName: String,
    @SerializedName("FirstGrammer") val firstGrammer: Int,
    @SerializedName("FirstSubsetGrammerList") val firstSubsetGrammerList: List<SubsetGrammer>,
    @SerializedName("SecondGrammer") val secondGrammer: Int,
    @SerializedName("SecondSubsetGrammerList") val secondSubsetGrammerList: List<SubsetGrammer>,
    @SerializedName("GrammarRecommendList") val grammarRecommendList: List<SubsetGrammer>,
    @SerializedName("SchoolName") val schoolName: String,
    @SerializedName("StuFocusInfoList") val stuFocusInfoList: List<StuFocusInfoX>,
    @SerializedName("ThirdGrammer") val thirdGrammer: Int,
    @SerializedName("ThirdSubsetGrammerList") val thirdSubsetGrammerList: List<SubsetGrammer>
)
