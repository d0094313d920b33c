package com.zenreren.znbkxx.outschool.bean

/**
 * 一对一学习计划中的一项：名称、份数与说明
 */
data class PlanBean(
    val planName: String,
    val number: String,
    val point: String
)
