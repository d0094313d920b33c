/*
 * Shows a student's knowledge-mastery speed as three rounded headline figures and a per-day line
 * chart, or as an empty-state view when the day list is empty. Each onStart shows the loading
 * dialog and asks DiagnosisViewModel for data. The knowledgeSpeedInfo observer registered in
 * startObserve dismisses the dialog, fills the figures through initData and, for a non-empty list,
 * rebuilds the chart through initChart. lineEntries and xLabels are shared between calls and
 * refilled on each rebuild. The hint icon opens a DialogDiagnosisHint through
 * showAllowingStateLoss.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.networkRequest.entity.StuKnowledgeSpeedInfo
import com.zenreren.znbkk.base.networkRequest.entity.StudySpeed
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.chart.AxisLeftUnits
import com.zenreren.znbkxx.stuanalysis.chart.LineChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityKnowledgePointSpeedBinding
import com.zenreren.znbkxx.stuanalysis.dialog.DialogDiagnosisHint
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel
import java.math.BigDecimal

class StudySpeedActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityKnowledgePointSpeedBinding>(ActivityKnowledgePointSpeedBinding::inflate),
    View.OnClickListener {
    override fun providerVMClass(): Class<DiagnosisViewModel>? = DiagnosisViewModel::class.java

    /**
     * Points and labels are kept index-aligned: entry i sits at x = i and xLabels[i] is its day
     * text.
     */
    private val lineEntries by lazy { mutableListOf<Entry>() }
    private val xLabels by lazy { mutableListOf<String>() }

    override fun initView() {
        binding.ivBack.setOnClickListener(this)
        binding.ivHint.setOnClickListener(this)
    }

    /**
     * This runs on every return to the foreground, not only on creation, so the data is fetched
     * again each time and the observer may fire more than once.
     */
    override fun onStart() {
        super.onStart()
        setLoadingText("正在获取知识掌握速度...")
        loadingDialog.show()
        viewModel.getStuStudySpeed()
    }

    override fun startObserve() {
        viewModel.knowledgeSpeedInfo.observe(this) {
            loadingDialog.dismiss()
            initData(it)
            //无数据时
            if (it.studySpeedList.isEmpty()) {
                binding.group6.visibility = View.GONE
                binding.tvEmpty.visibility = View.VISIBLE
            } else {
                binding.group6.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.GONE
                initChart(it.studySpeedList)
            }
        }
    }

    private fun initChart(data: List<StudySpeed>) {
        // Cleared first so that a repeat emission from a later onStart replaces the previous
        // points and labels instead of appending to them.
        lineEntries.clear()
        xLabels.clear()
        val list = arrayListOf<Float>()
        data.forEachIndexed { index, studySpeed ->
            lineEntries.add(Entry(index.toFloat(), studySpeed.perSpeed))
            list.add(studySpeed.perSpeed)
            xLabels.add(studySpeed.dayTime)
        }
        LineChartManager(binding.chartTime)
        val chart = binding.chartTime
        //图表偏移
        chart.setExtraOffsets(20f, 5f, 20f, 30f)
        chart.xAxis.apply {
            // Half a unit of padding on each side keeps the outer points off the chart edges: with
            // 3 days the points sit at 0, 1 and 2, and the axis spans -0.5 to 2.5.
            this.axisMinimum = -0.5f
            this.axisMaximum = data.size - 0.5f
            this.setLabelCount(xLabels.size)
            this.valueFormatter = IndexAxisValueFormatter(xLabels)
        }
        //视图最大范围内显示xx数据
        if (data.size > 5) chart.setVisibleXRangeMaximum(5f)
        // The visible window above is capped only for lists longer than 5 days, so 8 days show 5
        // at a time and scroll; the y axis starts at 0 with 4 labels.
        chart.axisLeft.apply {
            this.setDrawGridLines(true)
            this.axisMinimum = 0f
            this.setLabelCount(4)
            this.axisMaximum = AxisLeftUnits.getYmax(list.toTypedArray())
            this.gridColor = Color.parseColor("#8097b1")
            //虚线网格
            this.enableGridDashedLine(4f, 2f, 0f)
        }
        // A single blue series with a drawable fill, smoothed as a cubic Bézier. Dots are drawn
        // only for a one-day list, where there is no segment to draw and the value would otherwise
        // not show.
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
                this@StudySpeedActivity,
                R.drawable.aibk_bg_linechart
            )
            //设置模式
            this.mode = LineDataSet.Mode.CUBIC_BEZIER
        }
        val lineData = LineData(lineDataSet as ILineDataSet)
        lineData.setDrawValues(false)
        chart.data = lineData
        chart.animateX(1000)
    }

    /**
     * Each figure is rounded half-up to a whole number and printed without an exponent: 12.5
     * becomes 13, and 120, which stripTrailingZeros turns into 1.2E+2, still prints as 120.
     */
    private fun initData(data: StuKnowledgeSpeedInfo) {
        binding.tvPersonal.apply {
            this.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            this.text =
                data.stuStudySpeed.setScale(0, BigDecimal.ROUND_HALF_UP).stripTrailingZeros()
                    .toPlainString()
        }
        binding.tvAvg.apply {
            this.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            this.text =
                data.gradeAvgStudySpeed.setScale(0, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString()
        }
        binding.tvExcellent.apply {
            this.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            this.text =
                data.excellentStudySpeed.setScale(0, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_hint -> {
                showAllowingStateLoss(
                    DialogDiagnosisHint(CurrentUser.StudyLevel, 4),
                    supportFragmentManager, ""
                )
            }
        }
    }

    /**
     * 展示 提示弹框
     */
    private fun showAllowingStateLoss(
        dialogFragment: DialogFragment,
        manager: FragmentManager,
        tag: String
    ) {
        try {
            // Reflection sets the private DialogFragment flags that show() sets, mDismissed to
            // false and mShownByMe to true; if a field is missing or inaccessible, the error is
            // printed and the dialog is still added.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[dialogFragment] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMe.isAccessible = true
            shownByMe[dialogFragment] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // commitAllowingStateLoss lets the transaction go through after the activity's state has
        // been saved, where a plain commit would throw.
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(dialogFragment, tag)
        ft.commitAllowingStateLoss()
    }
}
