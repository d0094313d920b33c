/*
 * Shows the result screen for one answered paper in three panels: the score, an optional ability
 * and estimated-score chart, and the answer-sheet list. Every panel is built from one
 * CognitiveBean, taken from ConstantBean in initView and replaced by the refresh methods, which
 * redraw only their own panel. The companion flag set by loadFragment decides in initView whether
 * the chart panel is shown. The two chart bars are sized in callbacks posted 50 ms later, when the
 * bar views have a width, and the second callback reads the width stored by the first. The score
 * sound plays only on the first render, and it is stopped on pause and on destroy.
 */
package com.zenreren.answer.view.result

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvFragmentResultBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.answer.util.DensityUtils
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.ZenrerenAnimUtils
import com.zenreren.answer.util.MethodUtils
import com.zenreren.answer.util.ScoreSoundUtils
import com.zenreren.answer.util.TimeUtils
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.widget.CountNumberView
import com.zenreren.answer.widget.GifMotorbikesView
import com.zenreren.answer.widget.HtmlTagHandler
import com.xujiaji.happybubble.BubbleLayout
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

class ResultFragment : BaseVMFragment<EvFragmentResultBinding>() {
    /**
     * Holds the bean last drawn. initView sets it and each refresh method replaces it. Reading it
     * before initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var cognitiveBean: CognitiveBean
    /**
     * Created in initView. onPause and onDestroy dereference it with !!, so they depend on
     * initView having run first.
     */
    private var scoreSoundUtils: ScoreSoundUtils? = null
    /**
     * Starts true and is set to false for good by refreshResultScoreView, so only the first score
     * render plays the sound and counts the number up.
     */
    private var isShowSoundAnim = true

    override fun getLayoutId(): Int {
        return R.layout.ev_fragment_result
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        // init is called before any playSound; the first playSound comes 100 ms later from
        // showResultScoreView.
        scoreSoundUtils = ScoreSoundUtils(requireContext())
        scoreSoundUtils!!.init()

        // !! throws if ConstantBean holds no bean, so a bean must be stored before this fragment's
        // view is created.
        cognitiveBean = ConstantBean.getCognitiveBean()!!

        //成绩区域
        showResultScoreView(cognitiveBean)

        //能力图谱区域
        if (mIsShowCognition) {
            // mIsShowCognition is the companion value, set by the latest loadFragment call on any
            // instance.
            mBinding.fmResult2.visibility = View.VISIBLE
            showResultCognitiveView(cognitiveBean)
        } else {
            mBinding.fmResult2.visibility = View.GONE
        }

        //答题卡区域
        showResultAnswerSheetView(cognitiveBean, true)
    }

