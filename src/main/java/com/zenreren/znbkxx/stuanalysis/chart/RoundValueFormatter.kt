/*
 * Rounds chart values half up to whole-number labels: 2.5 shows "3", 2.4 shows "2".
 */
package com.zenreren.znbkxx.stuanalysis.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

/**
 * 柱顶数值四舍五入为整数显示
 */
class RoundValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = value.roundToInt().toString()
}
