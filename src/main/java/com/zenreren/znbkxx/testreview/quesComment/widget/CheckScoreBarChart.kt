/*
 * A BarChart that starts with no description, legend, zoom, grid background or right axis, and is
 * filled by showBarChart. Each call rebuilds the data set from scratch: bar i sits at x = i with
 * height values[i], and its x-axis label is labels[i].
 */
package com.zenreren.znbkxx.testreview.quesComment.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

/**
 * 成绩分布柱状图：每个等级一根柱子，柱高为该等级的人数
 */
class CheckScoreBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BarChart(context, attrs, defStyle) {

    init {
        description.isEnabled = false
        legend.isEnabled = false
        setScaleEnabled(false)
        setDrawGridBackground(false)
        axisRight.isEnabled = false
    }

    /**
     * @param labels   横轴的等级名称，与 values 一一对应
     * @param values   各等级的人数
     * @param xCount   横轴标签个数
     * @param yCount   纵轴标签个数
     * @param yMax     纵轴最大值
     * @param showValue 是否在柱子上方显示人数
     */
    fun showBarChart(
        labels: List<String>,
        values: List<Int>,
        xCount: Int,
        yCount: Int,
        yMax: Int,
        showValue: Boolean
    ) {
        val entries = ArrayList<BarEntry>()
        // Each bar's x is its list index, so labels[0] names the bar at x = 0; extra bars with no
        // matching label get an empty label from IndexAxisValueFormatter.
        values.forEachIndexed { index, value ->
            entries.add(BarEntry(index.toFloat(), value.toFloat()))
        }
        val dataSet = BarDataSet(entries, "")
        dataSet.setColor(Color.parseColor("#4d8ffe"))
        dataSet.setDrawValues(showValue)

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // Granularity 1 stops the axis from placing labels at fractional x values, where index
        // labels would repeat or land between bars.
        xAxis.granularity = 1f
        xAxis.setLabelCount(xCount)
        xAxis.valueFormatter = IndexAxisValueFormatter(labels)

        axisLeft.axisMinimum = 0f
        axisLeft.axisMaximum = yMax.toFloat()
        // The forced label count of yCount + 1 includes both ends: with yMax 40 and yCount 4,
        // labels fall at 0, 10, 20, 30 and 40.
        axisLeft.setLabelCount(yCount + 1, true)

        // A bar width of 0.4 of the one-unit spacing between x values leaves a gap between bars;
        // invalidate then redraws the chart with the new data.
        data = BarData(dataSet).apply { barWidth = 0.4f }
        invalidate()
    }
}
