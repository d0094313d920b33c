package com.example.httprequest.retrofit.bean

/**
 * Only ClassTotalPaperCount is numeric; the scores, indexes and counts here are strings needing
 * parsing.
 */
data class TeacherHeaderInforBean(
    val ChangeIndex: String,
    val ChangePaperCount: String,
    val ChangeScore: String,
    val ClassAvgIndex: String,
    val ClassAvgScore: String,
    val ClassTotalPaperCount: Int,
    val CourseClassName: String,
    val FullScore: String
)
