package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 学生答题特征：各试卷正确率、各题型得分率及平均得分率、得分率最高与最低的体裁
 */
data class StuExerciseTraitInfo(
    @SerializedName("PaperCorrectRateList") val paperCorrectRateList: List<PaperCorrectRate>,
    @SerializedName("TypeInfoList") val typeInfoList: List<TypeInfo>,
    @SerializedName("TypeInfoAvgScore") val typeInfoAvgScore: BigDecimal,
    @SerializedName("MaxRateGenreName") val maxRateGenreName: List<String>,
    @SerializedName("MinRateGenreName") val minRateGenreName: List<String>
)
