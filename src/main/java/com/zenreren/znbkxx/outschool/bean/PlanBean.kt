/*
 * Plan entry holding three text fields; planName, number and point are read-only aliases of title,
 * count and content.
 */
package com.zenreren.znbkxx.outschool.bean

/**
 * 一对一学习计划中的一项：名称、份数与说明（列表按 planName、number、point 显示）
 */
data class PlanBean(
    val title: String,
    val count: String,
    val content: String
) {
    val planName: String get() = title
    val number: String get() = count
    val point: String get() = content
}
