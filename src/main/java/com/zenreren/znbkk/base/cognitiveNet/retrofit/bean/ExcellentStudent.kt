package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

/**
 * Rank and scores are Strings, so compare numerically only after parsing.
 */
data class ExcellentStudent(
    val CollegeID: String,
    val PersonIndex: String,
    val PersonScore: String,
    val PhotoPath: String,
    val Rank: String,
    val StudentID: String,
    val StudentName: String
)
