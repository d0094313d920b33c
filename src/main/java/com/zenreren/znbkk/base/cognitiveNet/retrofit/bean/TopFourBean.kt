package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

/**
 * Holds the excellent-student and focus-student lists in one response.
 */
data class TopFourBean(
    val ExcellentStudents: List<ExcellentStudent>,
    val FocusStudents: List<FocusStudent>
)
