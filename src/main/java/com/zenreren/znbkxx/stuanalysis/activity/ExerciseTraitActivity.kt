/*
 * Shows a student's exercise traits. When the view model delivers the trait info, the screen
 * dismisses the loading dialog, animates the overall average rate into a number and a progress
 * bar, and shows the highest and lowest genre names. It then draws a line chart of per-paper
 * correct rates and a bar chart of per-type score rates with an average limit line. The request is
 * sent from onStart, so every return to the screen reloads and redraws. Each chart method clears
 * its entry and label fields before refilling them, and the marker reads the full paper names that
 * initLineChart stores.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.zenreren.znbkk.base.networkRequest.entity.PaperCorrectRate
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo
import com.zenreren.znbkk.base.networkRequest.entity.TypeInfo
import com.zenreren.znbkk.base.utils.setHappyTtf
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.chart.CustomXAxisRenderer
import com.zenreren.znbkxx.stuanalysis.chart.LineChartManager
import com.zenreren.znbkxx.stuanalysis.chart.RoundValueFormatter
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityExerciseTraitBinding
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil

class ExerciseTraitActivity : BaseVBActivity<DiagnosisViewModel, ActivityExerciseTraitBinding>(ActivityExerciseTraitBinding::inflate) {
    private val paperEntries: MutableList<Entry> = ArrayList()
    private val quesBarEntries: MutableList<BarEntry> = ArrayList()
    private val paperLabels: MutableList<String> = ArrayList()
    private val quesLabels: MutableList<String> = ArrayList()
    /**
     * Holds the untruncated paper names in x order, while paperLabels holds the shortened axis
     * text; MyMarkView indexes this list by entry x.
     */
    private val labels: MutableList<String> = ArrayList()
    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvName.text = "做题平均正确率"
    }

    override fun startObserve() {
        viewModel.exerciseTraitInfo.observe(this) {
            loadingDialog.dismiss()
            initData(it)
            initLineChart(it.paperCorrectRateList)
            initBarChart(it.typeInfoList, it.typeInfoAvgScore)
        }
        // On failure only the dialog is closed and the message shown, so the charts keep whatever
        // they displayed before.
        viewModel.errorMsg.observe(this) {
            loadingDialog.dismiss()
            toast(it)
        }
    }

    override fun onStart() {
        super.onStart()
        setLoadingText("正在获取做题特点...")
        loadingDialog.show()
        // Runs on every onStart, so the observers above fire again and rebuild both charts from
        // scratch.
        viewModel.getStuExerciseTrait(-1)
    }

    private fun initLineChart(data: List<PaperCorrectRate>) {
        // With no papers the placeholder is shown and the method returns before the lists or the
        // chart are touched.
        if (data.isEmpty()) {
            binding.group3.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.setHappyTtf()
            return
        } else {
            binding.group3.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
        }
        paperLabels.clear()
        labels.clear()
        paperEntries.clear()
        for ((index, item) in data.withIndex()) {
            // The rate is scaled by 100 for the 0–108 axis, so a rate of 0.85 plots at 85.
            val entry = Entry(index.toFloat(), item.paperCorrectRate * 100)
            paperEntries.add(entry)
            labels.add(item.paperName)
            var name = item.paperName
            // Names over 6 characters keep their first 6 plus "...", so an 8-character name
            // becomes 9 characters on the axis; the full name stays in labels.
            if (name.length > 6) {
                name = name.substring(0, 6) + "..."
            }
            paperLabels.add(name)
        }
        LineChartManager(binding.chartPaper)
        val chart = binding.chartPaper
        chart.setExtraOffsets(0f, 8f, 0f, 20f)
        chart.setXAxisRenderer(
            CustomXAxisRenderer(
                chart.viewPortHandler,
                chart.xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )
        chart.xAxis.apply {
            // Padding the range by half a unit on each side centres every index in its own slot,
            // e.g. 3 papers give -0.5 to 2.5 with one label per point.
            axisMinimum = -0.5f
            axisMaximum = data.size - 0.5f
            setLabelCount(data.size)
            textSize = 10f
            // This replaces the bottom offset of 20 set by setExtraOffsets above, because it runs
            // later.
            chart.extraBottomOffset = 40f
            valueFormatter = IndexAxisValueFormatter(paperLabels)
        }
        chart.axisLeft.apply {
            setDrawGridLines(true)
            axisMinimum = 0f
            granularity = 25f
            // The axis ends at 108 rather than 100, leaving space above a full-marks point;
            // granularity keeps label steps at least 25 apart.
            axisMaximum = 108f
            gridColor = Color.parseColor("#8097b1")
            enableGridDashedLine(4f, 2f, 0f)
        }
        // With more than 5 papers only 5 x units fit at once and the rest are reached by
        // scrolling.
        if (data.size > 5) {
            chart.setVisibleXRangeMaximum(5f)
        }
        val dataSets = mutableListOf<ILineDataSet>().apply {
            val set1 = LineDataSet(paperEntries, "").apply {
                highLightColor = Color.TRANSPARENT
                setDrawValues(false)
                circleRadius = 3f
                setCircleColor(Color.parseColor("#0099ff"))
                color = Color.parseColor("#0099ff")
                lineWidth = 1f
                setDrawFilled(true)
                setDrawCircleHole(false)
                // Circles are drawn only for a single paper, where there is no line segment to
                // show the point.
                setDrawCircles(data.size <= 1)
                fillDrawable = ContextCompat.getDrawable(
                    this@ExerciseTraitActivity,
                    R.drawable.aibk_bg_linechart
                )
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            }
            add(set1)
        }
        chart.data = LineData(dataSets)
        val marker = MyMarkView(
            this@ExerciseTraitActivity,
            R.layout.view_diagnosis_papername
        )
        // The marker needs the chart reference so getOffsetForDrawingAtPoint can clamp against the
        // chart's width and height.
        marker.chartView = chart
        chart.marker = marker
        chart.animateX(1000)
    }

    /**
     * Declared inner so refreshContent can read the activity's labels list.
     */
    inner class MyMarkView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // Entry x values are whole indices, so ceil leaves them unchanged, e.g. x 2.0 reads
            // labels[2].
            val pos = ceil(e!!.x.toDouble()).toFloat().toInt()
            findViewById<TextView>(R.id.tv_full_name).text = labels[pos]
            super.refreshContent(e, highlight)
        }

        /**
         * The marker starts centred horizontally above the point and is then pushed back inside
         * the chart's left or right edge. Its vertical offset is always replaced so that its
         * bottom sits on the chart's bottom edge; for posY 100, chart height 400 and marker height
         * 50 the offset is 250, spanning 350 to 400.
         */
        override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF? {
            val chart = this.chartView
            val offset = MPPointF()
            val width = width.toFloat()
            val height = height.toFloat()
            offset.x = this.offset.x - width / 2
            offset.y = this.offset.y - height
            // For posX 10 and width 80 the centred offset is -40, which would start at -30, so the
            // offset becomes -10 and the marker starts at 0.
            if (posX + offset.x < 0) {
                offset.x = -posX
            } else if (chart != null && posX + width + offset.x > chart.width) {
                offset.x = chart.width - posX - width
            }
            offset.y = chart!!.height - posY - height
            return offset
        }
    }

    private fun initBarChart(data: List<TypeInfo>, typeInfoAvgScore: BigDecimal) {
        if (data.isEmpty()) {
            binding.group4.visibility = View.GONE
            binding.tvEmpty2.visibility = View.VISIBLE
            binding.tvEmpty2.setHappyTtf()
            return
        } else {
            binding.group4.visibility = View.VISIBLE
            binding.tvEmpty2.visibility = View.GONE
        }
        quesBarEntries.clear()
        quesLabels.clear()
        for ((index, item) in data.withIndex()) {
            // entry data marks whether the type reaches the average rate
            val entry = BarEntry(index.toFloat(), item.typeScoreRate * 100, item.typeScoreRate >= typeInfoAvgScore.toFloat())
            quesBarEntries.add(entry)
            quesLabels.add(item.typeName)
        }
        BarChartManager(binding.chartQuestion)
        // The average is multiplied by 100 and rounded half-up to a whole number, e.g. 0.675 gives
        // "68%". toPlainString prints 70 rather than the 7E+1 that stripTrailingZeros alone would
        // produce.
        binding.tvScoreRateAvg.text = ("―――― 平均正确率" + typeInfoAvgScore.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString().toString() + "%")
        val chart = binding.chartQuestion
        chart.setExtraOffsets(10f, 8f, 20f, 20f)
        chart.xAxis.apply {
            setDrawAxisLine(true)
            axisMinimum = -0.5f
            axisMaximum = data.size - 0.5f
            setLabelCount(data.size)
            valueFormatter = IndexAxisValueFormatter(quesLabels)
        }
        if (data.size > 5) {
            chart.setVisibleXRangeMaximum(5f)
        }
        chart.axisLeft.apply {
            // Uses the same rounding as the text above, so the limit line sits exactly at the
            // printed average.
            val limitData = typeInfoAvgScore
                .multiply(
                    BigDecimal(100)
                )
                .setScale(0, RoundingMode.HALF_UP)
            val limitLine = LimitLine(limitData.toFloat(), "")
            limitLine.textSize = 12f
            limitLine.lineColor = Color.parseColor("#00ad92")
            limitLine.textColor = Color.parseColor("#00ad92")
            addLimitLine(limitLine)
            granularity = 25f
            axisMinimum = 0f
            axisMaximum = 108f
            setDrawGridLines(true)
            enableGridDashedLine(4f, 2f, 0f)
            gridColor = Color.parseColor("#8097b1")
        }
        val dataSet = BarDataSet(quesBarEntries, "").apply {
            isHighlightEnabled = false
            valueFormatter = RoundValueFormatter()
            valueTextSize = 11f
            valueTextColor = Color.parseColor("#0099ff")
        }
        val barData = BarData(dataSet)
        barData.barWidth = 0.22222222f
        chart.data = barData
        chart.animateXY(1000, 1000)
    }

    private fun initData(it: StuExerciseTraitInfo) {
        // The same rounded percentage, as an Int, drives both animations, e.g. 0.834 gives 83.
        val data = it.typeInfoAvgScore
            .multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
            .toInt()
        val typeFace = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        binding.tvScoreRate.typeface = typeFace
        binding.tvPercent.typeface = typeFace
        // Two independent one-second animators run from 0 to the percentage at the same time, one
        // updating the number and one the progress bar.
        ValueAnimator.ofInt(0, data).apply {
            duration = 1000
            addUpdateListener {
                binding.tvScoreRate.text = (it.animatedValue as Int).toString()
            }
            start()
        }
        ValueAnimator.ofInt(0, data).apply {
            duration = 1000
            addUpdateListener {
                binding.pbScoreRate.progress = it.animatedValue as Int
            }
            start()
        }

        // Only the first name in the list is shown, and an empty list shows "无". Names of 5 or
        // more characters break after the second character, so a 5-character name becomes 2
        // characters, a newline, then 3.
        binding.tvHighest.text = if (it.maxRateGenreName.isEmpty()) "无"
        else {
            var max = it.maxRateGenreName[0]
            if (max.length >= 5) {
                max = max.substring(0, 2) + "\n" + max.substring(2, max.length)
            }
            max
        }
        // The lowest genre follows the same first-name, empty and line-break rules as the highest.
        binding.tvLowest.text = if (it.minRateGenreName.isEmpty()) "无"
        else {
            var min = it.minRateGenreName[0]
            if (min.length >= 5) {
                min = min.substring(0, 2) + "\n" + min.substring(2, min.length)
            }
            min
        }
    }

    override fun providerVMClass(): Class<DiagnosisViewModel>? {
        return DiagnosisViewModel::class.java
    }
}
