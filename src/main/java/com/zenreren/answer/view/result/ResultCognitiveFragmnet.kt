/*
 * Shows a result panel that compares current and previous values for two measures, a cognitive
 * index and an estimated score. Each measure is drawn as a horizontal bar with a coloured change
 * segment, a bubble label and a row of tick labels. initView reads the bean held in ConstantBean.
 * When the class-wide flag set by loadFragment is true, it passes that bean to
 * showResultCognitiveView, and refreshResultCognitiveView repeats the same render with a new bean.
 * All pixel work runs in runnables posted to a Handler, and the estimate runnable relies on the
 * cognitive runnable, posted earlier to the same queue, having already stored the bar width.
 */
package com.zenreren.answer.view.result

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvFragmentResultCognitiveBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.MethodUtils
import com.zenreren.answer.util.ScoreSoundUtils
import com.zenreren.answer.view.base.BaseVMFragment
import com.xujiaji.happybubble.BubbleLayout

class ResultCognitiveFragmnet : BaseVMFragment<EvFragmentResultCognitiveBinding>() {

    /**
     * Set from ConstantBean in initView and replaced by refreshResultCognitiveView; reading it
     * before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var cognitiveBean: CognitiveBean
    companion object {
        /**
         * One flag is shared by every instance rather than kept per fragment, so the most recent
         * loadFragment call decides what any instance shows the next time its initView runs.
         */
        @JvmStatic
        private var mIsShowCognition = false
        fun loadFragment(isShowCognition: Boolean?): ResultCognitiveFragmnet {
            val fragment = ResultCognitiveFragmnet()
            // The argument is forced with !!, so passing null throws NullPointerException instead
            // of defaulting to false.
            mIsShowCognition = isShowCognition!!
            return fragment
        }
    }

    private var scoreSoundUtils: ScoreSoundUtils? = null
    private var isShowSoundAnim = true


    override fun getLayoutId(): Int = R.layout.ev_fragment_result_cognitive

    override fun initView(view: View) {
        // Throws NullPointerException if ConstantBean.cognitiveBean has not been filled before the
        // view is created.
        cognitiveBean = ConstantBean.cognitiveBean!!
        //需要展示认知力评估
        if (mIsShowCognition) {
            mBinding.LlCognitiveView.visibility = View.VISIBLE
            showResultCognitiveView(cognitiveBean)
        } else {
            // In this branch showResultCognitiveView is never called, so no bars, bubbles or ticks
            // are built.
            mBinding.LlCognitiveView.visibility = View.GONE
        }
    }

    /**
     * 显示认知力评估数据
     */
    private fun showResultCognitiveView(cognitiveBean: CognitiveBean) {

        val ivLoadingCognitive = mBinding.IvLoadingCognitive
        // Runs on every render, refreshes included, so the loading image is reloaded each time.
        Glide.with(this).load(R.raw.ev_loading_cognitive).into(ivLoadingCognitive)

        val llLoadingCognitive: LinearLayout = mBinding.LlLoadingCognitive
        val llCognitiveView: LinearLayout = mBinding.LlCognitiveView
        val tvCognitiveIndex: TextView = mBinding.TvCognitiveIndex
        val tvEstimateScore: TextView = mBinding.TvEstimateScore

        val viewCognitionProgress1: View = mBinding.ViewCognitionProgress1
        val viewCognitionProgress2: View = mBinding.ViewCognitionProgress2
        val viewCognitionProgress3: View = mBinding.ViewCognitionProgress3
        val viewCognitionProgress4: View = mBinding.ViewCognitionProgress4
        val viewEstimateProgress1: View = mBinding.ViewEstimateProgress1
        val viewEstimateProgress2: View = mBinding.ViewEstimateProgress2
        val viewEstimateProgress3: View = mBinding.ViewEstimateProgress3
        val viewEstimateProgress4: View = mBinding.ViewEstimateProgress4

        val blChangeCognitive: BubbleLayout = mBinding.BlChangeCognitive
        val blChangeEstimate: BubbleLayout = mBinding.BlChangeEstimate
        val tvChangeCognitive: TextView = mBinding.TvChangeCognitive
        val tvChangeEstimate: TextView = mBinding.TvChangeEstimate

        val rlScaleCognitive: RelativeLayout = mBinding.RlScaleCognitive
        val rlScaleEstimate: RelativeLayout = mBinding.RlScaleEstimate

        //数据未同步到 显示加载中 认知力数据 显示
        llLoadingCognitive.visibility = View.VISIBLE
        llCognitiveView.visibility = View.GONE

        //是否返回认知力数据
        if (cognitiveBean.cognitionInfo?.returnFlag!!) {

            llLoadingCognitive.visibility = View.GONE
            llCognitiveView.visibility = View.VISIBLE

            //认知水平等级名称
            val currCognitiveGradeName = cognitiveBean.cognitionInfo?.currCognitiveGradeName
            //上次认知水平等级名称
            val lastCognitiveGradeName = cognitiveBean.cognitionInfo?.lastCognitiveGradeName
            //预测得分百分比
            val passRate = cognitiveBean.cognitionInfo?.passRate
            //认知力指数
            val currCognitiveIndex = cognitiveBean.cognitionInfo?.currCognitiveIndex
            //上次认知力指数
            val lastCognitiveIndex = cognitiveBean.cognitionInfo?.lastCognitiveIndex
            //预估得分
            val currEstimateScore = cognitiveBean.cognitionInfo?.currEstimateScore
            //上次预估得分
            val lastEstimateScore = cognitiveBean.cognitionInfo?.lastEstimateScore

            val cognitiveLevelObj = cognitiveBean.cognitionInfo?.cognitiveRangeList!!
            val cognitiveSize = cognitiveLevelObj.size
            // The last entry is used as the scale maximum; an empty list makes the index -1 and
            // throws.
            val MaxCognitiveRange = cognitiveLevelObj[cognitiveSize-1]

            val estimateScoreRange = cognitiveBean.cognitionInfo?.estimateScoreRangeList!!
            val estimateScoreSize = estimateScoreRange.size
            // Same rule for the estimate list: the last entry is the maximum, and an empty list
            // throws.
            val MaxScoreRange = estimateScoreRange[estimateScoreSize-1]


            //认知力指数
            tvCognitiveIndex.text = (DoubleUtils.killlingDouble(DoubleUtils.formatDouble(currCognitiveIndex!!, 1)))
            tvCognitiveIndex.typeface =  Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")

            // Written inside the first posted runnable and read again by showScaleY inside the
            // second one, which is why it is a var captured by both lambdas.
            var cognitionProgressWidth = 0

            // Deferred because a view reports width 0 until it has been laid out; each position is
            // value times this width divided by the truncated maximum.
            Handler().post(Runnable {
                //认知力进度条
                cognitionProgressWidth = viewCognitionProgress1.width
                // Example: width 600, max 100, last 40, curr 55 give B = 600*40/100 = 240 and A =
                // 330.
                var cognitiveProgressWidthB = (cognitionProgressWidth * lastCognitiveIndex!! / MaxCognitiveRange.toInt()).toInt()
                var cognitiveProgressWidthA = (cognitionProgressWidth * currCognitiveIndex!! / MaxCognitiveRange.toInt()).toInt()
                // viewCognitionProgress2 takes A when the value rose and B otherwise, each after
                // any 20 px pad.
                val params2 = viewCognitionProgress2!!.layoutParams as RelativeLayout.LayoutParams
                if (currCognitiveIndex > lastCognitiveIndex) {
                    // When the two widths are less than 20 px apart, the larger one is padded by
                    // 20 so the change segment stays visible. Equal values are left unpadded.
                    if (cognitiveProgressWidthA - cognitiveProgressWidthB < 20) {
                        cognitiveProgressWidthA = cognitiveProgressWidthA + 20
                    }
                    params2.width = cognitiveProgressWidthA
                } else {
                    // Example: width 600, max 100, last 52, curr 50 give B 312 and A 300; the 12
                    // px gap is under 20, so B becomes 332.
                    if (currCognitiveIndex < lastCognitiveIndex && cognitiveProgressWidthB - cognitiveProgressWidthA < 20) {
                        cognitiveProgressWidthB = cognitiveProgressWidthB + 20
                    }
                    params2.width = cognitiveProgressWidthB
                }
                viewCognitionProgress2!!.layoutParams = params2


                // For a rise, viewCognitionProgress3 spans from B to the possibly padded A. For
                // example, last 50 and curr 52 give B 300 and A 312 padded to 332, so the segment
                // is 32 px wide at margin 300.
                if (currCognitiveIndex > lastCognitiveIndex) {
                    val params3 = viewCognitionProgress3!!.layoutParams as RelativeLayout.LayoutParams
                    if (cognitiveProgressWidthA - cognitiveProgressWidthB < 20) {
                        params3.width = 20
                    } else {
                        params3.width = cognitiveProgressWidthA - cognitiveProgressWidthB
                    }
                    params3.setMargins(cognitiveProgressWidthB, 0, 0, 0)
                    viewCognitionProgress3!!.layoutParams = params3
                    blChangeCognitive.bubbleColor = Color.parseColor("#22d7bb")
                    blChangeCognitive.bubbleBorderColor = Color.parseColor("#ffffff")
                    // The label is "+" followed by the Int of DoubleUtils.round of curr minus last
                    // at 0 places.
                    tvChangeCognitive.text = ("+" + DoubleUtils.round(DoubleUtils.sub(currCognitiveIndex, lastCognitiveIndex), 0).toInt())
                    // Integer division sets the split (max 100 gives 50, max 99 gives 49). At or
                    // below it, lookPosition stays 0 and x is set directly. Above it, lookPosition
                    // is 100 and the bubble is pulled left by its text width.
                    if (lastCognitiveIndex <= (MaxCognitiveRange.toInt() / 2)) {
                        blChangeCognitive.lookPosition = 0
                        // Continuing the first example (B 240, A 330): x = 240 + 20 + 45 = 305,
                        // the segment midpoint plus 20.
                        blChangeCognitive.x = (cognitiveProgressWidthB + 20 + (cognitiveProgressWidthA - cognitiveProgressWidthB) / 2).toFloat()
                    } else {
                        blChangeCognitive.lookPosition = 100
                        // Posted again so tvChangeCognitive.width reflects the text just set. The
                        // left edge then sits the text width plus 10 px to the left of the
                        // midpoint.
                        Handler().post {
                            val chageCognitiveBlWidth = tvChangeCognitive.width
                            var iconLeft = (cognitiveProgressWidthB + 20 + (cognitiveProgressWidthA - cognitiveProgressWidthB) / 2).toFloat()
                            blChangeCognitive.x = iconLeft - chageCognitiveBlWidth - 10
                        }
                    }
                    blChangeCognitive.visibility = View.VISIBLE
                }

                if (currCognitiveIndex < lastCognitiveIndex) {
                    val params4 = viewCognitionProgress4!!.layoutParams as RelativeLayout.LayoutParams
                    if (cognitiveProgressWidthB - cognitiveProgressWidthA < 20) {
                        params4.width = 20
                    } else {
                        params4.width = cognitiveProgressWidthB - cognitiveProgressWidthA
                    }
                    params4.setMargins(cognitiveProgressWidthA, 0, 0, 0)
                    viewCognitionProgress4!!.layoutParams = params4
                    blChangeCognitive.bubbleColor = Color.parseColor("#ff4d4d")
                    blChangeCognitive.bubbleBorderColor = Color.parseColor("#ffffff")
                    // The difference is negative here, so its rounded absolute value follows the
                    // "-" sign.
                    tvChangeCognitive.text = ("-" + Math.abs(DoubleUtils.round(DoubleUtils.sub(currCognitiveIndex, lastCognitiveIndex), 0).toInt()))
                    if (lastCognitiveIndex <= (MaxCognitiveRange.toInt() / 2)) {
                        blChangeCognitive.lookPosition = 0
                        // Mirrors the rise case with A and B swapped, so the midpoint is taken
                        // between the new, lower position and the old one.
                        blChangeCognitive.x = (cognitiveProgressWidthA + 20 + (cognitiveProgressWidthB - cognitiveProgressWidthA) / 2).toFloat()
                    } else {
                        blChangeCognitive.lookPosition = 100
                        Handler().post {
                            val chageCognitiveBlWidth = tvChangeCognitive.width
                            var iconLeft = (cognitiveProgressWidthA + 20 + (cognitiveProgressWidthB - cognitiveProgressWidthA) / 2).toFloat()
                            blChangeCognitive.x = iconLeft - chageCognitiveBlWidth - 10
                        }
                    }
                    blChangeCognitive.visibility = View.VISIBLE
                }

                // Compares the raw values, so unequal values whose truncated widths happen to
                // match still go through the rise or fall branch. Here no change segment is sized,
                // and the bubble sits at half of A plus 20: A 300 gives x 170.
                if (currCognitiveIndex == lastCognitiveIndex) {
                    blChangeCognitive.bubbleColor = Color.parseColor("#00afff")
                    blChangeCognitive.bubbleBorderColor = Color.parseColor("#ffffff")
                    tvChangeCognitive.text = ("暂无变化")
                    blChangeCognitive.x = (cognitiveProgressWidthA / 2 + 20).toFloat()
                    blChangeCognitive.visibility = View.VISIBLE
                }

                //认知力刻度
                var scaleCognitiveList = ArrayList<String>()
                for (i in 0 until cognitiveSize) {
                    scaleCognitiveList.add("" + cognitiveBean.cognitionInfo?.cognitiveRangeList!![i])
                }
                //X轴
                var scaleCognitiveFlagList = ArrayList<String>()
                for (i in 0 until cognitiveSize) {
                    if(i == cognitiveSize -1){
                        scaleCognitiveFlagList.add("")
                    }else{
                        // Letters count down from the end. For four ranges, char codes 67, 66 and
                        // 65 give "C", "B" and "A", and the last tick gets an empty label.
                        scaleCognitiveFlagList.add(((64 + cognitiveSize - i) - 1).toChar().toString())
                    }

                }
                // Cleared first so that a refresh does not stack a second row of labels on the old
                // one.
                rlScaleCognitive.removeAllViews()
                showScaleX(rlScaleCognitive, cognitionProgressWidth, scaleCognitiveList, scaleCognitiveFlagList)
            })



            //预估得分
            tvEstimateScore.text = (DoubleUtils.killlingDouble(DoubleUtils.formatDouble(currEstimateScore!!, 1)))
            tvEstimateScore.typeface =  Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")

            var predictProgressWidth = 0

            // Both runnables go to the same thread's queue in posting order, so this one runs
            // after cognitionProgressWidth has been filled, and showScaleY below depends on that.
            Handler().post(Runnable {
                //预估得分进度条
                predictProgressWidth = viewEstimateProgress1.width
                var predictProgressWidthB = (predictProgressWidth * lastEstimateScore!! / MaxScoreRange.toInt()).toInt()
                var predictProgressWidthA = (predictProgressWidth * currEstimateScore!! / MaxScoreRange.toInt()).toInt()
                val params2 = viewEstimateProgress2!!.layoutParams as RelativeLayout.LayoutParams
                if (currEstimateScore > lastEstimateScore) {
                    // Pads only a gap of 1 to 19 px, whereas the cognitive bar pads any gap under
                    // 20. A zero gap from unequal scores therefore stays unpadded here.
                    if(predictProgressWidthA - predictProgressWidthB in 1..19){
                        predictProgressWidthA = predictProgressWidthA + 20
                    }
                    params2.width = predictProgressWidthA
                } else {
                    if(predictProgressWidthB - predictProgressWidthA in 1..19){
                        predictProgressWidthB = predictProgressWidthB + 20
                    }
                    params2.width = predictProgressWidthB
                }
                viewEstimateProgress2!!.layoutParams = params2


                if (currEstimateScore > lastEstimateScore) {
                    val params3 = viewEstimateProgress3!!.layoutParams as RelativeLayout.LayoutParams
                    // With a zero gap left unpadded, this floor still draws a 20 px segment
                    // starting at B, reaching past A.
                    if (predictProgressWidthA - predictProgressWidthB < 20) {
                        params3.width = 20
                    } else {
                        params3.width = predictProgressWidthA - predictProgressWidthB
                    }
                    params3.setMargins(predictProgressWidthB, 0, 0, 0)
                    viewEstimateProgress3!!.layoutParams = params3

                    blChangeEstimate.bubbleColor = Color.parseColor("#22d7bb")
                    blChangeEstimate.bubbleBorderColor = Color.parseColor("#ffffff")

                    tvChangeEstimate.text = ("+" + DoubleUtils.round(DoubleUtils.sub(currEstimateScore, lastEstimateScore), 0).toInt())

                    if(lastEstimateScore <= (MaxScoreRange.toInt() / 2)){
                        blChangeEstimate.lookPosition = 0
                        blChangeEstimate.x = (predictProgressWidthB+20+(predictProgressWidthA - predictProgressWidthB)/2).toFloat()
                    }else{
                        blChangeEstimate.lookPosition = 100
                        Handler().post {
                            // Uses the whole bubble width rather than the text width and adds 10,
                            // so the bubble's right edge lands 10 px right of the midpoint.
                            val changePredictBlWidth = blChangeEstimate.width
                            var iconLeft = (predictProgressWidthB+20+(predictProgressWidthA - predictProgressWidthB)/2).toFloat()
                            blChangeEstimate.x = iconLeft - changePredictBlWidth + 10
                        }
                    }
                    blChangeEstimate.visibility = View.VISIBLE

                }

                if (currEstimateScore < lastEstimateScore) {
                    val params4 = viewEstimateProgress4!!.layoutParams as RelativeLayout.LayoutParams
                    if (predictProgressWidthB - predictProgressWidthA < 20) {
                        params4.width = 20
                    } else {
                        params4.width = predictProgressWidthB - predictProgressWidthA
                    }
                    params4.setMargins(predictProgressWidthA, 0, 0, 0)
                    viewEstimateProgress4!!.layoutParams = params4

                    blChangeEstimate.bubbleColor = Color.parseColor("#ff4d4d")
                    blChangeEstimate.bubbleBorderColor = Color.parseColor("#ffffff")
                    tvChangeEstimate.text = ("-" + Math.abs(DoubleUtils.round(DoubleUtils.sub(currEstimateScore, lastEstimateScore), 0).toInt()))
                    if (lastEstimateScore <= (MaxScoreRange.toInt() / 2)) {
                        blChangeEstimate.lookPosition = 0
                        // Mirrors the rise case: the midpoint lies between the lower current
                        // position A and the previous position B, plus 20.
                        blChangeEstimate.x = (predictProgressWidthA + 20 + (predictProgressWidthB - predictProgressWidthA) / 2).toFloat()
                    } else {
                        blChangeEstimate.lookPosition = 100
                        Handler().post {
                            val changePredictBlWidth = blChangeEstimate.width
                            var iconLeft = (predictProgressWidthA + 20 + (predictProgressWidthB - predictProgressWidthA) / 2).toFloat()
                            blChangeEstimate.x = iconLeft - changePredictBlWidth + 10
                        }
                    }
                    blChangeEstimate.visibility = View.VISIBLE
                }

                if (currEstimateScore == lastEstimateScore) {
                    blChangeEstimate.bubbleColor = Color.parseColor("#00afff")
                    blChangeEstimate.bubbleBorderColor = Color.parseColor("#ffffff")
                    tvChangeEstimate.text = ("暂无变化")
                    // Same placement rule as the cognitive bubble: half of A plus 20.
                    blChangeEstimate.x = (predictProgressWidthA/2+20).toFloat()
                    blChangeEstimate.visibility = View.VISIBLE
                }

                //预估得分刻度
                var scaleEstimateList = ArrayList<String>()
                for (i in 0 until estimateScoreSize) {
                    scaleEstimateList.add("" + cognitiveBean.cognitionInfo?.estimateScoreRangeList!![i])
                }

                //Y轴，刻度按认知力进度条的宽度排布
                rlScaleEstimate.removeAllViews()
                showScaleY(rlScaleEstimate, cognitionProgressWidth, scaleEstimateList)
            })

        }
    }

    /**
     * 刷新认知力评估
     */
    fun refreshResultCognitiveView(mCognitiveBean: CognitiveBean){
        // Runs without checking mIsShowCognition. showResultCognitiveView makes LlCognitiveView
        // visible when returnFlag is true, even where initView hid it. Bubbles made visible
        // earlier stay visible; only the tick rows are rebuilt.
        cognitiveBean = mCognitiveBean
        showResultCognitiveView(cognitiveBean)
    }

    /**
     * Each label is added to scaleView before it is positioned, because setTextFromLeft needs its
     * layout params and its measured width.
     */
    private fun showScaleX(scaleView: RelativeLayout, progressViewWidth: Int, valueList: ArrayList<String>, valueFlagList: ArrayList<String>) {
        for (i in 0 until valueList.size) {
            val valueLabel = TextView(requireContext())
            valueLabel.setTextColor(Color.parseColor("#333333"))
            valueLabel.setTextSize(10f)
            valueLabel.text = (valueFlagList[i])
            scaleView.addView(valueLabel)

            // The offset is the bar width times MethodUtils.getBusiness of this value and the
            // list's last value. Every label after the first is moved a further 10 px left.
            val scale = MethodUtils.getBusiness(valueList[i].toDouble(), valueList[valueList.size - 1].toDouble())
            if (i == 0) {
                setTextFromLeft(valueLabel, (progressViewWidth * scale).toInt())
            } else {
                setTextFromLeft(valueLabel, (progressViewWidth * scale).toInt() - 10)
            }
        }
    }

    /**
     * Works like showScaleX, but each label shows the tick value itself instead of a letter.
     */
    private fun showScaleY(scaleView: RelativeLayout, progressViewWidth: Int, valueList: ArrayList<String>) {
        for (i in 0 until valueList.size) {
            val valueLabel = TextView(requireContext())
            valueLabel.setTextColor(Color.parseColor("#333333"))
            valueLabel.setTextSize(10f)
            valueLabel.text = (valueList[i])
            scaleView.addView(valueLabel)

            val scale = MethodUtils.getBusiness(valueList[i].toDouble(), valueList[valueList.size - 1].toDouble())
            if (i == 0) {
                setTextFromLeft(valueLabel, (progressViewWidth * scale).toInt())
            } else {
                setTextFromLeft(valueLabel, (progressViewWidth * scale).toInt() - 10)
            }
        }
    }

    /**
     *动态设置距离左边的距离
     */
    private fun setTextFromLeft(scaleView: TextView,leftMargin:Int){
        // Posted so the label's own width, 0 before layout, is known. The margin centres the label
        // on leftMargin and then adds 20: leftMargin 300 and width 24 give 300 - 12 + 20 = 308.
        Handler().post(Runnable {
            val viewWidth = scaleView.width
            var params = scaleView.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(leftMargin - viewWidth / 2+20, 0, 0, 0)
            scaleView.layoutParams = params
        })
    }


    /**
     * 隐藏认知力布局
     */
    fun hideCognitionInfoView(){
        // Hides the outer LayoutCognitive container, which is separate from LlCognitiveView, so a
        // later refresh that toggles LlCognitiveView does not show it again.
        mBinding.LayoutCognitive.visibility = View.GONE
    }


}
