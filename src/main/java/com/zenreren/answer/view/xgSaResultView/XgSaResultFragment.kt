/*
 * Shows a quiz result screen from a shared CognitiveBean in three sections: a correct rate for the
 * first question type, the change in cognitive index and estimated score with up or down arrows,
 * and an answer sheet list built by a parent adapter. initView creates the sound helper and reads
 * ConstantBean.cognitiveBean before drawing any section. Each refresh method swaps in a new bean
 * and redraws one section. A change in grade plays a sound and opens a level dialog after a short
 * delay, and stopAllSoundPool is called on pause and destroy.
 */
package com.zenreren.answer.view.xgSaResultView

import android.os.Handler
import android.view.View
import com.zenreren.answer.databinding.EvXgSaFragmentResultBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.util.ZenrerenUtils
import com.zenreren.answer.util.ScoreSoundUtils
import com.zenreren.answer.util.setDinBoldTtf
import com.zenreren.answer.view.base.XBaseFragment
import com.zenreren.answer.view.dialog.XgDialogLevelUp
import com.zenreren.answer.view.xgSaResultView.adapter.XgSaResultAnswerSheetParentAdapter
import kotlin.math.abs

class XgSaResultFragment : XBaseFragment<EvXgSaFragmentResultBinding>() {

    /***********************Data***********************/
    private lateinit var cognitiveBean: CognitiveBean//答题器数据

    /**
     * Created in initView; onPause and onDestroy dereference it with !!, so they assume initView
     * has already run.
     */
    private var scoreSoundUtil: ScoreSoundUtils? = null

    companion object {
        fun loadFragment(): XgSaResultFragment {
            return XgSaResultFragment()
        }
    }

    override fun initView() {
        //准备加减分音效播放
        scoreSoundUtil = ScoreSoundUtils(requireContext())
        //初始化
        scoreSoundUtil!!.init()
        // ConstantBean.cognitiveBean must be set before this view is built, or the !! throws.
        cognitiveBean = ConstantBean.cognitiveBean!!

        //1：正确率
        showCorrectRateView()
        //2:认知学力值
        showScoreChange()
        //3:答题情况 答案解析
        showAnswerSheet()
    }

    /**
     * 1：正确率
     */
    private fun showCorrectRateView(isShowAnim: Boolean = true) {
        //计算正确率
        run {
            var correctRate = 0.0
            // Only the first entry of typeList counts toward the rate.
            val size = cognitiveBean.typeList!![0].quesList?.size!!
            var isUnmark = false
            for (i in 0 until size) {
                // A scoreRate of -1 marks a question without a score; one such question ends the
                // loop and skips the whole display update.
                if (cognitiveBean.typeList!![0].quesList!![i].scoreRate == -1f) {
                    isUnmark = true
                    break
                }
                val scoreRate = cognitiveBean.typeList!![0].quesList!![i].scoreRate
                // Rates are summed, e.g. three questions at 1, 0.5 and 0 give 1.5, then 150 with
                // size 3 is passed to getCorrectRate.
                correctRate += scoreRate
            }

            // When any question has no score, TvCorrectRate keeps whatever it showed before.
            if (!isUnmark) {
                val correctRateInt = ZenrerenUtils.getCorrectRate(correctRate * 100, size)
                // On refresh (isShowAnim false) the number is written directly, without animation.
                if (isShowAnim) {
                    binding.IncludeA.TvCorrectRate.showNumberWithAnimation(
                        correctRateInt.toInt(), "%1\$01.0f"
                    )
                } else {
                    binding.IncludeA.TvCorrectRate.text = correctRateInt.toInt().toString()
                }
                binding.IncludeA.TvCorrectRate.setDinBoldTtf()
                binding.IncludeA.TvSymbols.setDinBoldTtf()
            }
        }
    }


