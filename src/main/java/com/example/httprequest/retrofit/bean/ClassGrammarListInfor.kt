package com.example.httprequest.retrofit.bean

/**
 * Each grammar level pairs an Int with its subset list; equality compares every field, lists
 * included.
 */
data class ClassGrammarListInfor(
    val CourseClassName: String,
    val FirstGrammer: Int,
    val FirstSubsetGrammerList: List<SubsetGrammer>,
    val SecondGrammer: Int,
    val SecondSubsetGrammerList: List<SubsetGrammer>,
    val GrammarRecommendList: List<SubsetGrammer>,
    val SchoolName: String,
    val StuFocusInfoList: List<StuFocusInfoX>,
    val ThirdGrammer: Int,
    val ThirdSubsetGrammerList: List<SubsetGrammer>
)
