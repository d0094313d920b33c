/*
 * Shows the result of a practice set: an average score rate with a sound and, for one source
 * value, a pass badge and an encouragement tier, above the answer sheet built by
 * SameAnswerSheetParentAdapter. Its data arrive through loadFragment, which stores them in the
 * companion object, so every instance reads whatever the latest call stored. initView waits 500 ms
 * before filling the view, and onDestroyView cancels that pending work. Sounds are stopped on
 * pause and on destroy.
 */
package com.zenreren.answer.view.result

import android.graphics.Typeface
import android.os.Handler
import android.view.View

import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvFragmentSameResultAnswerSheetBinding
import com.zenreren.answer.model.bean.NewSameQuesDetail
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.ScoreSoundUtils
import com.zenreren.answer.view.base.XBaseFragment

import org.greenrobot.eventbus.EventBus

class SameResultAnswerSheetFragment : XBaseFragment<EvFragmentSameResultAnswerSheetBinding>() {
    private lateinit var scoreSoundUtils: ScoreSoundUtils
    private val handler by lazy { Handler() }

    companion object{
        private lateinit var sameQuesDetail: NewSameQuesDetail
        private var isConsolidated = 0
        private var from = ""
        private var actID = ""

        fun loadFragment(mFrom: String, mIsConsolidated: Int, mActID: String, mSameQuesDetail: NewSameQuesDetail)
                : SameResultAnswerSheetFragment {
            val fragment = SameResultAnswerSheetFragment()
            from = mFrom
            isConsolidated = mIsConsolidated
            actID = mActID
            sameQuesDetail = mSameQuesDetail
            return fragment
        }
    }

    override fun initView() {
        scoreSoundUtils = ScoreSoundUtils(requireContext())
        scoreSoundUtils.init()
        handler.postDelayed({
            showScoreRateView()
            // Dropping pooled and cached rows makes the sheet bind every row fresh each time it is
            // built.
            binding.RvAnswerSheetParent.recycledViewPool.clear()
            binding.RvAnswerSheetParent.setItemViewCacheSize(0)
            val adapter = SameAnswerSheetParentAdapter(sameQuesDetail,1)
            binding.RvAnswerSheetParent.adapter = adapter
            adapter.setClickParentListener(object : SameAnswerSheetParentAdapter.OnClickParentListener{
                override fun onClick(sortIndex: String) {
                    // Posts the 1-based cell number as a plain String on the default bus, so
                    // subscribers receive it by the String type.
                    EventBus.getDefault().post(sortIndex)
                }
            })
        },500)
    }

    private fun showScoreRateView(){
        // A single rate of -1 stops the loop and shows "--" in place of any average.
        var error = false
        var myTotalScoreRate = 0.0
        for (i in 0 until sameQuesDetail.typeList[0].quesList!!.size){
            if (sameQuesDetail.typeList[0].quesList!![i].scoreRate==-1f) { //-1表示读取不到数据
                error = true
                break
            }
            myTotalScoreRate += sameQuesDetail.typeList[0].quesList!![i].scoreRate
        }

        if (error){
            binding.TvMyScoreRate.text ="--"
            binding.TvMyScoreRate.typeface= Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")
            binding.TvPercentSign.typeface= Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")
            binding.LlPassMessage.visibility = View.GONE//隐藏通过文字信息
        }else{
            // Average as a whole percent: rates 0.8 and 0.5 sum to 1.3, which gives 130 divided
            // over 2 questions through DoubleUtils.div. toInt then drops any fraction, and 65
            // lands in the 60–84 tier below.
            val averageScoreRate = DoubleUtils.div( (100 * myTotalScoreRate) ,sameQuesDetail.typeList[0].quesList!!.size.toDouble(),2).toInt()

            if (averageScoreRate>0){
                scoreSoundUtils.playSound(0)
            }

            // Prints the animated value with no decimal places.
            val format = "%1$01.0f"
            binding.TvMyScoreRate.showNumberWithAnimation(averageScoreRate,format) //显示得分率
            binding.TvMyScoreRate.typeface= Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")
            binding.TvPercentSign.typeface= Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")

            if (from=="同类题训练"){
                binding.LlPassMessage.visibility=View.VISIBLE//显示通过文字信息
                // An isConsolidated of 0 picks ev_icon_get_no, and any other value picks
                // ev_icon_get_yes.
                when(isConsolidated){
                    0-> binding.IvPassPicture.setImageResource(R.mipmap.ev_icon_get_no)
                    else -> binding.IvPassPicture.setImageResource(R.mipmap.ev_icon_get_yes)
                }
                var passMessage1 = ""
                var passMessage2 = ""
                // Tiers by whole percent: 100, then 85–99, then 60–84, then everything below 60,
                // including 0.
                if (averageScoreRate==100){
                    passMessage1= "祝贺你！"
                    passMessage2 = "错题轻松击破！"
                }else if (85<=averageScoreRate && averageScoreRate<100){
                    passMessage1= "优秀！"
                    passMessage2 = "成功就在眼前！"
                }else if(60<=averageScoreRate && averageScoreRate<85){
                    passMessage1= "加油！"
                    passMessage2 = "争取下次有更出色表现！"
                }else{
                    passMessage1= "别泄气！"
                    passMessage2 = "努力会给你更多惊喜！"
                }

                binding.TvPassMessage1.text = passMessage1
                binding.TvPassMessage2.text = passMessage2
            }else{
                binding.LlPassMessage.visibility=View.GONE//隐藏通过文字信息
            }
        }
    }

    override fun onDestroyView() {
        // Cancels the delayed setup if it has not run yet, so it never writes to a view that is
        // being torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A sheet restored with a screen that closes at once never got its view, so it set up no
        // sounds.
        if (::scoreSoundUtils.isInitialized) scoreSoundUtils.stopAllSoundPool()
    }

    override fun onPause() {
        super.onPause()
        // Sound stops whenever the screen leaves the foreground.
        scoreSoundUtils.stopAllSoundPool()
    }
}
