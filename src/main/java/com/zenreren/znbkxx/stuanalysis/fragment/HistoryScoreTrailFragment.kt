/*
 * Shows trend data from the "trail" argument list as three charts: a bar chart of answered paper
 * counts, and two line charts of current index and predicted score. initView sets the title from
 * the "position" argument, then either hides the chart group for an empty list or calls initChart.
 * initChart fills the entry lists and configures each chart's axes and datasets. Each line chart
 * draws its full series without circles, plus two single-point sets that put dots at the first and
 * last entries. A marker on the bar chart reads the same list by the highlighted x index to show
 * all three values.
 */
package com.zenreren.znbkxx.stuanalysis.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.zenreren.znbkk.base.networkRequest.entity.Trail
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.base.BaseVBFragment
import com.zenreren.znbkxx.stuanalysis.chart.AxisLeftUnits
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.chart.LineChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.FmtScoreTrailBinding
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil

class HistoryScoreTrailFragment :
    BaseVBFragment<DiagnosisViewModel, FmtScoreTrailBinding>(FmtScoreTrailBinding::inflate) {
    /**
     * Read lazily on first access; requireArguments throws if the fragment was created without an
     * arguments bundle.
     */
    private val position: Int by lazy {
        requireArguments().getInt("position")
    }
    /**
     * The !! throws if the "trail" key is missing. Its order defines every x position: initChart
     * and the marker both index into this list.
     */
    private val data: ArrayList<Trail> by lazy {
        requireArguments().getParcelableArrayList<Trail>("trail")!!
    }
    /**
     * Chart entries whose x is the list index; initChart clears them before refilling.
     */
    private val numEntries = mutableListOf<BarEntry>()
    private val avgEntries = mutableListOf<Entry>()
    private val scoreEntries = mutableListOf<Entry>()
    /**
     * Bottom-axis labels for the bar chart, in list order, so label i belongs to entry i.
     */
    private val xLabels = mutableListOf<String>()

    override fun providerVMClass(): Class<DiagnosisViewModel> = DiagnosisViewModel::class.java

    override fun providerContext(): Any? = activity

    override fun initView() {
        // Positions 1 and 4 both give the day title, 2 gives the week title, and any other value
        // gives the month title.
        binding.tvTitle.text = when (position) {
            1 -> {
                "认知成绩走势图(天)"
            }

            2 -> {
                "认知成绩走势图(周)"
            }

            4 -> {
                "认知成绩走势图(天)"
            }

            else -> {
                "认知成绩走势图(月)"
            }
        }
        binding.tvScore.text = "预估成绩"
        // An empty list must not reach initChart, which reads data[0] and data[size - 1].
        if (data.isEmpty()) {
            binding.group7.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            binding.group7.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
            initChart(data)
        }
    }


    private fun initChart(data: ArrayList<Trail>) {
        numEntries.clear()
        avgEntries.clear()
        scoreEntries.clear()
        val nums = ArrayList<Float>()
        val scores = ArrayList<Float>()
        val predicted = ArrayList<Float>()
        // Raw y values per series are kept apart so AxisLeftUnits.getYmax can size each chart's
        // left axis from its own numbers.
        data.forEach {
            nums.add(it.answeredPaperNum.toFloat())
            scores.add(it.currentIndex)
            predicted.add(it.predictedScore)
            xLabels.add(it.timeInfo)
        }
        // The index is used as x, so entry i lines up with xLabels[i] and data[i] in the marker.
        data.forEachIndexed { index, pair ->
            val e1 = BarEntry(index.toFloat(), pair.answeredPaperNum.toFloat())
            val e2 = Entry(index.toFloat(), pair.currentIndex)
            val e3 = Entry(index.toFloat(), pair.predictedScore)
            numEntries.add(e1)
            avgEntries.add(e2)
            scoreEntries.add(e3)
        }

        val barChart = binding.chartBar
        BarChartManager(barChart)
        barChart.setExtraOffsets(12f, 12f, 12f, 30f)
        val xAxis = barChart.xAxis
        xAxis.yOffset = 8f
        // Half a unit of padding on each side keeps the bars on integer x away from the edges; for
        // example, 3 items give a range of -0.5 to 2.5.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum = data.size - 0.5f

        //Y轴最大值，最小值
        val leftAxis = barChart.axisLeft
        leftAxis.labelCount = 6
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawLabels(false)
        leftAxis.axisMinimum = 0f
        // The top comes from getYmax over the paper counts, and the bottom is fixed at 0.
        leftAxis.axisMaximum = AxisLeftUnits.getYmax(nums.toTypedArray())
        leftAxis.setGridColor(Color.parseColor("#8097b1"))
        leftAxis.enableGridDashedLine(4f, 2f, 0f)
        leftAxis.setDrawAxisLine(false)

        xAxis.valueFormatter = IndexAxisValueFormatter(xLabels)
        xAxis.labelCount = data.size
        val barDataSet = BarDataSet(numEntries, "")
        barDataSet.setDrawValues(false)
        val barData: BarData = BarData(barDataSet)
        // Bars narrow for five or fewer items. For example, 3 items give 3 * 0.29411766 / 5 ≈
        // 0.176, while 6 or more use 0.29411766 unchanged.
        barData.barWidth = if (data.size <= 5) data.size * 0.29411766f / 5 else 0.29411766f
        barChart.setData(barData)

        //Marker
        val myMarkView = MyMarkView(requireContext(), R.layout.view_language_ability)
        // Gives the marker its chart so it can place itself against the chart's bounds.
        myMarkView.chartView = barChart
        barChart.marker = myMarkView
        barChart.animateXY(1000, 1000)

        //认知水平图
        val chartIndex = binding.chartIndex
        LineChartManager(chartIndex)
        chartIndex.setExtraOffsets(12f, 12f, 12f, 30f)
        val xAxis2 = chartIndex.xAxis
        // An empty label list means IndexAxisValueFormatter returns blank text, so only the bar
        // chart shows time labels.
        xAxis2.valueFormatter = IndexAxisValueFormatter(mutableListOf())
        xAxis2.yOffset = 8f
        xAxis2.axisMinimum = -0.5f
        xAxis2.axisMaximum = data.size - 0.5f
        xAxis2.labelCount = data.size

        val leftAxis2 = chartIndex.axisLeft
        leftAxis2.axisMinimum = 0f
        // The index chart's axis is scaled from the currentIndex values alone, from 0 up to
        // getYmax.
        leftAxis2.axisMaximum = AxisLeftUnits.getYmax(scores.toTypedArray())
        leftAxis2.setDrawGridLines(false)
        leftAxis2.setDrawAxisLine(false)
        leftAxis2.setDrawLabels(false)
        val rightAxis = chartIndex.axisRight
        rightAxis.isEnabled = false

        /**
         * 线的绘制
         */
        val set1 = LineDataSet(mutableListOf(Entry(0f, data[0].currentIndex)), "")
        set1.setDrawValues(false)
        set1.lineWidth = 1f
        set1.color = Color.parseColor("#ff9900")
        set1.setCircleColor(Color.parseColor("#ff9900"))
        set1.circleRadius = 3f
        set1.circleHoleRadius = 2f

        val set2 = LineDataSet(
            mutableListOf(Entry((data.size - 1).toFloat(), data[data.size - 1].currentIndex)),
            ""
        )
        set2.setDrawValues(false)
        set2.lineWidth = 1f
        set2.color = Color.parseColor("#ff9900")
        set2.setCircleColor(Color.parseColor("#ff9900"))
        set2.circleRadius = 3f
        set2.circleHoleRadius = 2f

        val set3 = LineDataSet(
            avgEntries,
            ""
        )
        set3.setDrawValues(false)
        // The full line hides its circles; the end dots come from set1 and set2.
        set3.setDrawCircles(false)

        set3.lineWidth = 1f
        set3.color = Color.parseColor("#ff9900")
        val dataSets1 = java.util.ArrayList<ILineDataSet>()
        dataSets1.add(set1)
        dataSets1.add(set3)
        dataSets1.add(set2)
        chartIndex.data = LineData(dataSets1)


        //成绩走势图
        val chartScore = binding.chartScore
        LineChartManager(chartScore)
        chartScore.setExtraOffsets(12f, 12f, 12f, 30f)
        val xAxis3 = chartScore.xAxis
        xAxis3.valueFormatter = IndexAxisValueFormatter(mutableListOf())
        xAxis3.yOffset = 8f
        xAxis3.axisMinimum = -0.5f
        xAxis3.axisMaximum = data.size - 0.5f
        xAxis3.labelCount = data.size

        val leftAxis3 = chartScore.axisLeft
        leftAxis3.setDrawLabels(false)
        leftAxis3.axisMinimum = 0f
        // The predicted-score chart gets its own top, from getYmax over predictedScore.
        leftAxis3.axisMaximum = AxisLeftUnits.getYmax(predicted.toTypedArray())
        leftAxis3.setDrawAxisLine(false)
        val rightAxis3 = chartScore.axisRight
        rightAxis3.isEnabled = false

        // Built here but styled below, after the end-point sets set5 and set6.
        val set4 = LineDataSet(scoreEntries, "")
        /**
         * 线的绘制
         */
        val set5 = LineDataSet(mutableListOf(Entry(0f, data[0].predictedScore)), "")
        set5.setDrawValues(false)
        set5.lineWidth = 1f
        set5.color = Color.parseColor("#21d0b9")
        set5.setCircleColor(Color.parseColor("#21d0b9"))
        set5.circleRadius = 3f
        set5.circleHoleRadius = 2f

        val set6 = LineDataSet(
            mutableListOf(Entry((data.size - 1).toFloat(), data[data.size - 1].predictedScore)),
            ""
        )
        set6.setDrawValues(false)
        set6.lineWidth = 1f
        set6.color = Color.parseColor("#21d0b9")
        set6.setCircleColor(Color.parseColor("#21d0b9"))
        set6.circleRadius = 3f
        set6.circleHoleRadius = 2f
        set4.setDrawValues(false)
        set4.setDrawCircles(false)

        set4.lineWidth = 1f
        set4.color = Color.parseColor("#21d0b9")
        val dataSets2 = java.util.ArrayList<ILineDataSet>()
        dataSets2.add(set5)

        dataSets2.add(set4)
        dataSets2.add(set6)
        chartScore.data = LineData(dataSets2)
    }


    /**
     * Declared inner so it can read the fragment's data list by the highlighted index.
     */
    inner class MyMarkView(context: Context, layoutResource: Int) :
        MarkerView(context, layoutResource) {
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // Bar entries sit on integer x, so ceil returns the list index unchanged.
            val x = ceil(e!!.x).toInt()
            findViewById<TextView>(R.id.textView100).text = "已作答试卷份数"
            findViewById<TextView>(R.id.textView101).text = "认知平均分"
            findViewById<TextView>(R.id.textView103).text = "预估成绩"
            findViewById<TextView>(R.id.tv_personal).text = data[x].answeredPaperNum.toString()
            // Shown rounded half-up to a whole number. The float's string form avoids binary
            // noise, so 72.5 gives "73", and toPlainString keeps 100 as "100" instead of "1E+2".
            findViewById<TextView>(R.id.tv_class).text = BigDecimal(data[x].currentIndex.toString())
                .setScale(0, RoundingMode.HALF_UP).stripTrailingZeros()
                .toPlainString()
            findViewById<TextView>(R.id.tv_excellent).text =
                BigDecimal(data[x].predictedScore.toString())
                    .setScale(0, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
            // The base call comes after the texts are set, because it measures and lays out the
            // marker view with the new content.
            super.refreshContent(e, highlight)
        }
    }
}
