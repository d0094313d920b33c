package com.zenreren.ai.test.teacher.ui.vm

import androidx.collection.ArrayMap

import com.zenreren.ai.test.teacher.bean.ClassVsAnalysis
import com.zenreren.ai.test.teacher.view.ClassVsView

/**
 * 班级对比分析请求结果
 */
sealed interface ContrastAnalysisResult {

    /**
     * 获取班级对比分析成功结果
     * @param result 数据集合
     * @param map 对比视图的数据集合
     */
    data class GetContrastAnalysisSuccess(
        val result: ArrayList<ClassVsAnalysis>,
        val map: ArrayMap<ClassVsView.DataKey, ArrayList<ClassVsView.ClassScoreData>>,
    ) : ContrastAnalysisResult

    /**
     * 获取班级对比分析失败结果
     * @param msg 错误信息
     */
    data class GetContrastAnalysisFailure(
        val msg: String
    ) : ContrastAnalysisResult
}
