/*
 * Shows a student's overall grammar analysis. Each time the screen starts, it shows a loading
 * dialog and asks the view model for grammar data with -1 and "C". A successful result fills the
 * summary widgets through initData and builds a per-topic bar chart through initChart. An error
 * dismisses the dialog and shows a toast. The two shared lists are rebuilt on every result, and
 * clicks on back, hint and study plan all route through onClick.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.networkRequest.entity.GrammarTopicRate
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.chart.CustomXAxisRenderer
import com.zenreren.znbkxx.stuanalysis.chart.RoundValueFormatter
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityGrammarCognitiveBinding
import com.zenreren.znbkxx.stuanalysis.dialog.DialogDiagnosisHint
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel
import java.math.BigDecimal
import java.math.RoundingMode

//整体语法情况页面
class GrammarCognitiveActivity : BaseVBActivity<DiagnosisViewModel, ActivityGrammarCognitiveBinding>(ActivityGrammarCognitiveBinding::inflate),
    View.OnClickListener {

    //---------------- Member Variable ----------------

    private val xLabels = mutableListOf<String>()
    /**
     * barEntries and xLabels are index-aligned: the bar at x = i is labelled by xLabels[i]. Both
     * are cleared at the start of initChart so a second result replaces the chart data instead of
     * appending to it.
     */
    private val barEntries = mutableListOf<BarEntry>()

    //---------------- Init Function ----------------

    override fun initView() {
        binding.ivHint.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvStudyPlan.setOnClickListener(this)
    }

    /**
     * Both observers dismiss the loading dialog shown in onStart, so success and failure each
     * close it.
     */
    override fun startObserve() {
        // 获取语法认知数据成功
        viewModel.grammarInfo.observe(this){
            loadingDialog.dismiss()
            initData(it)
            initChart(it.grammarTopicRateList)
        }
        // 获取语法认知数据失败
        viewModel.errorMsg.observe(this){
            loadingDialog.dismiss()
            toast(it)
        }
    }

    /**
     * Because the request is made in onStart rather than on creation, returning to this screen
     * from another activity fetches the data again and shows the dialog again.
     */
    override fun onStart() {
        super.onStart()
        setLoadingText("正在获取语法认知...")
        loadingDialog.show()
        viewModel.getStuGrammar(-1,"C")
    }

    //---------------- Private Function ----------------

    private fun initChart(data:List<GrammarTopicRate>){
        BarChartManager(binding.chart)

        barEntries.clear()
        xLabels.clear()
        // U_TopicScoreRate is a fraction turned into a one-decimal percentage, e.g. 0.8567 × 100 =
        // 85.67, rounded half-up to 85.7.
        data.forEachIndexed { index, grammarTopicRate ->
            // 转为百分数
            val scoreRate = grammarTopicRate.U_TopicScoreRate.multiply(BigDecimal(100)).setScale(1,
                RoundingMode.HALF_UP).toPlainString().toFloat()
            // 柱状数据
            barEntries.add(BarEntry(index.toFloat(),scoreRate))
            // 文字换行处理（按原始长度计算）
            val labBuffer = StringBuffer(grammarTopicRate.U_TopicName)
            val nameLength = labBuffer.length
            var i = 5
            while (i < nameLength) {
                // Offset i*6/5-1 skips the newlines already inserted, so a break falls after every
                // 5 original characters, and the loop is bounded by the original length. For a
                // 12-character name, breaks go in at 5 and 11, giving "abcde\nfghij\nkl".
                labBuffer.insert(i*6/5 - 1,"\n")
                i += 5
            }
            xLabels.add(labBuffer.toString())
        }

        // ------------ 设置图表 ------------

        binding.chart.apply {
            extraTopOffset = 12f
            extraBottomOffset = 40f
            extraLeftOffset = 24f
            extraRightOffset = 24f

            //自定义渲染器
            xAxisRenderer = CustomXAxisRenderer(
                viewPortHandler,
                xAxis,
                getTransformer(YAxis.AxisDependency.LEFT)
            )

            xAxis.apply {
                // A range of -0.5 to size - 0.5 centres each bar on its integer index with half a
                // slot of margin at each end; three topics give -0.5 to 2.5.
                axisMinimum = -0.5f
                axisMaximum = data.size - 0.5f
                // The label count equals the number of topics so the formatter can give each bar
                // its own label.
                labelCount = xLabels.size
                valueFormatter = IndexAxisValueFormatter(xLabels)
            }

            axisLeft.apply {
                axisMinimum = 0f
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridColor = Color.parseColor("#8097B1")
                setDrawLabels(false)
                enableGridDashedLine(4f,2f,0f)
            }

            //设置最大的显示
            if (data.size > 5) setVisibleXRangeMaximum(5f)
        }

        val dataSet = BarDataSet(barEntries,"").apply {
            // A zero highlight alpha makes a tapped bar's highlight invisible.
            highLightAlpha = 0
            valueFormatter = RoundValueFormatter()
        }
        binding.chart.data = BarData(dataSet).apply {
            // Bar width is measured in x-axis units, so each bar fills about 17% of its one-unit
            // slot.
            barWidth = 0.17391305F
            setValueTextColor(Color.parseColor("#0099FF"))
            setValueTextSize(13f)
        }

        // 运行动画
        binding.chart.animateXY(1000,1000)
    }

    private fun initData(data:StuGrammarInfo){
        binding.apply {
            // 显示 logo
            ivLogo.setImageResource(when(data.conclusion) {
                0 -> R.mipmap.icon_no_conclusion
                1 -> R.mipmap.aibk_icon_weak
                2 -> R.mipmap.icon_comon
                else -> R.mipmap.aibk_icon_prefer
            })

            // 科目名称
            tvName.text = "整体语法情况"

            // 显示分数
            ValueAnimator.ofInt(0,
                data.grammarScoreRate.multiply(
                    BigDecimal(100)).setScale(0,RoundingMode.HALF_UP).toInt())
                .apply {
                    // The counter runs from 0 to the rate as a whole percent rounded half-up over
                    // one second, e.g. 0.736 gives 74.
                    duration = 1000
                    addUpdateListener {
                        tvScoreRate.text = "${it.animatedValue as Int}"
                    }
                }.start()

            // 设置字体
            tvScoreRate.typeface = Typeface.createFromAsset(assets,
                "fonts/DIN Condensed Bold.ttf")
            tvPercent.typeface = Typeface.createFromAsset(assets,
                "fonts/DIN Condensed Bold.ttf")

            // 设置进度条
            ValueAnimator.ofInt(0,
                data.grammarScoreRate.multiply(
                    BigDecimal(100)).toInt())
                .apply {
                    // The progress target truncates instead of rounding, so 0.736 gives 73 here
                    // while the text above counts to 74.
                    duration = 1000
                    addUpdateListener {
                        pbScoreRate.setProgress(it.animatedValue as Int)
                    }
                }.start()

            // 排名
            val ssb = SpannableString("第${data.rankIndex}名")
            // The span runs from index 1 to just past the rank digits, so only the number is 24dp
            // and not 第 or 名. For rank 12 the text "第12名" is spanned over 1..3.
            ssb.setSpan(AbsoluteSizeSpan(24,true),1,
                "${data.rankIndex}".length + 1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            tvRank.text = ssb
            tvRank.typeface = Typeface.createFromAsset(assets,
                "fonts/DIN Condensed Bold.ttf")

            // 环比
            if (data.grammarChangeRate.toFloat() >= 0){
                // A change rate of exactly zero counts as a rise and shows the up arrow and the
                // green icon.
                tvArrow.text = "↑"
                imageView46.setImageResource(R.mipmap.aibk_icon_vocab_green)
            }else{
                tvArrow.text = "↓"
                imageView46.setImageResource(R.mipmap.aibk_icon_vocab_red)
            }
            // The absolute value is shown because the arrow already carries the sign, e.g. -0.054
            // becomes -5.4, rounds to -5 and displays as "5%".
            tvLastWeek.text = "${data.grammarChangeRate
                .multiply(BigDecimal(100))
                .setScale(0,RoundingMode.HALF_UP)
                .abs()
                .stripTrailingZeros()
                .toPlainString()
            }%"
            tvLastWeek.typeface = Typeface.createFromAsset(assets,
                "fonts/DIN Condensed Bold.ttf")


            // 如果有优秀学生得分率
            if (data.excellentStuGrammarScoreRate.compareTo(BigDecimal.ZERO) == 0
                || data.excellentStuGrammarScoreRate.compareTo(BigDecimal(-1)) == 0){
                // An excellent rate of exactly 0 or -1 hides the group. compareTo is used so that
                // values differing only in scale, such as 0.00, still match.
                group.visibility = View.GONE
            }else{
                group.visibility = View.VISIBLE

                binding.tvExcellentScoreRate.text = "${data.excellentStuGrammarScoreRate
                    .multiply(BigDecimal(100))
                    .setScale(0,RoundingMode.HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString()}%"

                tvExcellentScoreRate.typeface = Typeface.createFromAsset(assets,
                    "fonts/DIN Condensed Bold.ttf")

                // The positioning is posted so that it runs after layout, when pbScoreRate.width
                // has been measured; before layout the width is 0.
                Handler().post {
                    val layoutParamsTag =
                        vTag.layoutParams as ConstraintLayout.LayoutParams
                    val layoutParamsExcellent =
                        vExcellent.layoutParams as ConstraintLayout.LayoutParams

                    // 位置特殊处理
                    val selfLoc =
                        (data.excellentStuGrammarScoreRate.toFloat() * pbScoreRate.width).toInt()
                    var tagLoc: Int
                    // Example with a 1000px bar where 68dp is 170px: a rate of 0.9 gives selfLoc
                    // 900, and since 900 + 170 ≥ 1000, tagLoc = 1000 − 340 = 660. A rate of 0.1
                    // gives 100 < 170, so tagLoc is 0. A rate of 0.5 gives 500 − 170 = 330.
                    if (selfLoc + DensityUtils.dp2px(68f) >= pbScoreRate.width) {
                        // 右边超出界面
                        tagLoc = pbScoreRate.width - DensityUtils.dp2px(136f)
                    } else {
                        tagLoc = if (selfLoc < DensityUtils.dp2px(68f)) {
                            0
                        } else {
                            selfLoc - DensityUtils.dp2px(68f)
                        }
                    }

                    // 运行动画
                    ValueAnimator.ofInt(0, selfLoc)
                        .apply {
                            duration = 1000
                            addUpdateListener {
                                // Assigning layoutParams back on every frame is what makes the
                                // view re-lay out; changing the margin field alone would not move
                                // it.
                                layoutParamsTag.marginStart = it.animatedValue as Int
                                vTag.layoutParams = layoutParamsTag
                            }
                        }.start()
                    ValueAnimator.ofInt(0, tagLoc)
                        .apply {
                            duration = 1000
                            addUpdateListener {
                                layoutParamsExcellent.marginStart = it.animatedValue as Int
                                vExcellent.layoutParams = layoutParamsExcellent
                            }
                        }.start()

                }
            }

            // The three circular progress values are each rate multiplied by 100 with no rounding.
            cpbScoreRateA.setValue(data.firstScoreRate.times(100f))
            cpbScoreRateB.setValue(data.secondScoreRate.times(100f))
            cpbScoreRateC.setValue(data.thirdScoreRate.times(100f))
        }
    }

    //---------------- override function ----------------

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
            // The hint dialog receives the current user's study level and the fixed value 3.
            R.id.iv_hint -> DialogDiagnosisHint(CurrentUser.StudyLevel,3).show(supportFragmentManager,"")
            // StudyPlanActivity is opened with a "type" extra of 1.
            R.id.tv_study_plan -> startActivity(
                Intent(this,StudyPlanActivity::class.java)
                .putExtra("type", 1))
        }
    }

    /**
     * Returns DiagnosisViewModel's class for the base activity, which supplies the viewModel used
     * by the observers and in onStart.
     */
    override fun providerVMClass(): Class<DiagnosisViewModel>
        = DiagnosisViewModel::class.java
}
