/*
 * Copies the vararg string parameters for the exam student list page into an array.
 */
package com.zenreren.ai.test.teacher.ui.vm

/**
 * 考试学生列表页面意图
 */
class ExamStuListIntent(
    vararg param: String
) {
    val param: Array<String> = arrayOf(*param)
}
