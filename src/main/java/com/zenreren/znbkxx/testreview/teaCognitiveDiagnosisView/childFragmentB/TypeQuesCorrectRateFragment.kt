/*
 * Fetches a correct rate for each question type and draws them as a bar chart, showing an empty
 * state when there is nothing to draw. initView sets up the load service for the layout and starts
 * the request. A successful, non-empty result is stored in quesTypeCorrectRateBean and turned into
 * parallel arrays of names, rates and label colours. showTreeBarChart then configures the axes and
 * data from those arrays. Bars sit at x = 1..size, and the x-axis label formatter maps each x
 * value back to the same array index. onDestroy deletes the file found at a download path.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentB

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.example.httprequest.retrofit.bean.QuesTypeCorrectRateBean
import com.example.util.DownloadUtils
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.kingja.loadsir.callback.SuccessCallback
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.utils.FileManager
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkk.base.widget.aboutChartView.CustomThreeBarChart
import com.zenreren.znbkk.base.widget.aboutChartView.CustomXAxisRenderer
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtFragmentTypeQuesCorrectRateBinding

import java.io.File

class TypeQuesCorrectRateFragment : BaseFragment<TtFragmentTypeQuesCorrectRateBinding>() {

    /**
     * Assigned only in onSuccess, so showQuesTypeCorrectRateView must run after that assignment or
     * the lateinit access throws.
     */
    private lateinit var quesTypeCorrectRateBean : QuesTypeCorrectRateBean

    override fun initView(){
        val re = binding.LayoutQuesTypeAnalysis
        initLoadService(re, R.mipmap.tt_icon_answer_feature_empty, "暂无做题特点数据哦~")
        //显示数据
        showDataView()
    }

    fun showDataView() {
        RequestUtils.getCourseExerciseTrait(requireActivity(), object : MyObserver<QuesTypeCorrectRateBean>(requireActivity(), "") {
            override fun onSuccess(result: QuesTypeCorrectRateBean) {
                quesTypeCorrectRateBean = result
                // An empty typeInfoList never reaches the chart code and only shows the empty
                // callback.
                if (!(quesTypeCorrectRateBean.typeInfoList.isEmpty())) {
                    loadService.showCallback(SuccessCallback::class.java)
                    //显示题型正确率数据
                    showQuesTypeCorrectRateView()
                } else {
                    loadService.showCallback(EmptyCallback::class.java)
                }
            }

            // A failed request shows the same empty state as an empty result and leaves the bean
            // unassigned.
            override fun onFailure(errorMsg: String) {
                loadService.showCallback(EmptyCallback::class.java)
            }
        })
    }

    private fun showQuesTypeCorrectRateView() {
        val theSize = quesTypeCorrectRateBean.typeInfoList.size
        // The three collections are filled in the same index order, so index k describes the bar
        // drawn at x = k + 1.
        val arrayTypeName = arrayOfNulls<String>(theSize)
        val arrayTypeScoreRate = arrayOfNulls<Float>(theSize)
        //自定义list集合动态改变每条数据的文本颜色
        val topTextColorlist: MutableList<Int> = ArrayList()
        //获取数据
        for (index in 0 until theSize) {
            //横坐标题型名称
            arrayTypeName[index] = quesTypeCorrectRateBean.typeInfoList[index].typeName
            //纵坐标题型正确率
            arrayTypeScoreRate[index] = quesTypeCorrectRateBean.typeInfoList[index].typeScoreRate
            // 根据数据的大小自动设定每条数据的文本颜色
            if (arrayTypeScoreRate[index]!! >= 0.8f) {
                topTextColorlist.add(Color.parseColor("#2DE3FF"))
            } else if (arrayTypeScoreRate[index]!! < 0.6f) {
                topTextColorlist.add(Color.parseColor("#FFD800"))
            } else topTextColorlist.add(Color.parseColor("#57EE53"))
        }
        //开始解析数据并设置显示
        showTreeBarChart(binding.BarChartThree, theSize, arrayTypeName, arrayTypeScoreRate,topTextColorlist)
    }

    private fun showTreeBarChart(mThreeBarChart : CustomThreeBarChart, size : Int,
                         arrayTypeName : Array<String?>, arrayTypeScoreRate : Array<Float?>, topTextColorlist : MutableList<Int>)
    {
        mThreeBarChart.setExtraOffsets(10f, 0f, 20f,10f)//图表与外部上下左右偏移量
        mThreeBarChart.setDrawBarShadow(false)
        mThreeBarChart.setDrawValueAboveBar(true)
        mThreeBarChart.description.isEnabled = false
        mThreeBarChart.legend.isEnabled = false
        mThreeBarChart.setPinchZoom(false)//缩放
        mThreeBarChart.setScaleEnabled(false)//禁止缩放
        mThreeBarChart.setBackgroundColor(Color.parseColor("#ffffff"))//设置背景色
        mThreeBarChart.setDrawGridBackground(false)//网格背景关闭
        //设置X轴文字自动换行显示渲染Controller
        val mViewPortHandler: ViewPortHandler = mThreeBarChart.viewPortHandler
        val xAxis: XAxis = mThreeBarChart.xAxis
        val mTrans: Transformer = mThreeBarChart.getTransformer(YAxis.AxisDependency.LEFT)
        // The custom renderer is installed before the axis is styled; xAxis1 below is the same
        // axis object that is passed in here.
        mThreeBarChart.setXAxisRenderer(
            CustomXAxisRenderer(
                mViewPortHandler, xAxis, mTrans
            )
        )
        val xAxis1: XAxis = mThreeBarChart.xAxis
        xAxis1.axisLineColor = Color.parseColor("#e0e7ff") //设置x轴线颜色
        xAxis1.axisLineWidth = 1f //设置X轴线宽度
        xAxis1.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The float position is truncated to an index, and only 1..size maps to a name.
                // For example, x = 3 shows arrayTypeName[2], while 0 or size + 1 at the padded
                // edges shows an empty label.
                val ii = value.toInt()
                return if (ii in 1..size) {
                    val s = arrayTypeName[ii - 1]!!
                    // Only one break is inserted, after the fifth character. A 7-character name
                    // becomes 5 characters, a newline, then 2 characters, and longer names keep
                    // everything after the break on the second line.
                    if (s.length > 5) {
                        val sb = StringBuilder(s)
                        sb.insert(5, "\n")
                        sb.toString()
                    } else s
                } else ""
            }
        }
        xAxis1.position = XAxis.XAxisPosition.BOTTOM //X轴显示位置
        xAxis1.setDrawGridLines(false) //不绘制网格线
        xAxis1.granularity = 1f //X轴刻度间隔
        xAxis1.textSize = 9f //设置X轴文字大小
        xAxis1.yOffset = 8f //设置文字距坐标轴距离
        xAxis1.textColor = Color.parseColor("#333333") //设置X轴文字颜色
        //虽然X轴的值只是设置1、2、3.....但是这里会有偏差，所以这里加一下
        xAxis1.axisMinimum = 0.5f
        xAxis1.axisMaximum = size.toFloat() + 0.5f
        // Five x units are shown at a time, which is five bars at granularity 1. More bars are
        // reached by scrolling.
        mThreeBarChart.setVisibleXRange(0f, 5f) //设置一次最多显示的柱子个数为 5，超过 5 左右滑动屏幕自动显示下一页
        //left axis
        val leftAxis = mThreeBarChart.axisLeft
        leftAxis.gridColor = Color.parseColor("#8097b1") // 设置网格线颜色
        leftAxis.enableGridDashedLine(6f, 6f, 0f)//(x 虚线宽度，y虚线间隔，0)
        leftAxis.setDrawZeroLine(true)//0轴线显示
        leftAxis.zeroLineColor = Color.parseColor("#e0e7ff")//0轴线颜色
        leftAxis.zeroLineWidth = 1f//0轴线宽度
        leftAxis.axisLineColor = Color.parseColor("#e0e7ff") //设置y轴线颜色
        leftAxis.axisLineWidth = 1f //设置Y轴线宽度
        leftAxis.labelCount = 6 //Y轴显示标签数
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART //Y轴刻度显示位置
        //设置Y轴刻度间隔为x（实际需要的间隔/放大的倍数）
        leftAxis.granularity = 20f
        leftAxis.axisMaximum = 100f + 1f
        leftAxis.axisMinimum = 0f
        //right axis
        val rightAxis = mThreeBarChart.axisRight
        rightAxis.isEnabled = false

        val values = ArrayList<BarEntry>()
        var i = 1
        while (i <= size) {
            //Y 轴值乘以 100，0.8f 的数据显示为 80
            values.add(BarEntry(i.toFloat(), 100 * arrayTypeScoreRate[i - 1]!!))
            i++
        }
        val set = BarDataSet(values, "")
        set.color = ContextCompat.getColor(requireContext(),android.R.color.holo_orange_dark) // 设置bar颜色
        set.setDrawValues(true)//值是否在柱子上面显示
        set.valueTextSize = 10f
        //设置顶部TopText颜色
        set.valueTextColors=topTextColorlist
        set.form = Legend.LegendForm.CIRCLE
        set.formSize = 10f
        set.valueFormatter = object : ValueFormatter() { //保留一位小数并去掉多余的0
            override fun getFormattedValue(value: Float): String {
                // The value is rounded down to one decimal as a string, parsed back to a Float and
                // re-stringified, and the result is passed to subZeroAndDot for the final label.
                val result = MathUtils.roundDown(value.toString() + "", 1)
                return MathUtils.subZeroAndDot(java.lang.Float.parseFloat(result!!).toString())!!
            }
        }
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set)
        val mData = BarData(*dataSets.toTypedArray())
        mThreeBarChart.setData(mData)
        // barData only exists after setData, so the width must be set afterwards. The width is a
        // fraction of the one-unit spacing between bars.
        mThreeBarChart.barData.barWidth = 0.25f //图表柱子宽度 (0~1)
        mThreeBarChart.animateXY(1000, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The file is deleted every time this fragment is destroyed. The path comes from
        // DownFullVideoPath for the current context.
        FileManager.DeleteFile(File(DownloadUtils.get()!!.DownFullVideoPath(requireContext())))
    }
}
