package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/**
 * BigDecimal equality counts scale, so 1.0 differs from 1.00; compare with compareTo.
 */
data class StuKnowledgeSpeedInfo(
    val GradeAvgStudySpeed: BigDecimal,
    val ClassAvgStudySpeed: BigDecimal,
    val ExcellentStudySpeed: BigDecimal,
    val StuStudySpeed: BigDecimal,
    val StudySpeedList: List<StudySpeed>
)
