package com.zenreren.znbkk.base.bean

/**
 * Not Parcelable. IsEnd is the only mutable field, and IsStuScanAnswer defaults to true when
 * omitted.
 */
data class ArrayListA(
    val AnswerCount: Int,
    val AverageScore: String,
    val EndTime: String,
    val FullScore: String,
    val HighestScore: String,
    var IsEnd: Boolean,
    val ItemCount: Int,
    val Layer: Int,
    val PaperID: String,
    val PaperName: String,
    val Score: String,
    val SetID: String,
    val SetName: String,
    val StartTime: String,
    val State: Int,
    val StuCount: Int,
    val SubmitCount: Int,
    val SubmitTime: Int,
    val TID: String,
    val TempletID: String,
    val CourseClassID: String,
    val IsStuScanAnswer: Boolean = true
)
