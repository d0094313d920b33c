/*
 * Chooses the top of a four-step left axis from the data maximum.
 */
package com.zenreren.znbkxx.stuanalysis.chart

import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.pow

/**
 * 左侧纵轴的刻度：按数据最大值取一个整齐的上限
 */
object AxisLeftUnits {

    /**
     * 不小于最大值的整齐上限（1、2、5 乘以 10 的整数次幂，再按 4 格对齐）；没有正数时为 4
     */
    @JvmStatic
    fun getYmax(values: Array<Float>): Float {
        val max = values.maxOrNull() ?: 0f
        if (max <= 0f) return 4f
        // E.g. max 37: step 9.25, magnitude 1, nice step 10, top 40; because the nice step is at
        // least max/4, the top is always four nice steps.
        val step = max / 4
        val magnitude = 10.0.pow(kotlin.math.floor(log10(step.toDouble())))
        val niceStep = listOf(1.0, 2.0, 2.5, 5.0, 10.0).map { it * magnitude }.first { it >= step }
        return (ceil(max / niceStep) * niceStep).toFloat().coerceAtLeast((niceStep * 4).toFloat())
    }
}
