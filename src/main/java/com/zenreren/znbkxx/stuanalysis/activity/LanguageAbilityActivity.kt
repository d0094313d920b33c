/*
 * Shows a student's language ability: a conclusion icon and label per skill, class and grade rank,
 * and a grouped bar chart comparing personal, total and excellent scores per skill. Each onStart
 * shows a loading dialog and requests the data again. startObserve handles languageInfo by filling
 * the views through initData and then the chart through initChart, or closes the dialog and toasts
 * errorMsg. initChart fills four parallel lists, which the inner marker later reads by group index
 * to show all three scores of a tapped skill.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.zenreren.znbkk.base.networkRequest.entity.CognitiveAbility
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityLanguageAbilityBinding
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel
import java.math.BigDecimal
import kotlin.math.roundToInt

class LanguageAbilityActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityLanguageAbilityBinding>(ActivityLanguageAbilityBinding::inflate) {

    /**
     * Index i of these three entry lists and of xLabels always refers to the same skill, and
     * MyMarkView depends on that alignment.
     */
    private val personal = mutableListOf<BarEntry>()
    private val total = mutableListOf<BarEntry>()
    private val excellent = mutableListOf<BarEntry>()
    private val xLabels = mutableListOf<String>()

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * The request is made in onStart rather than initView, so the data is fetched again each time
     * the screen comes back to the foreground.
     */
    override fun onStart() {
        super.onStart()
        setLoadingText("正在获取语言能力...")
        loadingDialog.show()
        viewModel.getStuLanguage()
    }

    /**
     * 初始化图表
     */
    private fun initChart(abilityList: MutableList<CognitiveAbility>) {
        // With no skills returned, four zero-score placeholder skills are added to the list it is
        // given, so the chart still shows its axis labels.
        if (abilityList.isEmpty()) {
            abilityList.add(CognitiveAbility(0f, 0f, "听力能力", 0f))
            abilityList.add(CognitiveAbility(0f, 0f, "口语能力", 0f))
            abilityList.add(CognitiveAbility(0f, 0f, "阅读能力", 0f))
            abilityList.add(CognitiveAbility(0f, 0f, "写作能力", 0f))
        }
        BarChartManager(binding.chart)
        // The lists are cleared first because initChart runs on every languageInfo update, and
        // stale entries would shift the indexes.
        xLabels.clear()
        personal.clear()
        total.clear()
        excellent.clear()
        abilityList.forEachIndexed { index, it ->
            val p = BarEntry(index.toFloat(), it.perSkillScore)
            val t = BarEntry(index.toFloat(), it.totalSkillScore)
            val e = BarEntry(index.toFloat(), it.excellentSkillScore)
            // A skill whose three scores are all zero is marked by giving its total bar the low
            // icon.
            if (it.perSkillScore == 0f && it.totalSkillScore == 0f && it.excellentSkillScore == 0f) {
                t.icon = ResourcesCompat.getDrawable(resources, R.mipmap.aibk_icon_low, null)
            }
            personal.add(p)
            total.add(t)
            excellent.add(e)
            xLabels.add(it.skillName)
        }
        binding.chart
            .apply {
                setExtraOffsets(20f, 8f, 20f, 28f)
            }.xAxis.apply {
                axisMinimum =
                    -0.5f//将x轴坐标最小值定义为-0.5，保证第一个前面留有空间 再显示为groupbar模式
                // Each group gets a one-unit slot centred on its index; for example, four skills
                // span -0.5 to 3.5.
                axisMaximum = (abilityList.size - 0.5f)
                labelCount = xLabels.size
                val labels =
                    IndexAxisValueFormatter(xLabels)//自定义 x轴的坐标与索引对应的field，如["Z","Y"]与角标0,1对应
                valueFormatter = labels
            }
        binding.chart.axisLeft
            .apply {
                setDrawGridLines(true)
                //设置显示的Y轴刻度
                granularity = 25f
                // Ticks are spaced at least 25 apart, and a maximum of 108 leaves a small margin
                // above 100.
                axisMaximum = 108f
                //设置Y轴刻度网格线颜色
                gridColor = Color.parseColor("#8097b1") //这里会设置网格的颜色
                // 设置虚线效果
                enableGridDashedLine(4f, 2f, 0f)
            }

        val personalSet = BarDataSet(personal, "").apply {
            setGradientColor(
                Color.parseColor("#2de4ff"),
                Color.parseColor("#009cff")
            )
            highLightAlpha = 0
            // Personal and excellent bars cannot be highlighted, so only a tap on a total bar
            // opens the marker.
            isHighlightEnabled = false
        }
        val totalSet = BarDataSet(total, "").apply {
            setGradientColor(
                Color.parseColor("#ffd800"),
                Color.parseColor("#ff9900")
            )
            // The total set keeps highlighting on, but an alpha of 0 means a tap shows no overlay,
            // only the marker.
            highLightAlpha = 0

        }

        val excellentSet = BarDataSet(excellent, "").apply {
            setGradientColor(
                Color.parseColor("#56ee53"),
                Color.parseColor("#05cc00")
            )
            highLightAlpha = 0
            isHighlightEnabled = false
        }

        //让条形显示icon
        personalSet.setDrawIcons(true)
        val dataSets: Array<IBarDataSet> = arrayOf(personalSet, totalSet, excellentSet)
        val bar = BarData(*dataSets).apply {
            setDrawValues(false)
            // Each bar is one ninth of a unit wide; groupBars below shows how the widths add up to
            // one.
            barWidth = 0.111111111111f
        }
        binding.chart.data = bar
        // The marker is told which chart it belongs to and reads its values from this activity's
        // lists.
        val mv = MyMarkView(this, R.layout.view_language_ability)
        mv.setChartView(binding.chart)
        binding.chart.marker = mv
        //设置间隙
        binding.chart.groupBars(-0.5f, 0.5833333f, 0.027777778f)
        binding.chart.animateXY(1000, 1000)
    }

    /**
     * 初始化数据
     */
    @SuppressLint("SetTextI18n")
    private fun initData(data: StuLanguageInfo) {
        // Each conclusion code picks both an icon and a label: 0 is grey with no conclusion yet, 1
        // is red and poor, 2 is green and average, and any other value is blue and good.
        binding.ivListen.setImageResource(initConclusionBg(data.conclusion.tl))
        binding.ivSpoken.setImageResource(initConclusionBg(data.conclusion.ky))
        binding.ivZh.setImageResource(initConclusionBg(data.conclusion.zh))
        binding.ivRead.setImageResource(initConclusionBg(data.conclusion.yd))
        binding.ivWrite.setImageResource(initConclusionBg(data.conclusion.xz))

        binding.tvListen.text = initConclusionText(data.conclusion.tl)
        binding.tvSpoken.text = initConclusionText(data.conclusion.ky)
        binding.tvZh.text = initConclusionText(data.conclusion.zh)
        binding.tvRead.text = initConclusionText(data.conclusion.yd)
        binding.tvWrite.text = initConclusionText(data.conclusion.xz)

        // A class rank of 0 hides group9 and skips filling both the class and grade ranks.
        if (data.detailInfo.classRank == 0) {
            binding.group9.visibility = View.GONE
        } else {
            binding.group9.visibility = View.VISIBLE

            // The size span covers only the digits: for rank 12, the text 第12名 gets 24 dp on
            // indexes 1 to 3, and the characters around it keep their normal size.
            val nextClassName = SpannableString("第" + data.detailInfo.classRank + "名")
            nextClassName.setSpan(
                AbsoluteSizeSpan(24, true),
                1,
                data.detailInfo.classRank.toString().length + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.tvRankClass.typeface =
                Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            binding.tvRankClass.text = nextClassName

            val nextGradeName =
                SpannableString("第" + data.detailInfo.gradeRank + "名")
            nextGradeName.setSpan(
                AbsoluteSizeSpan(24, true),
                1,
                data.detailInfo.gradeRank.toString().length + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.tvRankGrade.typeface =
                Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            binding.tvRankGrade.text = nextGradeName
        }
    }

    /**
     * 初始化结论背景
     */
    private fun initConclusionBg(conclusion: Int): Int {
        // Any code outside 0 to 2, negatives included, falls through to the blue icon.
        return when (conclusion) {
            0 -> R.mipmap.aibk_icon_language_grey
            1 -> R.mipmap.aibk_icon_language_red
            2 -> R.mipmap.aibk_icon_language_green
            else -> R.mipmap.aibk_icon_language_blue
        }
    }

    override fun startObserve() {
        viewModel.languageInfo.observe(this) {
            loadingDialog.dismiss()
            initData(it)
            // initData runs first; initChart may then add placeholder skills to the detailInfo
            // list itself.
            initChart(it.detailInfo.cognitiveAbilityList)
        }

        viewModel.errorMsg.observe(this) {
            loadingDialog.dismiss()
            toast(it)
        }
    }

    /**
     * 初始化结论文字
     */
    private fun initConclusionText(conclusion: Int): String {
        // Codes map the same way as initConclusionBg, so an icon and its label always agree.
        return when (conclusion) {
            0 -> "暂无结论"
            1 -> "较差"
            2 -> "一般"
            else -> "较好"
        }
    }

    override fun providerVMClass(): Class<DiagnosisViewModel> = DiagnosisViewModel::class.java


    /**
     * The marker is an inner class so it can read the activity's entry lists, which initChart must
     * fill before any bar is tapped.
     */
    inner class MyMarkView(context: Context, layoutResource: Int) :
        MarkerView(
            context,
            layoutResource
        ) {

        override fun refreshContent(e: Entry?, highlight: Highlight?) {

            // Only the total set can be highlighted, since the other two turn highlighting off.
            // After groupBars its bar sits at about x = i (group 0: about -0.139, 0, 0.139), so
            // rounding gives back the group index shared by all three lists.
            val i = (e as BarEntry).x.roundToInt()

            val perTV: TextView = findViewById(R.id.tv_personal)
            // Each score goes from its Float string into BigDecimal with trailing zeros stripped:
            // 85.0 shows as 85, 72.5 stays 72.5, and toPlainString keeps 100.0 as 100 rather than
            // 1E+2.
            perTV.text =
                BigDecimal(personal[i].y.toString()).stripTrailingZeros().toPlainString()

            val totalTV: TextView = findViewById(R.id.tv_class)
            totalTV.text =
                BigDecimal(total[i].y.toString()).stripTrailingZeros().toPlainString()

            val excelleTV: TextView = findViewById(R.id.tv_excellent)
            excelleTV.text =
                BigDecimal(excellent[i].y.toString()).stripTrailingZeros().toPlainString()

            // The parent call comes last, after the text views are filled, so the marker is
            // measured and laid out with the new text.
            super.refreshContent(e, highlight)
        }

    }

}
