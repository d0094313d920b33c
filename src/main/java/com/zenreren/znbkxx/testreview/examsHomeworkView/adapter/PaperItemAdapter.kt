/*
 * Binds one page of exam papers from a PaperBySearchBean into three alternative row layouts:
 * papers not yet started or under way, papers whose time has run out, and submitted papers.
 * refreshAdapter stores the bean and redraws the list. onBindingData reads the row's item and
 * works out the seconds until start and until end with showAnyTime. It then picks a layout and
 * hands the details to showAnsweringItemView or showAnsweredItemView through the shared mHolder
 * field. Every row button goes through jumpAnyQuesView, which opens the answering, report or
 * review screen and, except for a fresh start, notifies the registered OnClickListener.
 */
package com.zenreren.znbkxx.testreview.examsHomeworkView.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.FastClickUtils
import com.zenreren.answer.util.ZenrerenUtils
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.znbkk.base.bean.PaperBySearchBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.route.AibkKaofuPaperAnswerActivityService
import com.zenreren.znbkk.base.utils.DateUtil
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.DoubleUtil
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.TimeUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.DialogCustomView
import com.zenreren.znbkxx.testreview.aibkTools.TemporaryDataHelp
import com.zenreren.znbkxx.testreview.databinding.EvAdapterPaperItemBinding
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity
import com.zenreren.znbkxx.testreview.paperPractice.AibkKaofuPaperExpiredActivity

import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * 试卷Item适配器
 */
