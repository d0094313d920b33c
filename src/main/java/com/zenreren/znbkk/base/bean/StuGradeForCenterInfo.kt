package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.znbkk.base.net.CognitiveGrade

/**
 * 年级/班级各认知等级的学生占比
 */
data class StuGradeForCenterInfo(
    @SerializedName("CognitiveGradeList") val cognitiveGradeList: List<CognitiveGrade>,
    @SerializedName("GradeRateList") val gradeRateList: List<Float>
)
