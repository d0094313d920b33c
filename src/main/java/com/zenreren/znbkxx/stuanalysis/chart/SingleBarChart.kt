package com.zenreren.znbkxx.stuanalysis.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * 单组柱状图（学情诊断的得分率、语言能力）
 */
class SingleBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarChart(context, attrs)
