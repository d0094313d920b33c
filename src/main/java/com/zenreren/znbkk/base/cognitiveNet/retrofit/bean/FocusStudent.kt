package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

/**
 * Same fields as ExcellentStudent, but a separate type, so the two aren't interchangeable.
 */
data class FocusStudent(
    val CollegeID: String,
    val PersonIndex: String,
    val PersonScore: String,
    val PhotoPath: String,
    val Rank: String,
    val StudentID: String,
    val StudentName: String
)
