package com.zenreren.znbkk.base.widget.aboutChartView

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * 蓝色单组柱状图
 */
class CustomBlueBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarChart(context, attrs)
