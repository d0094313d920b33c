/*
 * Shows a test result screen: a loading animation plays while the answer sheet is built, then the
 * panels slide in, the score counts up, and the changes in cognitive index and predicted score are
 * shown. initView hides the panels and starts the loading animation. showResultView reads the
 * shared ConstantBean.cognitiveBean and sends handler message 0, which builds the answer-sheet
 * adapter. Message 1 then shows the score header and calls showCognitiveAndScore. The isRefresh
 * flag switches between the first-time slide animations and direct updates. showResultView must
 * run before the handler paths, because they use cognitiveBean and scoreSoundUtil.
 */
package com.zenreren.answer.view.xgPaResultView

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.zenreren.answer.databinding.EvXgPaFragmentResultBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.ZenrerenUtils
import com.zenreren.answer.util.ScoreSoundUtils
import com.zenreren.answer.util.SvgaUtils
import com.zenreren.answer.util.TimeUtils
import com.zenreren.answer.util.setDinBoldTtf
import com.zenreren.answer.view.base.XBaseFragment
import com.zenreren.answer.view.dialog.XgDialogLevelUp
import com.zenreren.answer.view.xgPaResultView.adapter.XgPaResultAnswerSheetParentAdapter
import org.greenrobot.eventbus.EventBus

class XgPaResultFragment : XBaseFragment<EvXgPaFragmentResultBinding>() {

    /**
     * Created only in showResultView. showTopView and the level-change sounds force-unwrap it, so
     * they throw if showResultView has not run.
     */
    private var scoreSoundUtil: ScoreSoundUtils? = null
    /**
     * Set in startSvgaLoading from initView; stopSvgaLoading force-unwraps it.
     */
    private var svgaUtils: SvgaUtils? = null

    /**
     * Assigned by showResultView or by either refresh method; both handler messages read it.
     */
    lateinit var cognitiveBean: CognitiveBean
    private var dialogLevelUp: XgDialogLevelUp? = null

    /**
     * False for the first display; the refresh methods set it to true so later updates skip the
     * slide-in animations.
     */
    var isRefresh = false

    override fun initView() {
        // The flag is a companion value. It defaults to true through loadFragment, but is false if
        // the fragment is created without loadFragment.
        if (!mIsShowTitleBar) {
            binding.RlTitleBar.setVisibility(View.GONE)
        }
        binding.IvBack.setOnClickListener { v: View? ->
            if (activity != null) {
                requireActivity().finish()
            }
        }
        // All three panels start GONE so only the loading animation shows; showResultView makes
        // them INVISIBLE, and each becomes VISIBLE when its slide animation starts.
        binding.IncludeA.LlScoreInforView.setVisibility(View.GONE)
        binding.IncludeA.RlCenterView.setVisibility(View.GONE)
        binding.IncludeB.LlResultParentView.setVisibility(View.GONE)

        startSvgaLoading()
    }

    fun showResultView() {
        // Builds a new sound helper on every call, replacing any earlier one.
        scoreSoundUtil = ScoreSoundUtils(requireContext())
        scoreSoundUtil!!.init()

        binding.IncludeA.RlCenterView.setVisibility(View.GONE)
        binding.IncludeA.LlScoreChangeView.setVisibility(View.GONE)
        // The dot progress bar stands in for the score-change view until showCognitiveAndScore
        // finds a true return flag.
        binding.IncludeA.DotProgressBar.setVisibility(View.VISIBLE)
        binding.IncludeA.DotProgressBar.SetDotRadius(16f)
        binding.IncludeA.DotProgressBar.showNow()

        binding.IncludeA.LlScoreInforView.setVisibility(View.INVISIBLE)
        binding.IncludeB.LlResultParentView.setVisibility(View.INVISIBLE)

        setDinBoldTtf(binding.IncludeA.TvMyScore)
        setDinBoldTtf(binding.IncludeA.TvFullScore)
        setDinBoldTtf(binding.IncludeA.TvScoreChange1)
        setDinBoldTtf(binding.IncludeA.TvScoreChange2)

        // Throws if ConstantBean.cognitiveBean is null, so a caller must fill it before showing
        // the result.
        cognitiveBean = ConstantBean.cognitiveBean!!

        // A null or empty stuName gives the default title; otherwise the name is prefixed to the
        // suffix.
        binding.TvTitle.text = if (cognitiveBean.stuName == null || cognitiveBean.stuName!!.length == 0) "我的成绩" else cognitiveBean.stuName.toString() + "的成绩"

        loadAndRefreshAnswerSheet()
    }

