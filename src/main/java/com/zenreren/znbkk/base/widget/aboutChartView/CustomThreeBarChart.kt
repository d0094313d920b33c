package com.zenreren.znbkk.base.widget.aboutChartView

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * 三组并列的柱状图（题型正确率：班级、年级、优秀学生）
 */
class CustomThreeBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarChart(context, attrs)
