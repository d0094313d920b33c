package com.zenreren.ai.test.teacher.ui.vm

import com.zenreren.ai.test.teacher.bean.TrackExamInfoFromRoom

/**
 * 考试学生列表请求结果
 */
sealed interface ExamStuListResult {

    /**
     * 获取考试信息列表 成功结果
     * @param dataList 数据集合
     * @param totalNum 总数量
     */
    data class GetExamInfoSuccess(
        val dataList: ArrayList<TrackExamInfoFromRoom>,
        val totalNum: Int
    ) : ExamStuListResult

    /**
     * 获取考试信息列表 失败结果
     * @param msg 错误信息
     */
    data class GetExamInfoFailure(val msg: String) : ExamStuListResult
}
