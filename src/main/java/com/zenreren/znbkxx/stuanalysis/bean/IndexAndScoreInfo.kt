package com.zenreren.znbkxx.stuanalysis.bean

/**
 * All seven values are required Ints; equality compares every one.
 */
data class IndexAndScoreInfo(
    val ClassRank: Int,
    val FullScore: Int,
    val GradeRank: Int,
    val IndexChange: Int,
    val PersonIndex: Int,
    val PersonScore: Int,
    val ScoreChange: Int
)
