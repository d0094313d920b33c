package com.zenreren.ai.test.teacher.ui.fragment

/**
 * Holds ready-to-show text only; no raw numbers are kept.
 */
class MiddleInfo(// 等级
    val name: String,
    // 区间
    val range: String,
    // 人数、占比
    val rate: String
)
