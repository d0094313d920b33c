package com.zenreren.ai.test.teacher.ui.vm

/**
 * 班级对比分析页面意图
 */
class ContrastAnalysisIntent(
    val param: Array<String>
)
