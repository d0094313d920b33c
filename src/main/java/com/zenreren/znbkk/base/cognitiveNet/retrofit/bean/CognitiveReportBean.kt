package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

/**
 * StuCount is held apart from StuReportDetailInfoList, so the two need not match.
 */
data class CognitiveReportBean(
    val ClassName: String,
    val CourseClassName: String,
    val FullIndex: Double,
    val FullScore: Int,
    val HTestName: String,
    val SchoolName: String,
    val StuCount: Int,
    val StuReportDetailInfoList: List<StuReportDetailInfo>,
    val VocalFullIndex: Double
)
