/*
 * Applies the shared bar-chart styling once, in the constructor, to the chart passed in; no
 * reference is kept, so later changes go to the chart directly.
 */
package com.zenreren.znbkxx.stuanalysis.chart

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis

/**
 * 学情柱状图的统一样式：无描述、无图例、不可缩放拖动，横轴在下方且不画竖向网格线
 */
class BarChartManager(chart: BarChart) {
    init {
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setTouchEnabled(false)
        chart.setScaleEnabled(false)
        chart.setDragEnabled(false)
        chart.setDrawGridBackground(false)
        // Values print above each bar's top.
        chart.setDrawValueAboveBar(true)
        chart.axisRight.isEnabled = false
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        chart.setNoDataText("暂无数据")
    }
}
