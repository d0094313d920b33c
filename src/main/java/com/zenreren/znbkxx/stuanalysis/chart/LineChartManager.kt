/*
 * Applies the shared line-chart styling once in the constructor and keeps no reference to the
 * chart, so later changes go to the chart directly.
 */
package com.zenreren.znbkxx.stuanalysis.chart

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis

/**
 * 学情折线图的统一样式：无描述、无图例、不可缩放拖动，横轴在下方且不画竖向网格线
 */
class LineChartManager(chart: LineChart) {
    init {
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        // With touch off, taps select no points either.
        chart.setTouchEnabled(false)
        chart.setScaleEnabled(false)
        chart.setDragEnabled(false)
        chart.setDrawGridBackground(false)
        chart.axisRight.isEnabled = false
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        chart.setNoDataText("暂无数据")
    }
}
