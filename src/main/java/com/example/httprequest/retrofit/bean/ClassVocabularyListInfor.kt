package com.example.httprequest.retrofit.bean

/**
 * Each Int field, such as FirstVocab, is separate from the list element class of the same name.
 */
data class ClassVocabularyListInfor(
    val CourseClassName: String,
    val FirstVocab: Int,
    val FirstVocabList: List<FirstVocab>,
    val SchoolName: String,
    val SecondVocab: Int,
    val SecondVocabList: List<SecondVocab>,
    val StuFocusInfoList: List<StuFocusInfoV>,
    val ThirdVocab: Int,
    val ThirdVocabList: List<ThirdVocab>,
    val VocabRecommendList: List<VocabRecommend>
)