    private fun loadAndRefreshAnswerSheet() {
        // Message 0 builds the answer sheet; routing through the handler runs it as a posted
        // message rather than inline.
        handler.sendEmptyMessage(0)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Message
     * 0 rebuilds the answer sheet, and message 1 shows the score header and the score changes.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Clears the list's child views before a fresh adapter is attached, so a
                    // refresh starts from an empty list.
                    binding.IncludeB.RvResultParent.removeAllViews()
                    val adapter = XgPaResultAnswerSheetParentAdapter(
                        requireActivity(),
                        cognitiveBean
                    )
                    adapter.setClickParentListener(object :
                        XgPaResultAnswerSheetParentAdapter.OnClickParentListener {
                        override fun onClick(index_A: Int, index_B: Int, index_C: Int) {
                            cognitiveBean.typeList!![index_A].quesList!![index_B].sortIndexList!![index_C].sortIndex

                            // Forwards the three nested indices (type, question, sort entry) of
                            // the tapped item as an EventBus event for a subscriber elsewhere.
                            EventBus.getDefault()
                                .post(ResultChildClickEvent(index_A, index_B, index_C))
                        }
                    })
                    binding.IncludeB.RvResultParent.setAdapter(adapter)

                    // After 100 ms, the callback first checks isAdded and isFinishing so it does
                    // not touch the binding once the fragment is gone. On a refresh it sends
                    // message 1 at once. On the first show it slides the answer sheet in, and that
                    // animation's start sends message 1.
                    Handler().postDelayed({
                        if (!isAdded || requireActivity().isFinishing) return@postDelayed
                        if (isRefresh) {  //刷新答题卡
                            handler.sendEmptyMessage(1)
                        } else {
                            translateAnimBottom(binding.IncludeB.LlResultParentView)
                        }
                    }, 100)
                }
                1 -> {
                    // With no cognitionInfo the score section is skipped; showCognitiveAndScore
                    // would otherwise throw on its force-unwrap.
                    if (cognitiveBean.cognitionInfo == null) return
                    if (isRefresh) {  //刷新成绩
                        // On a refresh the header is updated directly. On the first show the
                        // header slides in and calls showTopView when it ends, so the count-up
                        // starts only after the panel lands.
                        showTopView()
                    } else {
                        translateAnimTop(binding.IncludeA.LlScoreInforView)
                        translateAnimCenter(binding.IncludeA.RlCenterView)
                    }
                    showCognitiveAndScore()
                }
            }
        }
    }

    private fun showLevelUpDialog(lastIndex: Int, currIndex: Int) {
        // Avoids stacking a second dialog while one is still visible.
        if (dialogLevelUp != null && dialogLevelUp!!.isShowing) return
        dialogLevelUp = XgDialogLevelUp(requireActivity(), lastIndex, currIndex)
        dialogLevelUp!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any playing score sounds when the fragment is destroyed; the same is done on pause
        // below.
        if (scoreSoundUtil != null) {
            scoreSoundUtil!!.stopAllSoundPool()
        }
    }

    override fun onPause() {
        super.onPause()
        if (scoreSoundUtil != null) {
            scoreSoundUtil!!.stopAllSoundPool()
        }
    }

    fun translateAnimTop(view: View) {
        // The Y offset runs from 1 parent height down to 0, so the view rises from one parent
        // height below its place; X stays fixed.
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            1f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            0f
        )
        animation.duration = 800
        // Keeps the end state after the animation finishes.
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {
                view.setVisibility(View.VISIBLE)
            }

            override fun onAnimationRepeat(anim: Animation) {}
            override fun onAnimationEnd(anim: Animation) {
                showTopView()
            }
        })
        view.startAnimation(animation)
    }

    fun showTopView() {
        // Both values are force-unwrapped, so a null score or fullScore throws; they are turned
        // into display strings by DoubleUtils.killlingDouble.
        val myScore = DoubleUtils.killlingDouble(cognitiveBean.score!!.toDouble())
        val fullScore = DoubleUtils.killlingDouble(cognitiveBean.fullScore!!.toDouble())

        //显示答卷用时
        val duration = cognitiveBean.duration
        binding.IncludeA.TvPaperDuration.text = TimeUtils.secondToTimeEnglish(duration)
        //设置满分
        binding.IncludeA.TvFullScore.text = fullScore
        //设置我得的分数，若为--，则做相关动画数字滚动
        if ("--" == binding.IncludeA.TvMyScore.text.toString()) {
            // The count-up animation and sound run only while the text still reads "--"; any later
            // call just sets the text.
            scoreSoundUtil!!.playSound(4)
            // The number of digits after the last dot chooses the format. For example, "87.5" uses
            // "%1$01.1f", "87.25" uses "%1$01.2f", and "87" uses "%1$01.0f". Three or more
            // decimals match no branch, so the text is left as it is.
            if (myScore!!.contains(".")) {
                var lastString = myScore.substring(myScore.lastIndexOf(".") + 1)
                when (lastString.length) {
                    1 -> {
                        binding.IncludeA.TvMyScore.showNumberWithAnimation(
                            myScore.toFloat(),
                            "%1$01.1f"
                        )
                    }
                    2 -> {
                        binding.IncludeA.TvMyScore.showNumberWithAnimation(
                            myScore.toFloat(),
                            "%1$01.2f"
                        )
                    }
                }
            } else {
                binding.IncludeA.TvMyScore.showNumberWithAnimation(
                    myScore.toFloat(),
                    "%1$01.0f"
                )
            }
        } else {
            binding.IncludeA.TvMyScore.text = myScore
        }
    }


    fun translateAnimCenter(view: View) {
        // Same upward slide as translateAnimTop, but it lasts 600 ms and does nothing when it
        // ends.
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            1f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            0f
        )
        animation.duration = 600
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {
                view.setVisibility(View.VISIBLE)
            }

            override fun onAnimationRepeat(anim: Animation) {}
            override fun onAnimationEnd(anim: Animation) {}
        })
        view.startAnimation(animation)
    }

    fun translateAnimBottom(view: View) {
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            1f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            0f
        )
        // The longest of the three slides; its start, not its end, sends message 1, so the header
        // and center panel begin sliding while this one is still moving.
        animation.duration = 1000
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {
                binding.IncludeB.LlResultParentView.setVisibility(View.VISIBLE)
                // The loading animation stops as soon as the answer sheet starts to appear.
                stopSvgaLoading()
                handler.sendEmptyMessage(1)
            }

            override fun onAnimationRepeat(anim: Animation) {}
            override fun onAnimationEnd(anim: Animation) {

            }
        })
        view.startAnimation(animation)
    }

    private fun startSvgaLoading() {
        binding.SvgaLoading.setVisibility(View.VISIBLE)
        svgaUtils = SvgaUtils(requireContext(), binding.SvgaLoading)
        svgaUtils!!.initAnimator()
        svgaUtils!!.startAnimator("小鸽加载")
    }

    private fun stopSvgaLoading() {
        svgaUtils!!.stopSVGA()
        binding.SvgaLoading.setVisibility(View.GONE)
    }

    fun showCognitiveAndScore() {
        // A true return flag replaces the dot progress bar with the score-change view; a false
        // flag keeps the dots and hides the changes.
        if (cognitiveBean.cognitionInfo!!.getReturnFlag()) {
            binding.IncludeA.DotProgressBar.setVisibility(View.GONE)
            binding.IncludeA.DotProgressBar.hideNow()
            binding.IncludeA.LlScoreChangeView.setVisibility(View.VISIBLE)

            // Both changes are strings. Grades K6 to K9 get the first title and every other grade
            // the second.
            val scoreChange1 = cognitiveBean.cognitionInfo!!.incrCognitiveIndex  //得分变化
            val scoreChange2 = cognitiveBean.cognitionInfo!!.incrEstimateScore  //预测成绩变化

            //设置标题文字
            binding.IncludeA.TvScoreTitle2.text = when (cognitiveBean.globalGrade) {
                "K6" -> "中考成绩"
                "K7" -> "中考成绩"
                "K8" -> "中考成绩"
                "K9" -> "中考成绩"
                else -> "高考成绩"
            }

            //得分变化
            if (scoreChange1.contains("-")) {
                // The sign comes only from a "-" in the string: "-3" gets a down arrow and
                // #f9c06e, while "3" or "0" gets an up arrow and #00e2bf.
                binding.IncludeA.TvScoreSymbols1.setText("↓")
                binding.IncludeA.TvScoreSymbols1.setTextColor(Color.parseColor("#f9c06e"))
                binding.IncludeA.TvScoreChange1.setTextColor(Color.parseColor("#f9c06e"))
                binding.IncludeA.TvUnit1.setTextColor(Color.parseColor("#f9c06e"))
            } else {
                binding.IncludeA.TvScoreSymbols1.setText("↑")
                binding.IncludeA.TvScoreSymbols1.setTextColor(Color.parseColor("#00e2bf"))
                binding.IncludeA.TvScoreChange1.setTextColor(Color.parseColor("#00e2bf"))
                binding.IncludeA.TvUnit1.setTextColor(Color.parseColor("#00e2bf"))
            }
            // The absolute value is animated with no decimals, so "-3" counts up to 3. A
            // non-numeric string throws in toFloat.
            binding.IncludeA.TvScoreChange1.showNumberWithAnimation(
                Math.abs(
                    scoreChange1.toFloat()
                ), "%1$01.0f"
            )
            //预测成绩变化
            if (scoreChange2.contains("-")) {
                // Uses the same sign rule and colours for the predicted-score change.
                binding.IncludeA.TvScoreSymbols2.setText("↓")
                binding.IncludeA.TvScoreSymbols2.setTextColor(Color.parseColor("#f9c06e"))
                binding.IncludeA.TvScoreChange2.setTextColor(Color.parseColor("#f9c06e"))
                binding.IncludeA.TvUnit2.setTextColor(Color.parseColor("#f9c06e"))
            } else {
                binding.IncludeA.TvScoreSymbols2.setText("↑")
                binding.IncludeA.TvScoreSymbols2.setTextColor(Color.parseColor("#00e2bf"))
                binding.IncludeA.TvScoreChange2.setTextColor(Color.parseColor("#00e2bf"))
                binding.IncludeA.TvUnit2.setTextColor(Color.parseColor("#00e2bf"))
            }
            binding.IncludeA.TvScoreChange2.showNumberWithAnimation(
                Math.abs(
                    scoreChange2.toFloat()
                ), "%1$01.0f"
            )


            //2.5秒后处理升降级动画和声音
            if (mIsShowLevelChangeDialog) {
                val lastString = cognitiveBean.cognitionInfo!!.lastCognitiveGradeName
                val currentString = cognitiveBean.cognitionInfo!!.currCognitiveGradeName
                // Each grade name is converted by ZenrerenUtils.stringToAscii and parsed to an
                // Int, so the two grades are compared as numbers; parsing throws if the result is
                // not numeric.
                val lastInt = ZenrerenUtils.stringToAscii(lastString).toInt()
                val currentInt = ZenrerenUtils.stringToAscii(currentString).toInt()
                if (lastInt != currentInt) {
                    // Waits 2.5 s so the score animations play first, then checks again that the
                    // fragment is still attached.
                    Handler().postDelayed({
                        if (!isAdded || requireActivity().isFinishing) return@postDelayed
                        if (lastInt != currentInt) {
                            if (lastInt < currentInt) {
                                //升级
                                scoreSoundUtil!!.playSound(3)
                            } else if (lastInt > currentInt) {
                                //降级
                                scoreSoundUtil!!.playSound(2)
                            }
                            // The dialog receives both numeric grades, whichever direction the
                            // change went.
                            showLevelUpDialog(lastInt, currentInt)
                        }
                    }, 2500)
                }
            }
        } else {
            binding.IncludeA.DotProgressBar.setVisibility(View.VISIBLE)
            binding.IncludeA.LlScoreChangeView.setVisibility(View.GONE)
        }
    }

    //刷新成绩
    fun refreshResultScoreView(mCognitiveBean: CognitiveBean) {
        // Updates only the score-change section; the score header is not redrawn here.
        isRefresh = true
        this.cognitiveBean = mCognitiveBean
        showCognitiveAndScore()
    }

    //刷新答题卡
    fun refreshResultAnswerSheetView(mCognitiveBean: CognitiveBean) {
        // With isRefresh true, message 0 skips the slide and sends message 1, which calls
        // showTopView and showCognitiveAndScore.
        isRefresh = true
        this.cognitiveBean = mCognitiveBean
        loadAndRefreshAnswerSheet()
    }

    companion object {
        /**
         * Companion fields are shared by every instance, so the last loadFragment call decides the
         * flags for all of them.
         */
        private var mIsShowLevelChangeDialog = false
        private var mIsShowTitleBar = false

        fun loadFragment(
            isShowLevelChangeDialog: Boolean,
            isShowTitleBar: Boolean = true
        ): XgPaResultFragment {
            // The flags are stored before the instance is created, so initView and
            // showCognitiveAndScore read the values from this call.
            mIsShowLevelChangeDialog = isShowLevelChangeDialog
            mIsShowTitleBar = isShowTitleBar
            return XgPaResultFragment()
        }
    }
}
