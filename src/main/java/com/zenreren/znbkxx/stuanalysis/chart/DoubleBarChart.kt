package com.zenreren.znbkxx.stuanalysis.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * 两组并列的柱状图（本人与优秀学生对比）
 */
class DoubleBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarChart(context, attrs)
