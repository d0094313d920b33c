/*
 * Gson model that sets a student's study speed beside the class, grade and excellent averages,
 * plus a list of StudySpeed entries.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class StuKnowledgeSpeedInfo(
    @SerializedName("GradeAvgStudySpeed") val gradeAvgStudySpeed: BigDecimal,
    @SerializedName("ClassAvgStudySpeed") val classAvgStudySpeed: BigDecimal,
    @SerializedName("ExcellentStudySpeed") val excellentStudySpeed: BigDecimal,
    @SerializedName("StuStudySpeed") val stuStudySpeed: BigDecimal,
    @SerializedName("StudySpeedList") val studySpeedList: List<StudySpeed>
)
