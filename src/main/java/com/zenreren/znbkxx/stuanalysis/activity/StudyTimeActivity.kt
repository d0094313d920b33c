/*
 * Shows a student's study time as three two-decimal hour figures and a per-day line chart, or as
 * an empty-state view when the day list is empty. Each time the activity comes to the foreground,
 * onStart shows the loading dialog and requests the data from DiagnosisViewModel. The
 * studyTimeInfo observer dismisses the dialog, fills the figures through initData and rebuilds the
 * chart through initChart. The errorMsg observer dismisses the dialog and shows the message as a
 * toast. lineEntries and xLabels are refilled on every rebuild.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyTimeInfo
import com.zenreren.znbkk.base.networkRequest.entity.StudyTime
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.chart.AxisLeftUnits
import com.zenreren.znbkxx.stuanalysis.chart.LineChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityStudyTimeBinding
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel
import java.math.BigDecimal

class StudyTimeActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityStudyTimeBinding>(ActivityStudyTimeBinding::inflate) {
    override fun providerVMClass(): Class<DiagnosisViewModel>? = DiagnosisViewModel::class.java

    /**
     * The chart data is index-aligned: point i sits at x = i and takes xLabels[i] as its label.
     */
    private val lineEntries by lazy { mutableListOf<Entry>() }
    private val xLabels by lazy { mutableListOf<String>() }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        setLoadingText("正在获取学习时长...")
        loadingDialog.show()
        viewModel.getStuStudyTime()
    }

    override fun startObserve() {
        viewModel.studyTimeInfo.observe(this) {
            loadingDialog.dismiss()
            initData(it)
            //无数据时
            if (it.studyTimeList.isEmpty()) {
                binding.group5.visibility = View.GONE
                binding.tvEmpty.visibility = View.VISIBLE
            } else {
                binding.group5.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.GONE
                initChart(it.studyTimeList)
            }
        }
        // Dismissing here as well stops a failed request from leaving the loading dialog on
        // screen.
        viewModel.errorMsg.observe(this) { msg ->
            loadingDialog.dismiss()
            toast(msg)
        }
    }

    private fun initChart(data: List<StudyTime>) {
        // Cleared so that a repeat emission from a later onStart replaces the previous series
        // instead of extending it.
        lineEntries.clear()
        xLabels.clear()
        val list = arrayListOf<Float>()
        data.forEachIndexed { index, studyTime ->
            lineEntries.add(Entry(index.toFloat(), studyTime.perTime))
            list.add(studyTime.perTime)
            xLabels.add(studyTime.dayTime)
        }
        LineChartManager(binding.chartTime)
        val chart = binding.chartTime
        //图表偏移
        chart.setExtraOffsets(20f, 5f, 20f, 30f)
        chart.xAxis.apply {
            // The span from -0.5 to size - 0.5 leaves half a unit beside the outer points, so 4
            // days at x 0 to 3 sit on an axis from -0.5 to 3.5. When there are more than 5 days,
            // only 5 are visible at once and the chart scrolls.
            this.axisMinimum = -0.5f
            this.axisMaximum = data.size - 0.5f
            this.setLabelCount(xLabels.size)
            this.valueFormatter = IndexAxisValueFormatter(xLabels)
        }
        //视图最大范围内显示xx数据
        if (data.size > 5) chart.setVisibleXRangeMaximum(5f)
        chart.axisLeft.apply {
            this.setDrawGridLines(true)
            this.axisMinimum = 0f
            this.setLabelCount(4)
            this.axisMaximum = AxisLeftUnits.getYmax(list.toTypedArray())
            this.gridColor = Color.parseColor("#8097b1")
            //虚线网格
            this.enableGridDashedLine(4f, 2f, 0f)
        }
        // A single blue series with a drawable fill, smoothed with horizontal Bézier curves. Dots
        // appear only for a one-day list, where there is no line segment to show the value.
        val lineDataSet = LineDataSet(lineEntries, "").apply {
            //高亮处颜色
            this.highLightColor = Color.TRANSPARENT
            //修改点的大小
            this.circleRadius = 3f
            //修改圆点的颜色
            this.setCircleColor(Color.parseColor("#0099ff"))
            //修改折线的颜色
            this.color = Color.parseColor("#0099ff")
            //修改折线的宽度
            this.lineWidth = 1f
            //取消圆心中的小圆圈
            this.setDrawCircleHole(false)
            //开启区域填充颜色
            this.setDrawFilled(true)
            //是否绘制圆点
            this.setDrawCircles(data.size <= 1)
            //填充颜色
            this.fillDrawable = ContextCompat.getDrawable(
                this@StudyTimeActivity,
                R.drawable.aibk_bg_linechart
            )
            //设置模式
            this.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }
        val lineData = LineData(lineDataSet as ILineDataSet)
        lineData.setDrawValues(false)
        chart.data = lineData
        chart.animateX(1000)
    }

    /**
     * Hours are rounded half-up to exactly two decimals and suffixed with h, so 1.005 prints as
     * 1.01h and 2 prints as 2.00h.
     */
    private fun initData(data: StuStudyTimeInfo) {
        binding.tvPersonal.apply {
            this.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            this.text = "${data.stuStudyTime.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}h"
        }
        binding.tvAvg.apply {
            this.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            this.text =
                "${data.gradeAvgStudyTime.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}h"
        }
        binding.tvExcellent.apply {
            this.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            this.text =
                "${data.excellentStudyTime.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}h"
        }
    }
}
