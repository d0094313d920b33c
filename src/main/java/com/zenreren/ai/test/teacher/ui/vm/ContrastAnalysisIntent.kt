/*
 * Copies the vararg string parameters for the class comparison page into an array.
 */
package com.zenreren.ai.test.teacher.ui.vm

/**
 * 班级对比分析页面意图
 */
class ContrastAnalysisIntent(
    vararg param: String
) {
    val param: Array<String> = arrayOf(*param)
}
