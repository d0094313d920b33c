package com.zenreren.ai.test.teacher.ui.vm

/**
 * 考试学生列表页面意图
 */
class ExamStuListIntent(
    val param: Array<String>
)