    /**
     * 2:认知学力值
     */
    private fun showScoreChange() {
        val returnFlag = cognitiveBean.cognitionInfo!!.returnFlag
        //初始化在动画还未开始的时候设置
        binding.IncludeA.LlScoreChangeView.visibility = View.GONE
        binding.IncludeA.DotProgressBar.visibility = View.VISIBLE
        binding.IncludeA.DotProgressBar.SetDotRadius(
            16f
        )
        binding.IncludeA.DotProgressBar.showNow()

        if (returnFlag) {
            binding.IncludeA.LlScoreChangeView.visibility = View.VISIBLE
            //使用DotProgressBar在默认第一个动画状态运行的时候;切换view。
            binding.IncludeA.DotProgressBar.visibility = View.GONE
            binding.IncludeA.DotProgressBar.hideNow()
            //认知指数
            val incrCognitiveIndex = cognitiveBean.cognitionInfo!!.incrCognitiveIndex
            //分数
            val incrEstimateScore = cognitiveBean.cognitionInfo!!.incrEstimateScore

            //对应的年级文案
            val title = when (cognitiveBean.globalGrade) {
                "K6", "K7", "K8",
                "K9" -> "中考"

                else -> "高考"
            }
            binding.IncludeA.TvScoreTitle2.text = "${title}成绩"

            // The arrow comes from the string containing "-", and the animated value is its
            // absolute value, e.g. "-3" shows ↓ and 3; a non-numeric string makes toFloat throw.
            if (incrCognitiveIndex.contains("-")) {
                binding.IncludeA.TvScoreSymbols1.text = "↓"
            } else {
                binding.IncludeA.TvScoreSymbols1.text = "↑"
            }
            binding.IncludeA.TvScoreChange1.showNumberWithAnimation(
                abs(incrCognitiveIndex.toFloat()), "%1\$01.0f"
            )
            binding.IncludeA.TvScoreChange1.setDinBoldTtf()

            if (incrEstimateScore.contains("-")) {
                binding.IncludeA.TvScoreSymbols2.text = "↓"
            } else {
                binding.IncludeA.TvScoreSymbols2.text = "↑"
            }
            binding.IncludeA.TvScoreChange2.showNumberWithAnimation(
                abs(incrEstimateScore.toFloat()), "%1\$01.0f"
            )
            binding.IncludeA.TvScoreChange2.setDinBoldTtf()

            //如果认知层级有所变动,播放升降级动画
            val lastCognitiveGradeName =
                cognitiveBean.cognitionInfo!!.lastCognitiveGradeName

            val currCognitiveGradeName =
                cognitiveBean.cognitionInfo!!.currCognitiveGradeName

            // Both grade names go through stringToAscii and toInt and are compared as numbers; a
            // higher current value plays sound 3 and a lower one plays sound 2.
            val lastIndex = ZenrerenUtils.stringToAscii(lastCognitiveGradeName).toInt()
            val currIndex = ZenrerenUtils.stringToAscii(currCognitiveGradeName).toInt()
            // Equal grades play no sound and show no dialog.
            if (lastIndex != currIndex) {

                if (lastIndex < currIndex) {
                    //升级
                    scoreSoundUtil!!.playSound(3)
                } else if (lastIndex > currIndex) {
                    //降级
                    scoreSoundUtil!!.playSound(2)
                }
                //提示升降级弹窗
                showLevelUpDialog(lastIndex, currIndex)
            }
        }
    }

    /**
     * 3:答题情况 答案解析
     */
    private fun showAnswerSheet() {
        // Removes existing child views before a fresh adapter built from the current bean is
        // attached, so each refresh starts from an empty list.
        binding.IncludeB.RvResultParent.removeAllViews()
        val adapter = XgSaResultAnswerSheetParentAdapter(requireActivity(), cognitiveBean)
        adapter.setClickParentListener(object :
            XgSaResultAnswerSheetParentAdapter.OnClickParentListener {
            override fun onClick(index_A: Int, index_B: Int, index_C: Int) {
            }
        })
        binding.IncludeB.RvResultParent.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        scoreSoundUtil!!.stopAllSoundPool()
    }

    override fun onPause() {
        super.onPause()
        scoreSoundUtil!!.stopAllSoundPool()
    }

    //展示升降级弹框
    private fun showLevelUpDialog(lastIndex: Int, currIndex: Int) {
        // The dialog opens 300 ms later; the isAdded check keeps requireActivity from throwing if
        // the fragment was detached in the meantime.
        Handler().postDelayed({
            if (!isAdded) return@postDelayed
            val dialogLevelUp =
                XgDialogLevelUp(requireActivity(), lastIndex, currIndex)
            dialogLevelUp.show()
        }, 300)
    }

    /**
     * 刷新正确率
     */
    fun refreshResultScoreView(mCognitiveBean: CognitiveBean) {
        cognitiveBean = mCognitiveBean
        // Passing false writes the number directly, with no count-up animation.
        showCorrectRateView(false)
    }

    fun refreshResultCognitiveView(mCognitiveBean: CognitiveBean) {
        cognitiveBean = mCognitiveBean
        // This reruns the whole section, so a grade difference in the new bean plays the sound and
        // shows the dialog again.
        showScoreChange()
    }

    fun refreshResultAnswerSheetView(mCognitiveBean: CognitiveBean) {
        cognitiveBean = mCognitiveBean
        showAnswerSheet()
    }


}