class PaperItemAdapter(
    val activity: FragmentActivity,
    val isSearchView: Boolean
) : XBaseRecyclerAdapter<EvAdapterPaperItemBinding>() {

    /**
     * Holder of the row bound most recently. onBindingData overwrites it on every bind, and the
     * two show helpers write only through it, so they must run inside onBindingData after it is
     * set.
     */
    private lateinit var mHolder: XBaseRecyclerHolder<EvAdapterPaperItemBinding>
    /**
     * Null until refreshAdapter is called, and null again if refreshAdapter is given null;
     * getItemCount then reports zero rows and onBindingData binds nothing.
     */
    private var paperBySearchBean: PaperBySearchBean? = null
    /**
     * Optional callback that jumpAnyQuesView fires after it opens a continue, report or review
     * screen.
     */
    private var clickListener: OnClickListener? = null

    /**
     * Built on first use and kept for the adapter's lifetime, so every row's not-started notice
     * shares this one dialog.
     */
    private val customViewDialog: DialogCustomView by lazy {
        DialogCustomView(activity)
    }

    /**
     * Sets the text before showing, so a reused dialog never shows the previous row's message.
     */
    private fun startDialog(message: String = "") {
        customViewDialog.setMessage(message)
        customViewDialog.show()
    }

    /**
     * Called from a delayed Handler post three seconds after startDialog.
     */
    private fun stopDialog() {
        customViewDialog.dismiss()
    }

    /**
     * parent!! throws if the framework passes null; inflating with attachToParent false leaves
     * attaching the row to the list.
     */
    override fun onBindingView(parent: ViewGroup?): EvAdapterPaperItemBinding {
        return EvAdapterPaperItemBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
    }

    /**
     * The bind first stores the holder and then derives every time value from string dates, so the
     * branch for a row can change between binds as the clock moves past its start or end time.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindingData(holder: XBaseRecyclerHolder<EvAdapterPaperItemBinding>, position: Int) {
        // Must come before any helper call, because the helpers read mHolder rather than taking
        // the holder as a parameter.
        mHolder = holder
        // With no bean loaded the row is left unbound.
        paperBySearchBean?.let {
            //试卷总量
            val pageCount = it.count
            //list
            val list = it.list
            //已加载数量
            val size = list.size
            //Bean
            val itemBean = list[position]
            //是否结束
            val isEnd = itemBean.isEnd
            //当前状态：0：未做，1：正在做，2：已做
            val state = itemBean.state
            //组卷方式
            val layer = itemBean.layer
            //试卷总题量
            val itemCount = itemBean.itemCount
            //答题数
            val answerCount = itemBean.answerCount
            //试卷名称
            val paperName = itemBean.paperName
            //划分(试卷集名称)
            val setName = itemBean.setName
            //满分分值
            val fullScore = itemBean.fullScore
            // subZeroAndDot formats the score for display; the !! turns a null result into a
            // NullPointerException during bind.
            val fullScoreStr = ZenrerenMethod.subZeroAndDot(fullScore)!!
            //试卷开始时间
            val startTime = itemBean.startTime
            //试卷开始时间戳
            val startStamp = ZenrerenUtils.dateToStamp(startTime).toLong()
            //系统当前时间
            val systemTimeStamp = System.currentTimeMillis()
            // The current time is turned back into a date string so that showAnyTime can parse it
            // with the same pattern it uses for endTime and startTime.
            val systemTimeString = com.zenreren.znbkk.base.utils.ZenrerenUtils.stampToDate(systemTimeStamp)
            //试卷结束时间
            val endTime = itemBean.endTime
            //提交数量
            val submitCount = itemBean.submitCount
            //学生总数
            val stuCount = itemBean.stuCount
            //最高分
            val highestScore = itemBean.highestScore
            //试卷提交时间
            val submitTime = itemBean.submitTime
            //平均分
            val averageScore = itemBean.averageScore
            //得分
            val score = itemBean.score
            // Formatted like fullScoreStr; showAnsweredItemView later parses both strings back to
            // Double to compute the score ratio.
            val scoreStr = ZenrerenMethod.subZeroAndDot(score)!!

            //开始时间与当前时间差值
            val diffValue = startStamp - systemTimeStamp

            //天
            val day = showAnyTime(1, systemTimeString, endTime)
            //小时
            val hour = showAnyTime(2, systemTimeString, endTime)
            //分钟
            val minute = showAnyTime(3, systemTimeString, endTime)
            //秒
            val second = showAnyTime(4, systemTimeString, endTime)

            //秒总计 (in Long: an end years away, such as 2099, overflows an Int and reads as past)
            val sec = day.toLong() * 60 * 60 * 24 + hour.toLong() * 60 * 60 + minute.toLong() * 60 + second.toLong()

            //是否扫描答题卡
            val isStuScanAnswer = itemBean.isStuScanAnswer

            // state 0 or 1 uses the answering layout until the paper has ended (its end flag, or no
            // time left once started), then the overtime layout. 2 and above use the answered layout.
            if (state < 2 && (isEnd || (diffValue <= 0 && sec <= 0))) {
                //过期or结束
                mHolder.viewBinding.RlPaperAnswering.visibility = View.GONE
                // Only one of the three layouts is visible per row; each branch sets all three
                // visibilities so a reused holder never shows two layouts.
                mHolder.viewBinding.RlPaperAnswered.visibility = View.GONE
                // Example: state 1, start one hour ago, end one minute ago: diffValue is negative
                // and sec is negative, so this ended layout is chosen.
                mHolder.viewBinding.RlPaperAnswerOvertime.visibility = View.VISIBLE
                // With no set name only the paper name is shown; otherwise both go through the
                // ev_paper_name string resource and are rendered as HTML.
                if (setName.isEmpty()) {
                    mHolder.viewBinding.TvPaperNameC.text = paperName
                } else {
                    mHolder.viewBinding.TvPaperNameC.text = Html.fromHtml(activity.resources.getString(R.string.ev_paper_name, paperName, setName))
                }
                // Ended rows show the full score, the end time and class statistics instead of a
                // countdown.
                mHolder.viewBinding.TvFullScoreC.text = "满分:${fullScoreStr}分"
                mHolder.viewBinding.TvEndTime.text = "结束时间:$endTime"
                mHolder.viewBinding.TvAverageScoreC.text = "平均分$averageScore"
                mHolder.viewBinding.TvHighestScoreC.text = "最高分$highestScore"
                // An ended paper opens only its review, never the answering screen.
                mHolder.viewBinding.TvStudyItemC.text = "试题回顾"
                // Review type 5 with false opens the expired-paper screen for this position.
                mHolder.viewBinding.TvStudyItemC.setOnClickListener { jumpAnyQuesView(5, position, false) }
            } else if (state < 2) {
                //未作答或作答中
                mHolder.viewBinding.RlPaperAnswering.visibility = View.VISIBLE
                mHolder.viewBinding.RlPaperAnswered.visibility = View.GONE
                //过期or结束
                mHolder.viewBinding.RlPaperAnswerOvertime.visibility = View.GONE
                // A tap on the row body only reacts while the paper has not started; diffValue is
                // captured when the row is bound, so the check uses the time of the last bind, not
                // of the tap.
                mHolder.viewBinding.RlPaperAnswering.setOnClickListener { view: View? ->
                    if (diffValue > 0) {
                        startDialog("试卷未开始")
                        // The dialog is dismissed after three seconds. The observer drops any
                        // pending dismiss once the activity is destroyed, so the posted runnable
                        // never touches a dialog of a dead activity.
                        val handler = Handler()
                        handler.postDelayed({ stopDialog() }, 3000)
                        activity.lifecycle.addObserver(object : LifecycleEventObserver {
                            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                if (event == Lifecycle.Event.ON_DESTROY) handler.removeCallbacksAndMessages(null)
                            }
                        })
                    }
                }
                // Seconds shown in the countdown: before the start it counts down to startTime,
                // afterwards it reuses sec, which counts down to endTime. Example: the start is 2
                // hours away, so the value is 7200.
                val longTime = if (diffValue > 0) {
                    //未开始答题,显示距离开始时间
                    mHolder.viewBinding.TvLabel.text = "距离开始:"
                    mHolder.viewBinding.TvStudyItemA.setBackgroundResource(R.drawable.ev_button_radius_14_blue_light)
                    val day1 = showAnyTime(1, systemTimeString, startTime)
                    val hour1 = showAnyTime(2, systemTimeString, startTime)
                    val minute1 = showAnyTime(3, systemTimeString, startTime)
                    val second1 = showAnyTime(4, systemTimeString, startTime)
                    day1.toLong() * 60 * 60 * 24 + hour1.toLong() * 60 * 60 + minute1.toLong() * 60 + second1.toLong()
                } else {
                    //显示距离结束时间
                    mHolder.viewBinding.TvLabel.text = "距离结束:"
                    mHolder.viewBinding.TvStudyItemA.setBackgroundResource(R.drawable.ev_button_radius_14_blue)
                    sec
                }
                // 86400 seconds is one day. Example: 7200 is under it, so the three time boxes
                // turn orange; a start three days away keeps them blue.
                if (longTime >= 60 * 60 * 24) {
                    mHolder.viewBinding.TvTimeA.setBackgroundResource(R.drawable.ev_bg_blue_radius_3)
                    mHolder.viewBinding.TvTimeB.setBackgroundResource(R.drawable.ev_bg_blue_radius_3)
                    mHolder.viewBinding.TvTimeC.setBackgroundResource(R.drawable.ev_bg_blue_radius_3)
                } else {
                    mHolder.viewBinding.TvTimeA.setBackgroundResource(R.drawable.ev_bg_orange_radius_3)
                    mHolder.viewBinding.TvTimeB.setBackgroundResource(R.drawable.ev_bg_orange_radius_3)
                    mHolder.viewBinding.TvTimeC.setBackgroundResource(R.drawable.ev_bg_orange_radius_3)
                }
                //正在作答
                showAnsweringItemView(diffValue, state, position, itemCount, answerCount, paperName, setName, fullScoreStr, longTime.toLong(), submitCount, stuCount, highestScore)
                //组卷方式
                when (layer) {
                    // Picks the icon for the paper's assembly mode; a layer outside 0 to 4 leaves
                    // the icon the holder had before.
                    0 -> mHolder.viewBinding.IvModuleLayerA.setImageResource(R.mipmap.ev_icon_layer_0)
                    1 -> mHolder.viewBinding.IvModuleLayerA.setImageResource(R.mipmap.ev_icon_layer_1)
                    2 -> mHolder.viewBinding.IvModuleLayerA.setImageResource(R.mipmap.ev_icon_layer_2)
                    3 -> mHolder.viewBinding.IvModuleLayerA.setImageResource(R.mipmap.ev_icon_layer_3)
                    4 -> mHolder.viewBinding.IvModuleLayerA.setImageResource(R.mipmap.ev_icon_layer_4)
                }
            } else {
                //已作答
                mHolder.viewBinding.RlPaperAnswering.visibility = View.GONE
                // Submitted papers, state 2 and above, always use this layout whatever their times
                // are.
                mHolder.viewBinding.RlPaperAnswered.visibility = View.VISIBLE
                mHolder.viewBinding.RlPaperAnswerOvertime.visibility = View.GONE
                // scoreStr, averageScore and highestScore are passed as display strings; the scan
                // flag decides whether scores or submission counts are shown.
                showAnsweredItemView(position, paperName, setName, fullScoreStr, submitTime, averageScore, highestScore, scoreStr, isStuScanAnswer, submitCount, stuCount)
                //组卷方式
                when (layer) {
                    // Same mapping as for the answering layout, but with the finished icon set and
                    // the second icon view.
                    0 -> mHolder.viewBinding.IvModuleLayerB.setImageResource(R.mipmap.ev_icon_finish_layer_0)
                    1 -> mHolder.viewBinding.IvModuleLayerB.setImageResource(R.mipmap.ev_icon_finish_layer_1)
                    2 -> mHolder.viewBinding.IvModuleLayerB.setImageResource(R.mipmap.ev_icon_finish_layer_2)
                    3 -> mHolder.viewBinding.IvModuleLayerB.setImageResource(R.mipmap.ev_icon_finish_layer_3)
                    4 -> mHolder.viewBinding.IvModuleLayerB.setImageResource(R.mipmap.ev_icon_finish_layer_4)
                }
            }

            // The search list never shows the end-of-list footer.
            if (isSearchView) {
                //搜索布局
                mHolder.viewBinding.TvNoMore.visibility = View.GONE
            } else {
                // 非搜索布局
                if (position == getItemCount() - 1) {
                    //判断是否为最后一个（实际总量大于展示数量 显示加载更多 反之做底标）
                    if (pageCount > size) {
                        // Example: count 35 with 20 loaded: more papers exist, so the footer stays
                        // hidden on the last row.
                        mHolder.viewBinding.TvNoMore.visibility = View.GONE
                    } else {
                        // Every paper has been loaded, so the last row carries the end marker.
                        mHolder.viewBinding.TvNoMore.visibility = View.VISIBLE
                    }
                } else {
                    // Rows other than the last reset the footer, since a reused holder may still
                    // have it visible.
                    mHolder.viewBinding.TvNoMore.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Row count is the smaller of the page size and the total count. Example: pageSize 20 and
     * count 35 give 20, while count 7 gives 7. The list itself is not consulted, and onBindingData
     * indexes list by position.
     */
    override fun getItemCount(): Int {
        var size = 0
        paperBySearchBean?.let {
            //每页最大显示数
            val pageSize = it.pageSize
            //总数量
            val pageCount = it.count
            size = if (pageCount > pageSize) {
                pageSize
            } else {
                pageCount
            }
        }
        return size
    }

    /**
     * Replaces the whole data set and rebinds every row; there is no per-item change notification.
     */
    fun refreshAdapter(mPaperBySearchBean: PaperBySearchBean?) {
        paperBySearchBean = mPaperBySearchBean
        notifyDataSetChanged()
    }

    /**
     * 展示 已完成 视图
     */
    @SuppressLint("SetTextI18n")
    private fun showAnsweredItemView(position: Int, paperName: String, setName: String, FullScore: String, SubmitTime: Int, AverageScore: String,
                                     HighestScore: String, MyScore: String, isStuScanAnswer: Boolean, submitCount: Int, stuCount: Int) {
        // Fills the submitted layout; which statistics and which button text appear depends on
        // whether the answer sheet was scanned.
        if (setName.isEmpty()) {
            //试卷名
            mHolder.viewBinding.TvPaperNameB.text = paperName
        } else {
            mHolder.viewBinding.TvPaperNameB.text = Html.fromHtml(activity.resources.getString(R.string.ev_paper_name, paperName, setName))
        }
        //满分
        mHolder.viewBinding.TvFullScoreB.text = "满分:${FullScore}分"
        //提交时间
        mHolder.viewBinding.TvFinishTime.text = "提交时间:${DateUtil.stampToDate(SubmitTime.toString())}"
        // Scanned answers show class average, best score and the student's own score. Otherwise
        // only the submission count is shown, with placeholders for the rest.
        if (isStuScanAnswer) {
            mHolder.viewBinding.TvAverageScoreB.setBackgroundResource(R.drawable.ev_bg_radius_20_left_purple)
            mHolder.viewBinding.TvAverageScoreB.setTextColor(Color.parseColor("#9743ff"))
            //平均分
            mHolder.viewBinding.TvAverageScoreB.text = "平均分$AverageScore"
            //最高分
            mHolder.viewBinding.TvHighestScoreB.text = "最高分$HighestScore"
            //我的分数
            val div_FullScore = DoubleUtil.div(MyScore.toDouble(), FullScore.toDouble())
            if (div_FullScore >= 0.6) {
                mHolder.viewBinding.IvMyScoreBg.setImageResource(R.mipmap.ev_icon_score_good)
                mHolder.viewBinding.IvMyScoreBg.setColorFilter(Color.argb(255, 100, 200, 100))
                mHolder.viewBinding.TvMyScore.setTextColor(Color.parseColor("#64cc61"))
                mHolder.viewBinding.TvMyScoreUnit.setTextColor(Color.parseColor("#64cc61"))
            } else {
                mHolder.viewBinding.IvMyScoreBg.setImageResource(R.mipmap.ev_icon_score_good)
                mHolder.viewBinding.IvMyScoreBg.setColorFilter(Color.argb(255, 255, 100, 100))
                mHolder.viewBinding.TvMyScore.setTextColor(Color.parseColor("#ff6666"))
                mHolder.viewBinding.TvMyScoreUnit.setTextColor(Color.parseColor("#ff6666"))
            }
            mHolder.viewBinding.TvMyScore.text = MyScore
            // The unscanned branch shrinks the unit text to size 0, so this branch sets a visible
            // size again for this holder.
            mHolder.viewBinding.TvMyScoreUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(activity,5f).toFloat())
            mHolder.viewBinding.TvStudyItemB.text = "查看详情"
        } else {
            mHolder.viewBinding.TvAverageScoreB.setBackgroundResource(R.drawable.ev_bg_radius_20_left_green)
            mHolder.viewBinding.TvAverageScoreB.setTextColor(Color.parseColor("#07c160"))
            //已提交人数
            mHolder.viewBinding.TvAverageScoreB.text = "已提交${submitCount}/${stuCount}"
            //最高分
            mHolder.viewBinding.TvHighestScoreB.text = "最高分--"
            //我的分数
            mHolder.viewBinding.IvMyScoreBg.setImageResource(R.mipmap.ev_icon_score_good)
            mHolder.viewBinding.IvMyScoreBg.setColorFilter(Color.argb(255, 255, 150, 0))
            mHolder.viewBinding.TvMyScore.setTextColor(Color.parseColor("#ff9600"))
            // Size 0 hides the score unit, because no score is shown here, only the word for
            // submitted.
            mHolder.viewBinding.TvMyScoreUnit.textSize = 0f
            mHolder.viewBinding.TvMyScore.text = "已提交"
            mHolder.viewBinding.TvStudyItemB.text = "我的作答"
        }
        // The same listener is set on every bind, so the latest flag and position decide the
        // target.
        ZenrerenMethod.addClickScale(mHolder.viewBinding.TvStudyItemB)
        // Scanned papers open the analysis report (type 2); others open the student's own answers
        // (type 5).
        mHolder.viewBinding.TvStudyItemB.setOnClickListener {
            if (isStuScanAnswer){
                //展示详情
                jumpAnyQuesView(2, position)
            }else{
                //展示个人作答，跳转类型为5
                jumpAnyQuesView(5, position, false)
            }
        }
    }

    /**
     * 展示 正在做 视图
     */
    @SuppressLint("SetTextI18n")
    private fun showAnsweringItemView(diffValue: Long, state: Int, position: Int, itemCount: Int, AnswerCount: Int,
                                      paperName: String, setName: String, FullScore: String, sec: Long,
                                      SubmitCount: Int, StuCount: Int, HighestScore: String) {
        // The start countdown block is shown only while the start time is still ahead; diffValue
        // of zero or below means answering is open.
        if (diffValue <= 0) {
            //距离答题开始时间为一个负数 即已经可以答题了
            mHolder.viewBinding.LlTimeA.visibility = View.GONE
        } else {
            mHolder.viewBinding.LlTimeA.visibility = View.VISIBLE
        }

        if (setName.isEmpty()) {
            //试卷名
            mHolder.viewBinding.TvPaperNameA.text = paperName
        } else {
            mHolder.viewBinding.TvPaperNameA.text = Html.fromHtml(activity.resources.getString(R.string.ev_paper_name, paperName, setName))
        }
        //满分
        mHolder.viewBinding.TvFullScoreA.text = "满分 ${FullScore}分"
        // From one day upward the three boxes show days, hours and minutes; below a day they show
        // hours, minutes and seconds. Example: 90061 seconds is at least 86400, so it uses day,
        // hour and minute units.
        if (sec >= 86400) {
            //剩余时间大于一天（以天为单位）
            mHolder.viewBinding.TvTimeA.text = TimeUtils.unitToTime(1, sec)
            mHolder.viewBinding.TvTimeB.text = TimeUtils.unitToTime(2, sec)
            mHolder.viewBinding.TvTimeC.text = TimeUtils.unitToTime(3, sec)
            mHolder.viewBinding.TvUnitTimeA.text = "天"
            mHolder.viewBinding.TvUnitTimeB.text = "时"
            mHolder.viewBinding.TvUnitTimeC.text = "分"
        } else {
            //小于一天（以秒为单位-小时）
            mHolder.viewBinding.TvTimeA.text = TimeUtils.unitToTime(2, sec)
            mHolder.viewBinding.TvTimeB.text = TimeUtils.unitToTime(3, sec)
            mHolder.viewBinding.TvTimeC.text = TimeUtils.unitToTime(4, sec)
            mHolder.viewBinding.TvUnitTimeA.text = "时"
            mHolder.viewBinding.TvUnitTimeB.text = "分"
            mHolder.viewBinding.TvUnitTimeC.text = "秒"
            // Sets the end flag on the stored item itself; onBindingData reads that flag on a
            // later bind to move the row to the ended layout.
            if (diffValue <= 0 && sec <= 0) {
                //结束
                paperBySearchBean!!.list[position].isEnd = true
            }
        }

        //提交答卷
        mHolder.viewBinding.TvSubmittedA.text = "已提交${SubmitCount}/${StuCount}"
        //最高分
        mHolder.viewBinding.TvHighestScoreA.text = "最高分$HighestScore"
        // State 1, in progress, shows the progress mask and a continue label; state 0 hides the
        // mask and offers a start.
        if (state > 0) {
            // With no answers the mask shows 0 directly and the ratio is never computed.
            if (AnswerCount == 0) {
                mHolder.viewBinding.TvIconMask.text = "0"
                mHolder.viewBinding.PbAnswered.progress = 0
            } else {
                // The ratio is scaled by 100 for the label, and toInt truncates it for the bar.
                // Example: a ratio of 0.375 gives a bar progress of 37.
                val div = DoubleUtils.div(AnswerCount.toDouble(), itemCount.toDouble())
                mHolder.viewBinding.TvIconMask.text = DoubleUtils.getHeatNum((div * 100))
                mHolder.viewBinding.PbAnswered.progress = (div * 100).toInt()
            }
            mHolder.viewBinding.RlMaskView.visibility = View.VISIBLE
            mHolder.viewBinding.TvStudyItemA.text = "继续作答"
        } else {
            mHolder.viewBinding.RlMaskView.visibility = View.GONE
            mHolder.viewBinding.TvStudyItemA.text = "开始作答"
        }
        FastClickUtils.addClickAlpha(mHolder.viewBinding.TvStudyItemA)
        // The button checks again the not-started case captured at bind time, then opens a new
        // attempt (type 0) for state 0 or resumes (type 1) for any other state shown here.
        mHolder.viewBinding.TvStudyItemA.setOnClickListener {
            when {
                diffValue > 0 -> {
                    MyToast.showToast("试卷未开始")
                }
                state == 0 -> {
                    //新开始的考试
                    jumpAnyQuesView(0, position)
                }
                else -> {
                    //正在作答 继续作答
                    jumpAnyQuesView(1, position)
                }
            }
        }
    }

    /**
     * Returns one component of the time from nowTime to endTime: 1 days, 2 hours, 3 minutes, 4
     * seconds, and "0" for any other type. Both strings must match yyyy-MM-dd HH:mm:ss, or parse
     * throws ParseException.
     */
    @Throws(ParseException::class)
    private fun showAnyTime(validType: Int, nowTime: String, endTime: String): String {
        // A new formatter is made per call; it uses the default time zone, and both times are
        // parsed in that same zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val dateNowTime = sdf.parse(nowTime)
        val dateEndTime = sdf.parse(endTime)
        //一天、一小时、一分钟的毫秒数
        val nd = 86400000L
        val nh = 3600000L
        val nm = 60000L
        //获得两个时间的毫秒时间差异
        val diff = dateEndTime.time - dateNowTime.time
        //计算差多少天
        val day = diff / nd
        //计算差多少小时
        val hour = diff % nd / nh
        //计算差多少分钟
        val min = diff % nd % nh / nm
        //计算差多少秒
        val sec = diff % nd % nh % nm / 1000
        // Kotlin's / and % truncate toward zero, so a past endTime gives all components zero or
        // negative and the summed seconds in onBindingData stay at or below zero. Example: a
        // difference of 90061000 ms gives 1 day, 1 hour, 1 minute, 1 second, and -90061000 gives
        // -1 for each.
        return when (validType) {
            1 -> day.toString()
            2 -> hour.toString()
            3 -> min.toString()
            4 -> sec.toString()
            else -> "0"
        }
    }

    /**
     * @param typeIndex         0 开始答卷  1 继续考试  2 个人报告  5 个人作答
     * @param isStuScanAnswer   是否是学生扫描答题卡 ，默认为true
     * 此方法的作用是根据状态进入不同的Activity
     */
    private fun jumpAnyQuesView(typeIndex: Int, position: Int, isStuScanAnswer: Boolean = true) {
        // Reads the item again from the bean at click time by position, so it uses whatever list
        // refreshAdapter stored last.
        when (typeIndex) {
            // Looks up the answering service through ARouter and launches it with the paper's ids,
            // names, TemporaryDataHelp.getType() and URLConstant.fromSysID.
            0 -> {
                //试卷未作答
                val aibkKaofuPaperAnswerActivityService = ARouter.getInstance().navigation(AibkKaofuPaperAnswerActivityService::class.java)
                val objA = paperBySearchBean!!.list[position]
                aibkKaofuPaperAnswerActivityService.launch(activity, objA.setID,
                    objA.paperID, objA.paperName, objA.setName, TemporaryDataHelp.getType(),
                    objA.courseClassID, URLConstant.fromSysID)
            }
            // Launches with exactly the same arguments as type 0; the only difference is that the
            // click listener is notified afterwards.
            1 -> {
                //试卷作答中
                val aibkKaofuPaperAnswerActivityService = ARouter.getInstance().navigation(AibkKaofuPaperAnswerActivityService::class.java)
                val objB = paperBySearchBean!!.list[position]
                aibkKaofuPaperAnswerActivityService.launch(activity, objB.setID,
                    objB.paperID, objB.paperName, objB.setName, TemporaryDataHelp.getType(),
                    objB.courseClassID, URLConstant.fromSysID)
                clickListener?.onClick()
            }
            // Opens the analysis report for this paper directly through its launch method, not
            // through ARouter.
            2 -> {
                //报告界面执行跳转
                val objB = paperBySearchBean!!.list[position]
                AibkAnalysisResultActivity.launch(
                    activity,
                    objB.setID,
                    objB.paperID,
                    objB.paperName,
                    false,
                    false,
                    false,
                    URLConstant.fromSysID,
                    TemporaryDataHelp.getType(),
                    objB.setName,
                    objB.courseClassID
                )
                clickListener?.onClick()
            }
            // Opens the expired-paper screen, used for ended papers and for reviewing an unscanned
            // submission.
            5 -> {
                //跳转答题 进行个人作答
                val objA = paperBySearchBean!!.list[position]
                //跳转试卷题目页，进行作答
                AibkKaofuPaperExpiredActivity.launch(activity, objA.setID,
                            objA.paperID, objA.paperName, objA.setName, TemporaryDataHelp.getType(), objA.courseClassID)
                clickListener?.onClick()
            }
        }
    }

    /**
     * Passing null removes the listener; jumpAnyQuesView then skips the notification.
     */
    fun setClickListener(clickListener:OnClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Fired after the adapter has launched a continue, report or review screen for a row.
     */
    interface OnClickListener {
        fun onClick()
    }
}