    @SuppressLint("SetTextI18n")
    private fun showResultScoreView(cognitiveBean: CognitiveBean) {
        if (requireContext() == null) {
            return
        }

        //成绩区域
        val tvScoreRate = mBinding.fmResult1.findViewById<TextView>(R.id.TvMyScoreRate)
        // CountNumberView is the widget that counts the score up with a format string, or takes
        // plain text when there is no animation.
        val cvScore = mBinding.fmResult1.findViewById<CountNumberView>(R.id.TvMyScore)
        val tvSlash = mBinding.fmResult1.findViewById<TextView>(R.id.TvSlash)
        val tvFullScore = mBinding.fmResult1.findViewById<TextView>(R.id.TvFullScore)
        val llClassScore = mBinding.fmResult1.findViewById<LinearLayout>(R.id.LlClassScore)
        val tvClassRank = mBinding.fmResult1.findViewById<TextView>(R.id.TvClassRank)
        val tvClassAverageScore = mBinding.fmResult1.findViewById<TextView>(R.id.TvClassAverageScore)
        val tvClassHighestScore = mBinding.fmResult1.findViewById<TextView>(R.id.TvClassHighestScore)
        //用时
        val tvUseTime = mBinding.fmResult1.findViewById<TextView>(R.id.TvUseTime)

        val scoreRate = cognitiveBean.scoreRate
        val totalStu = cognitiveBean.totalStu
        val score = cognitiveBean.score
        val fullScore = cognitiveBean.fullScore
        val rank = cognitiveBean.rank
        val classAverageScore = cognitiveBean.classAverageScore
        val classHighestScore = cognitiveBean.classHighestScore
        val duration = cognitiveBean.duration

        //得分率
        if (scoreRate.isNullOrEmpty()) {
            // INVISIBLE, unlike GONE, keeps the space of the rate text, so the score row does not
            // move when there is no rate.
            tvScoreRate.visibility = View.INVISIBLE
        } else {
            tvScoreRate.visibility = View.VISIBLE
            val sbScoreRate = StringBuilder()
            // Stops a second percent sign being added: "85%" and "85" both become "(得分率85%)".
            if (scoreRate.contains("%")) {
                sbScoreRate.append("(得分率").append(scoreRate).append(')')
            } else {
                sbScoreRate.append("(得分率").append(scoreRate).append("%)")
            }
            tvScoreRate.text = sbScoreRate.toString()
        }

        //处理我的分数
        if (score != "--" && isShowSoundAnim) { //初次进入时播放声音，刷新时不播放
            // "--" is the placeholder for no score and skips this branch. A numeric score above
            // zero plays sound 0 after 100 ms. A non-numeric score other than "--" makes toFloat
            // throw NumberFormatException.
            if (score!!.toFloat() > 0) {
                //延时播放
                Handler().postDelayed({
                    scoreSoundUtils!!.playSound(0)
                }, 100)
            }

            // The number of digits after the last dot picks the counting format. "92.5" gives 1
            // and counts with one decimal, "92.25" counts with two, "92.125" is set as plain text,
            // and "92" counts with no decimals.
            if (score.contains(".")) {
                val length = score.substring(score.lastIndexOf(".") + 1).length
                when (length) {
                    1 -> {
                        cvScore.showNumberWithAnimation(score.toFloat(), "%1$01.1f")
                    }
                    2 -> {
                        cvScore.showNumberWithAnimation(score.toFloat(), "%1$01.2f")
                    }
                    else -> {
                        cvScore.text = score
                    }
                }
            } else {
                cvScore.showNumberWithAnimation(score.toFloat(), "%1$01.0f")
            }
        } else { //当无需播放动画时，直接设置值
            // Used for the "--" placeholder and for every render after a refresh, so the value
            // appears at once.
            cvScore.text = score
        }

        //设置字体
        cvScore.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")
        // The count, the slash and the full score all take the same font from the app assets.
        tvSlash.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")

        //满分
        tvFullScore.text = fullScore
        tvFullScore.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")

        //班级平均分和最高分
        if (!classAverageScore.isNullOrEmpty() && !classHighestScore.isNullOrEmpty()) {
            llClassScore.visibility = View.VISIBLE
            if (rank.isNullOrEmpty()) { //班级排名
                tvClassRank.visibility = View.INVISIBLE
            } else {
                tvClassRank.visibility = View.VISIBLE
                // A class size above 0 adds a denominator. Rank "3" with totalStu 40 shows "班级排名
                // 3/40", and with totalStu 0 it shows "班级排名 3".
                if (totalStu > 0) { //班级人数
                    tvClassRank.text = "班级排名 $rank/$totalStu"
                } else {
                    tvClassRank.text = "班级排名 $rank"
                }
            }
            tvClassAverageScore.text = "班级平均分 $classAverageScore" //班级平均分
            tvClassHighestScore.text = "班级最高分 $classHighestScore" //班级最高分
        } else {
            llClassScore.visibility = View.INVISIBLE
        }

        //处理用时
        val durationLong = duration.toLong()
        // TimeUtils splits the duration into hours, minutes and seconds. The split runs even for
        // zero, but its result is used only when duration is not 0.
        val hours = TimeUtils.getHours(durationLong)
        val mins = TimeUtils.getMins(durationLong)
        val seconds = TimeUtils.getSeconds(durationLong)

        // A zero duration shows the dash placeholder instead of the time markup.
        if (duration == 0) {
            tvUseTime.text = "用时 - -"
        } else {
            // With hours, three segments are drawn at 20, 16 and 12 dp (converted to px). Without
            // hours, minutes and seconds are drawn at 20 and 12 dp. One quote mark follows hours
            // and minutes, and two follow seconds.
            if (hours.toInt() > 0) {
                val sb =
                    "<myfont color='#ffffff' size='" + DensityUtils.dp2px(requireContext(), 20f) + "'>" + hours + "'</myfont>" +
                            "<myfont color='#ffffff' size='" + DensityUtils.dp2px(requireContext(), 16f) + "'>" + mins + "'</myfont>" +
                            "<myfont color='#ffffff' size='" + DensityUtils.dp2px(requireContext(), 12f) + "'>" + seconds + "''</myfont>"
                // Html.fromHtml passes the tags it does not know, here myfont, to the given
                // HtmlTagHandler. TextUtils.concat keeps the spans of the parsed text while
                // putting the plain label in front.
                tvUseTime.text = TextUtils.concat("用时 ", Html.fromHtml(
                    sb,
                    null,
                    HtmlTagHandler("myfont")
                ))
            } else {
                val sb =
                    "<myfont color='#ffffff' size='" + DensityUtils.dp2px(requireContext(), 20f) + "'>" + mins + "'</myfont>" +
                            "<myfont color='#ffffff' size='" + DensityUtils.dp2px(requireContext(), 12f) + "'>" + seconds + "''</myfont>"
                tvUseTime.text = TextUtils.concat("用时 ", Html.fromHtml(
                    sb,
                    null,
                    HtmlTagHandler("myfont")
                ))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshResultScoreView(mCognitiveBean: CognitiveBean) {
        // Set before redrawing, so a refreshed score is shown without sound or counting.
        isShowSoundAnim = false
        cognitiveBean = mCognitiveBean
        showResultScoreView(mCognitiveBean)
    }

    @SuppressLint("SetTextI18n")
    private fun showResultCognitiveView(cognitiveBean: CognitiveBean) {

        // Glide loads the raw loading animation into the placeholder image that is shown while the
        // chart data is not ready.
        Glide.with(this)
            .load(R.raw.ev_loading_cognitive)
            .into(mBinding.fmResult2.findViewById<ImageView>(R.id.IvLoadingCognitive))
        val llLoadingCognitive =
            mBinding.fmResult2.findViewById<LinearLayout>(R.id.LlLoadingCognitive)
        val llCognitiveView = mBinding.fmResult2.findViewById<LinearLayout>(R.id.LlCognitiveView)
        val rlGrayCircleBg = mBinding.fmResult2.findViewById<RelativeLayout>(R.id.RlGrayCircleBg)
        val llBadgeView = mBinding.fmResult2.findViewById<LinearLayout>(R.id.LlBadgeView)
        val ivScoreBadge = mBinding.fmResult2.findViewById<ImageView>(R.id.IvScoreBadge)
        val tvScoreRankName = mBinding.fmResult2.findViewById<TextView>(R.id.TvScoreRankName) //暂时无用
        val tvScoreRankIndex = mBinding.fmResult2.findViewById<TextView>(R.id.TvScoreRankIndex)
        val tvCognitiveIndex = mBinding.fmResult2.findViewById<TextView>(R.id.TvCognitiveIndex)
        val tvEstimateScore = mBinding.fmResult2.findViewById<TextView>(R.id.TvEstimateScore)
        val viewCognitionProgress1 =
            mBinding.fmResult2.findViewById<View>(R.id.ViewCognitionProgress1)
        val viewCognitionProgress2 =
            mBinding.fmResult2.findViewById<View>(R.id.ViewCognitionProgress2)
        val viewCognitionProgress3 =
            mBinding.fmResult2.findViewById<View>(R.id.ViewCognitionProgress3)
        val viewCognitionProgress4 =
            mBinding.fmResult2.findViewById<View>(R.id.ViewCognitionProgress4)
        val viewEstimateProgress1 =
            mBinding.fmResult2.findViewById<View>(R.id.ViewEstimateProgress1)
        val viewEstimateProgress2 =
            mBinding.fmResult2.findViewById<View>(R.id.ViewEstimateProgress2)
        val viewEstimateProgress3 =
            mBinding.fmResult2.findViewById<View>(R.id.ViewEstimateProgress3)
        val viewEstimateProgress4 =
            mBinding.fmResult2.findViewById<View>(R.id.ViewEstimateProgress4)
        val blChangeCognitive = mBinding.fmResult2.findViewById<BubbleLayout>(R.id.BlChangeCognitive)
        val blChangeEstimate = mBinding.fmResult2.findViewById<BubbleLayout>(R.id.BlChangeEstimate)
        val tvChangeCognitive = mBinding.fmResult2.findViewById<TextView>(R.id.TvChangeCognitive)
        val tvChangeEstimate = mBinding.fmResult2.findViewById<TextView>(R.id.TvChangeEstimate)
        val rlScaleCognitive =
            mBinding.fmResult2.findViewById<RelativeLayout>(R.id.RlScaleCognitive)
        val rlScaleEstimate = mBinding.fmResult2.findViewById<RelativeLayout>(R.id.RlScaleEstimate)
        val tvLoadingRemind = mBinding.fmResult2.findViewById<TextView>(R.id.tv_loading_remind)
        tvLoadingRemind.typeface =
            Typeface.createFromAsset(requireContext().assets, "happyZCool.ttf")
        // The panel is reset to the loading state on every call. It leaves that state only when
        // returnFlag is true; otherwise the loading view stays up.
        llLoadingCognitive.visibility = View.VISIBLE
        llCognitiveView.visibility = View.GONE
        rlGrayCircleBg.visibility = View.GONE
        llBadgeView.visibility = View.GONE


        // !! throws when cognitionInfo or returnFlag is null.
        if (cognitiveBean.cognitionInfo?.returnFlag!!) {
            llLoadingCognitive.visibility = View.GONE
            llCognitiveView.visibility = View.VISIBLE
            rlGrayCircleBg.visibility = View.VISIBLE
            llBadgeView.visibility = View.VISIBLE

            val currCognitiveGradeName = cognitiveBean.cognitionInfo?.currCognitiveGradeName
            val lastCognitiveGradeName = cognitiveBean.cognitionInfo?.lastCognitiveGradeName
            val passRate = cognitiveBean.cognitionInfo?.passRate
            val currCognitiveIndex = cognitiveBean.cognitionInfo?.currCognitiveIndex
            val lastCognitiveIndex = cognitiveBean.cognitionInfo?.lastCognitiveIndex
            val currEstimateScore = cognitiveBean.cognitionInfo?.currEstimateScore
            val lastEstimateScore = cognitiveBean.cognitionInfo?.lastEstimateScore
            // The last entry of each range list is the maximum of its scale. An empty list throws
            // IndexOutOfBoundsException.
            val maxCognitiveRange = cognitiveBean.cognitionInfo?.cognitiveRangeList!![cognitiveBean.cognitionInfo?.cognitiveRangeList!!.size - 1]
            val maxScoreRange = cognitiveBean.cognitionInfo?.estimateScoreRangeList!![cognitiveBean.cognitionInfo?.estimateScoreRangeList!!.size - 1]
            //徽章
            when (currCognitiveGradeName) {
                "A" -> {
                    // A grade name outside A to E sets no image, so the badge keeps whatever it
                    // showed before.
                    ivScoreBadge.setImageResource(R.mipmap.ev_icon_rank_star_a)
                }
                "B" -> {
                    ivScoreBadge.setImageResource(R.mipmap.ev_icon_rank_star_b)
                }
                "C" -> {
                    ivScoreBadge.setImageResource(R.mipmap.ev_icon_rank_star_c)
                }
                "D" -> {
                    ivScoreBadge.setImageResource(R.mipmap.ev_icon_rank_star_d)
                }
                "E" -> {
                    ivScoreBadge.setImageResource(R.mipmap.ev_icon_rank_star_e)
                }
            }
            // -1 marks a missing pass rate and hides the line. Otherwise the fraction is scaled
            // and truncated: 0.456 gives "超越了45%的小伙伴".
            if (passRate == -1f) {
                tvScoreRankIndex.visibility = View.GONE //超越了30%的小伙伴
            } else {
                tvScoreRankIndex.visibility = View.VISIBLE //超越了30%的小伙伴
                tvScoreRankIndex.text = "超越了" + (passRate!! * 100).toInt() + "%的小伙伴"
            }

            //弹入动画
            ZenrerenAnimUtils.startScaleBigAnim(requireContext(), llBadgeView)

            //--------------------  能力系数  --------------------
            tvCognitiveIndex.text = DoubleUtils.killlingDouble(
                DoubleUtils.formatDouble(
                    currCognitiveIndex!!,
                    1
                )
            ) //设置显示的能力系数
            tvCognitiveIndex.typeface =
                Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")

            //能力系数进度条宽度，估分刻度也按此宽度排列
            var width_A = 0
            // Posted 50 ms later so that viewCognitionProgress1 has been laid out. Before layout
            // its width is 0, and every position below would be 0. isAdded stops the block once
            // the fragment is detached.
            Handler().postDelayed({
                if (!isAdded) return@postDelayed
                width_A = viewCognitionProgress1.width
                var currCognitiveIndexRate: Int
                var lastCognitiveIndexRate: Int

                // A value becomes a pixel offset as width × value / max, with max cut to an Int.
                // With width 600, max 100, last 40 and current 55, last is 240 px and current is
                // 330 px.
                lastCognitiveIndexRate = ((width_A * lastCognitiveIndex!!) / maxCognitiveRange.toInt()).toInt()
                currCognitiveIndexRate = ((width_A * currCognitiveIndex) / maxCognitiveRange.toInt()).toInt()

                // Bar 2 reaches the larger of the two ends, and a gap under 20 px is widened.
                // Current 41 gives 246 px; the gap of 6 is under 20, so the end moves to 266.
                // Equal values get no extra width.
                val params2 = viewCognitionProgress2.layoutParams as RelativeLayout.LayoutParams
                if (currCognitiveIndex > lastCognitiveIndex) { //如果本次值大
                    if (currCognitiveIndexRate - lastCognitiveIndexRate < 20) { //如果不足20，则终点值加20
                        currCognitiveIndexRate += 20
                    }
                    params2.width = currCognitiveIndexRate
                } else {
                    if (currCognitiveIndex < lastCognitiveIndex && lastCognitiveIndexRate - currCognitiveIndexRate < 20) { //如果不足20，则终点值加20
                        lastCognitiveIndexRate += 20
                    }
                    params2.width = lastCognitiveIndexRate
                }
                viewCognitionProgress2.layoutParams = params2

                //进度条3，本次值大
                if (currCognitiveIndex > lastCognitiveIndex) {
                    //设置第三个view的宽度和左边距
                    val params = viewCognitionProgress3.layoutParams as RelativeLayout.LayoutParams

                    // Bar 3 marks the rise. It starts at the last value's offset and is at least
                    // 20 px wide, so a small change stays visible.
                    val indexDifValue =
                        currCognitiveIndexRate - lastCognitiveIndexRate  //得到差值

                    if (indexDifValue < 20) {
                        params.width = 20 //宽度最小20
                    } else {
                        params.width = indexDifValue
                    }

                    params.setMargins(lastCognitiveIndexRate, 0, 0, 0)
                    viewCognitionProgress3.layoutParams = params

                    //设置箭头颜色
                    blChangeCognitive.setBubbleColor(Color.parseColor("#22d7bb"))
                    blChangeCognitive.setBubbleBorderColor(Color.parseColor("#ffffff"))
                    //设置文字
                    val subResult =
                        DoubleUtils.sub(currCognitiveIndex, lastCognitiveIndex) //相差的值
                    val roundResult =
                        DoubleUtils.round(subResult, 0).toInt() //四舍五入，无小数
                    tvChangeCognitive.text = "+$roundResult"

                    //中间值
                    if (lastCognitiveIndex <= maxCognitiveRange.toInt() / 2) { //分数一半以下
                        blChangeCognitive.setLookPosition(0)
                        blChangeCognitive.setX(
                            (lastCognitiveIndexRate + 20 + (currCognitiveIndexRate - lastCognitiveIndexRate) / 2).toFloat()
                        )
                    } else {
                        //设置箭头位置
                        blChangeCognitive.setLookPosition(100)
                        Handler().post {
                            val width = tvChangeCognitive.width
                            blChangeCognitive.setX((lastCognitiveIndexRate + 20 + (currCognitiveIndexRate - lastCognitiveIndexRate) / 2).toFloat() - width - 10)
                        }
                    }

                    blChangeCognitive.visibility = View.VISIBLE
                }

                //进度条4，上次值大
                if (currCognitiveIndex < lastCognitiveIndex) {
                    //设置第四个view的宽度和左边距
                    val params = viewCognitionProgress4.layoutParams as RelativeLayout.LayoutParams

                    // Bar 4 marks the fall. It starts at the current value's offset and is also at
                    // least 20 px wide.
                    val indexDifValue =
                        lastCognitiveIndexRate - currCognitiveIndexRate //得到差值

                    if (indexDifValue < 20) {
                        params.width = 20 //宽度最小20
                    } else {
                        params.width = indexDifValue
                    }

                    params.setMargins(currCognitiveIndexRate, 0, 0, 0)
                    viewCognitionProgress4.layoutParams = params

                    //设置箭头颜色
                    blChangeCognitive.setBubbleColor(Color.parseColor("#ff4d4d"))
                    blChangeCognitive.setBubbleBorderColor(Color.parseColor("#ffffff"))
                    //设置文字
                    val subResult =
                        DoubleUtils.sub(currCognitiveIndex, lastCognitiveIndex) //相差的值
                    val roundResult =
                        DoubleUtils.round(subResult, 0).toInt() //四舍五入，无小数
                    // For a fall, the difference is negative, so abs keeps a single minus sign in
                    // the text.
                    tvChangeCognitive.text = "-${abs(roundResult)}"

                    //中间值
                    if (lastCognitiveIndex <= maxCognitiveRange.toInt() / 2) { //分数一半以下
                        blChangeCognitive.setLookPosition(0)
                        blChangeCognitive.setX(
                            (currCognitiveIndexRate + 20 + (lastCognitiveIndexRate - currCognitiveIndexRate) / 2).toFloat()
                        )
                    } else {
                        //设置箭头位置
                        blChangeCognitive.setLookPosition(100)
                        Handler().post {
                            val width = tvChangeCognitive.width
                            blChangeCognitive.setX((currCognitiveIndexRate + 20 + (lastCognitiveIndexRate - currCognitiveIndexRate) / 2).toFloat() - width - 10)
                        }
                    }

                    blChangeCognitive.visibility = View.VISIBLE
                }

                // Equal values show only the neutral colour and text. The bubble sits at half the
                // current offset plus 20, and bar 3 and bar 4 are left unchanged.
                if (currCognitiveIndex == lastCognitiveIndex) {
                    //设置箭头颜色
                    blChangeCognitive.setBubbleColor(Color.parseColor("#00afff"))
                    blChangeCognitive.setBubbleBorderColor(Color.parseColor("#ffffff"))
                    //设置文字
                    tvChangeCognitive.text = "暂无变化"

                    //中间值
                    blChangeCognitive.setX((currCognitiveIndexRate / 2 + 20).toFloat())
                    blChangeCognitive.visibility = View.VISIBLE
                }

                //设置能力系数刻度
                val listX = ArrayList<String>()
                val listY = ArrayList<String>()
                for (i in 0 until cognitiveBean.cognitionInfo?.cognitiveRangeList!!.size) {
                    listX.add(cognitiveBean.cognitionInfo?.cognitiveRangeList!![i].toString() + "")
                }
                for (i in 0 until cognitiveBean.cognitionInfo?.cognitiveRangeList!!.size) {
                    if (i != listX.size - 1) {
                        listY.add((65 + listX.size + -2 - i).toChar().toString())
                    } else {
                        listY.add("")
                    }
                }

                //先清除全部标签
                rlScaleCognitive.removeAllViews()
                // The letter labels are drawn at the positions of the numeric values, scaled by
                // the cognition bar width.
                showScaleX(rlScaleCognitive, width_A, listX, listY)

            }, 50)
            //--------------------  对应估分  --------------------
            tvEstimateScore.text = DoubleUtils.killlingDouble(
                DoubleUtils.formatDouble(
                    currEstimateScore!!,
                    1
                )
            ) //设置显示的估分

            tvEstimateScore.typeface =
                Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")

            var width_B = 0
            Handler().postDelayed({
                if (!isAdded) return@postDelayed
                width_B = viewEstimateProgress1.width
                var currEstimateScoreRate: Int
                var lastEstimateScoreRate: Int

                // Same mapping as the cognition bar, using the estimate range maximum. Here the 20
                // px widening applies only when the gap is strictly positive.
                lastEstimateScoreRate = ((width_B * lastEstimateScore!!) / maxScoreRange.toInt()).toInt()
                currEstimateScoreRate = ((width_B * currEstimateScore) / maxScoreRange.toInt()).toInt()

                val params2 = viewEstimateProgress2.layoutParams as RelativeLayout.LayoutParams
                if (currEstimateScore > lastEstimateScore) {
                    if (currEstimateScoreRate - lastEstimateScoreRate < 20
                        && currEstimateScoreRate - lastEstimateScoreRate > 0
                    ) {
                        currEstimateScoreRate += 20 //终点值
                    }
                    params2.width = currEstimateScoreRate
                } else {
                    if (lastEstimateScoreRate - currEstimateScoreRate < 20
                        && lastEstimateScoreRate - currEstimateScoreRate > 0
                    ) {
                        lastEstimateScoreRate += 20 //终点值
                    }
                    params2.width = lastEstimateScoreRate
                }
                viewEstimateProgress2.layoutParams = params2

                //进度条3，本次值大
                if (currEstimateScore > lastEstimateScore) {
                    //设置第三个view的宽度和左边距
                    val params = viewEstimateProgress3.layoutParams as RelativeLayout.LayoutParams

                    val indexDifValue =
                        currEstimateScoreRate - lastEstimateScoreRate  //得到差值

                    if (indexDifValue < 20) {
                        params.width = 20
                    } else {
                        params.width = indexDifValue
                    }

                    params.setMargins(lastEstimateScoreRate, 0, 0, 0)
                    viewEstimateProgress3.layoutParams = params

                    //设置箭头颜色
                    blChangeEstimate.setBubbleColor(Color.parseColor("#22d7bb"))
                    blChangeEstimate.setBubbleBorderColor(Color.parseColor("#ffffff"))
                    //设置文字
                    val subResult =
                        DoubleUtils.sub(currEstimateScore, lastEstimateScore) //相差的值
                    val roundResult =
                        DoubleUtils.round(subResult, 0).toInt() //四舍五入，无小数
                    tvChangeEstimate.text = "+$roundResult"

                    //中间值
                    if (lastEstimateScore <= maxScoreRange.toInt() / 2) { //分数一半以下
                        blChangeEstimate.setLookPosition(0)
                        blChangeEstimate.setX((lastEstimateScoreRate + 20 + (currEstimateScoreRate - lastEstimateScoreRate) / 2).toFloat())
                    } else {
                        //设置箭头位置
                        blChangeEstimate.setLookPosition(100)
                        Handler().post {
                            // The right-side estimate bubble is moved by its own width, not its
                            // text width, and plus 10. Its right part therefore ends near the
                            // midpoint.
                            val width = blChangeEstimate.width
                            blChangeEstimate.setX((lastEstimateScoreRate + 20 + (currEstimateScoreRate - lastEstimateScoreRate) / 2).toFloat() - width + 10)
                        }
                    }

                    blChangeEstimate.visibility = View.VISIBLE
                }

                //进度条4，上次值大
                if (currEstimateScore < lastEstimateScore) {
                    //设置第四个view的宽度和左边距
                    val params = viewEstimateProgress4.layoutParams as RelativeLayout.LayoutParams

                    val indexDifValue =
                        lastEstimateScoreRate - currEstimateScoreRate //得到差值

                    if (indexDifValue < 20) {
                        params.width = 20 //宽度最小20
                    } else {
                        params.width = indexDifValue
                    }

                    params.setMargins(currEstimateScoreRate, 0, 0, 0)
                    viewEstimateProgress4.layoutParams = params

                    //设置箭头颜色
                    blChangeEstimate.setBubbleColor(Color.parseColor("#ff4d4d"))
                    blChangeEstimate.setBubbleBorderColor(Color.parseColor("#ffffff"))
                    //设置文字
                    val subResult =
                        DoubleUtils.sub(currEstimateScore, lastEstimateScore) //相差的值
                    val roundResult =
                        DoubleUtils.round(subResult, 0).toInt() //四舍五入，无小数
                    tvChangeEstimate.text = "-${abs(roundResult)}"

                    //中间值
                    if (lastEstimateScore <= maxScoreRange.toInt() / 2) { //分数一半以下
                        blChangeEstimate.setLookPosition(0)
                        blChangeEstimate.setX((currEstimateScoreRate + 20 + (lastEstimateScoreRate - currEstimateScoreRate) / 2).toFloat())
                    } else {
                        //设置箭头位置
                        blChangeEstimate.setLookPosition(100)
                        Handler().post {
                            val width = blChangeEstimate.width
                            blChangeEstimate.setX((currEstimateScoreRate + 20 + (lastEstimateScoreRate - currEstimateScoreRate) / 2).toFloat() - width + 10)
                        }
                    }

                    blChangeEstimate.visibility = View.VISIBLE
                }

                // Equal estimates get the neutral bubble at half the current offset plus 20.
                if (currEstimateScore == lastEstimateScore) {
                    //设置箭头颜色
                    blChangeEstimate.setBubbleColor(Color.parseColor("#00afff"))
                    blChangeEstimate.setBubbleBorderColor(Color.parseColor("#ffffff"))
                    //设置文字
                    tvChangeEstimate.text = "暂无变化"

                    //中间值
                    blChangeEstimate.setX((currEstimateScoreRate / 2 + 20).toFloat())
                    blChangeEstimate.visibility = View.VISIBLE
                }

                //设置对应估分刻度
                val listY2 = ArrayList<String>()
                // The estimate ticks are labelled with their own values, not with letters.
                for (i in cognitiveBean.cognitionInfo?.estimateScoreRangeList!!.indices) {
                    listY2.add(cognitiveBean.cognitionInfo?.estimateScoreRangeList!![i].toString() + "")
                }

                //先清除全部标签
                rlScaleEstimate.removeAllViews()
                // width_A was set by the cognition block, which was posted earlier with the same
                // 50 ms delay, so the estimate labels use the cognition bar width.
                showScaleY(rlScaleEstimate, width_A, listY2)

            }, 50)
        }
    }

    /**
     * Runs the whole chart again, including the reset to the loading state and new delayed layout
     * passes.
     */
    fun refreshResultCognitiveView(mCognitiveBean: CognitiveBean) {
        cognitiveBean = mCognitiveBean
        showResultCognitiveView(mCognitiveBean)
    }

    private fun showResultAnswerSheetView(
        cognitiveBean: CognitiveBean,
        isShowLoading: Boolean
    ) {
        val rvAnswerSheetParent =
            mBinding.fmResult3.findViewById<RecyclerView>(R.id.RvAnswerSheetParent)
        val answerSheetLoading =
            mBinding.fmResult3.findViewById<GifMotorbikesView>(R.id.AnswerSheetLoading)

        if (isShowLoading) {
            answerSheetLoading.visibility = View.VISIBLE
        } else {
            answerSheetLoading.visibility = View.GONE
        }
        // Each call makes a new layout manager and adapter, so a refresh replaces the whole list
        // and not single rows.
        val linearLayoutManager = LinearLayoutManager(requireContext())
        //设置方向
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rvAnswerSheetParent.layoutManager = linearLayoutManager

        // 创建Adapter
        val adapter = ResultAnswerSheetParentAdapter(requireActivity(), cognitiveBean)
        // 设置Adapter
        rvAnswerSheetParent.adapter = adapter
        //设置点击
        adapter.setClickParentListener(
            object : ResultAnswerSheetParentAdapter.OnClickParentListener {
                override fun onClick(index_A: Int, index_B: Int, index_C: Int) {
                    // A click is not handled here. Its three indices are posted on the default
                    // EventBus for whichever subscriber handles ResultChildClickEvent.
                    EventBus.getDefault().post(ResultChildClickEvent(index_A, index_B, index_C))
                }
            })
        answerSheetLoading.visibility = View.GONE
    }

    fun refreshResultAnswerSheetView(mCognitiveBean: CognitiveBean) {
        cognitiveBean = mCognitiveBean
        showResultAnswerSheetView(mCognitiveBean, false)
    }

    /**
     * For each tick, MethodUtils.getBusiness takes the value and the last (largest) value. The
     * result is scaled by width_A to give the label offset. Labels after the first are moved 10 px
     * further left.
     */
    private fun showScaleX(
        mRlScaleCognitive: RelativeLayout,
        width_A: Int,
        list: ArrayList<String>,
        listFalg: ArrayList<String>
    ) {
        for (i in list.indices) {
            val textView = TextView(requireContext())
            textView.setTextColor(Color.parseColor("#333333"))
            textView.textSize = 10f
            // The view is added before positioning. addView with no parameters gives it the
            // RelativeLayout.LayoutParams that setTextFromLeft casts to.
            mRlScaleCognitive.addView(textView)
            //设置在条上的位置
            textView.text = listFalg[i]

            //根据当前值，算出所占比率
            val percent =
                MethodUtils.getBusiness(
                    list[i].toDouble(),
                    list[list.size - 1].toDouble()
                ) //得到显示的比例
            if (i == 0) {
                setTextFromLeft(textView, (width_A * percent).toInt())
            } else {
                // Labels after the first are shifted 10 px left, and so is the last one at full
                // width, which keeps it inside the bar.
                setTextFromLeft(textView, (width_A * percent).toInt() - 10)
            }
        }
    }

    private fun showScaleY(
        mRlScaleCognitive: RelativeLayout,
        width_A: Int,
        list: ArrayList<String>
    ) {
        // Same placement as showScaleX, but each label shows its own number.
        for (i in list.indices) {
            val textView = TextView(requireContext())
            textView.setTextColor(Color.parseColor("#333333"))
            textView.textSize = 10f
            mRlScaleCognitive.addView(textView)
            //设置在条上的位置
            textView.text = list[i]

            //根据当前值，算出所占比率
            val percent = MethodUtils.getBusiness(
                list[i].toDouble(),
                list[list.size - 1].toDouble()
            ) //得到显示的比例
            if (i == 0) {
                setTextFromLeft(textView, (width_A * percent).toInt())
            } else {
                setTextFromLeft(textView, (width_A * percent).toInt() - 10)
            }
        }
    }

    /**
     * Posted so that the label has been measured. The margin centres the label on left, plus the
     * same 20 px used by the bubbles: left 300 and width 24 give 300 − 12 + 20 = 308.
     */
    private fun setTextFromLeft(textView: TextView, left: Int) {
        Handler().post {
            val width = textView.width
            val params = textView.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(left - width / 2 + 20, 0, 0, 0)
            textView.layoutParams = params
        }
    }

    /**
     * Hides the chart panel no matter what the companion flag says.
     */
    fun hideCognitionInfoView() {
        mBinding.fmResult2.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the sounds on destroy as well, in case no pause came first.
        scoreSoundUtils!!.stopAllSoundPool()
    }

    override fun onPause() {
        super.onPause()
        // Stops a delayed or still-playing score sound when the screen leaves the foreground.
        scoreSoundUtils!!.stopAllSoundPool()
    }

    companion object {
        /**
         * Static, so it is shared by every instance, and the latest loadFragment call decides what
         * each later initView reads.
         */
        private var mIsShowCognition = false
        fun loadFragment(isShowCognition: Boolean?): ResultFragment {
            val fragment = ResultFragment()
            // !! throws on a null argument, so callers must pass true or false.
            mIsShowCognition = isShowCognition!!
            return fragment
        }
    }
}
