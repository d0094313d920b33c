package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 学生学习活跃度数据类
 */
data class StuStudyTimeInfo(
    @SerializedName("GradeAvgStudyTime") val gradeAvgStudyTime: BigDecimal,
    @SerializedName("ClassAvgStudyTime") val classAvgStudyTime: BigDecimal,
    @SerializedName("ExcellentStudyTime") val excellentStudyTime: BigDecimal,
    @SerializedName("StuStudyTime") val stuStudyTime: BigDecimal,
    @SerializedName("StudyTimeList") val studyTimeList: List<StudyTime>
)
