package com.zenreren.znbkk.base.networkRequest.entity

/**
 * ExamType is a plain String, so any value is accepted unchecked.
 */
data class LastReleaseInfo(
    val CourseClassID: String,
    val ExamType: String
)
