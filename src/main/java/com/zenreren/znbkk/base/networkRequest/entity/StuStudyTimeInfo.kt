package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/**
 * 学生学习活跃度数据类
 */
data class StuStudyTimeInfo(
    val GradeAvgStudyTime: BigDecimal,
    val ClassAvgStudyTime: BigDecimal,
    val ExcellentStudyTime: BigDecimal,
    val StuStudyTime: BigDecimal,
    val StudyTimeList: List<StudyTime>
)
