/*
 * Shows a student's vocabulary diagnosis. Each start shows a loading dialog and asks the view
 * model for vocabulary data with "C". The observed result dismisses the dialog and passes the data
 * to initData, which fills the layout and animates every count, bar and marker from zero over one
 * second. An observed error message also dismisses the dialog and shows a toast. Clicks on the
 * back, hint and study-plan views finish the screen, open a hint dialog or start another activity.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.networkRequest.entity.StuVocabularyInfo
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityVocabCognitiveBinding
import com.zenreren.znbkxx.stuanalysis.dialog.DialogDiagnosisHint
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel
import java.math.BigDecimal
import java.math.RoundingMode

class VocabCognitiveActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityVocabCognitiveBinding>(ActivityVocabCognitiveBinding::inflate),
    View.OnClickListener {

    override fun initView() {
        // The font is loaded from assets here for three views. initData loads the same file again
        // for the rank, weekly-change and excellent-rate texts.
        val face = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        binding.tvGrasp.typeface = face
        binding.tvScoreRate.typeface = face
        binding.tvPercent.typeface = face

        binding.ivBack.setOnClickListener(this)
        binding.ivHint.setOnClickListener(this)
        binding.tvStudyPlan.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        setLoadingText("正在获取词汇认知...")
        loadingDialog.show()
        // This runs in onStart rather than onCreate, so coming back to the screen, for example
        // from the study plan, fetches again and replays all the animations.
        viewModel.getStuVocabulary("C")
    }

    @SuppressLint("SetTextI18n")
    override fun startObserve() {
        viewModel.vocabularyInfo.observe(this){
            loadingDialog.dismiss()
            initData(it)
        }
        // Dismissing here as well means a failed request does not leave the loading dialog on
        // screen.
        viewModel.errorMsg.observe(this){
            loadingDialog.dismiss()
            toast(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData(data: StuVocabularyInfo) {
        // Codes 0, 1 and 2 each get their own icon. Any other value, negative ones included, falls
        // through to the last icon.
        binding.ivLogo.setImageResource(
            when (data.conclusion) {
                0 -> R.mipmap.icon_no_conclusion

                1 -> R.mipmap.aibk_icon_weak

                2 -> R.mipmap.icon_comon

                else -> R.mipmap.aibk_icon_prefer
            }
        )
        binding.tvName.text = "整体词汇情况"
        binding.tvTotal.text = "(总共${data.vocabularyTotalCount}个)"
        val graspAnimator = ValueAnimator.ofInt(0, data.masteredCount)
        graspAnimator.duration = 1000
        graspAnimator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            binding.tvGrasp.text = currentValue.toString()
        }
        graspAnimator.start()

        // Axis labels at a quarter, half, three quarters and all of the total, rounded half up. A
        // total of 10 gives 3 (from 2.5), 5, 8 (from 7.5) and 10. Dividing an integer by 2 or 4
        // always terminates, so divide cannot throw here.
        binding.tvNum1.text = BigDecimal(data.vocabularyTotalCount).divide(BigDecimal(4))
            .setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString()
        binding.tvNum2.text = BigDecimal(data.vocabularyTotalCount).divide(BigDecimal(2))
            .setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString()
        binding.tvNum3.text = BigDecimal(3 * data.vocabularyTotalCount).divide(BigDecimal(4))
            .setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString()
        binding.tvNum4.text = data.vocabularyTotalCount.toString()

        // Integer division truncates the percentage, so 7 of 9 mastered gives 77. A total of zero
        // is mapped to 0 to avoid dividing by zero.
        val vocabProgressAnimator = ValueAnimator.ofInt(
            0,
            if (data.vocabularyTotalCount == 0) 0 else data.masteredCount * 100 / data.vocabularyTotalCount
        )
        vocabProgressAnimator.duration = 1000
        vocabProgressAnimator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            binding.pbVocab.progress = currentValue
        }
        vocabProgressAnimator.start()

        // A score rate of 0.876 becomes 87.6 and rounds to 88 for the number shown.
        val scoreRateAnimator = ValueAnimator.ofInt(
            0,
            data.vocabularyScoreRate.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                .toInt()
        )
        scoreRateAnimator.duration = 1000
        scoreRateAnimator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            binding.tvScoreRate.text = currentValue.toString()
        }
        scoreRateAnimator.start()

        // Without setScale, toInt truncates. A rate of 0.876 fills the bar to 87 while the text
        // above shows 88.
        val scoreRateProgressAnimator =
            ValueAnimator.ofInt(
                0,
                data.vocabularyScoreRate.multiply(BigDecimal(100)).toInt()
            )
        scoreRateProgressAnimator.duration = 1000
        scoreRateProgressAnimator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            binding.pbScoreRate.progress = currentValue
        }

        scoreRateProgressAnimator.start()
        // For "第12名" the span covers indices 1 to 3, which are just the digits, enlarging them to
        // 24dp.
        val spStr = SpannableString("第" + data.rankIndex + "名")
        spStr.setSpan(
            AbsoluteSizeSpan(24, true),
            1,
            1 + data.rankIndex.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvRank.text = spStr
        binding.tvRank.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")

        // A change of exactly zero counts as an increase and gets the up arrow and green icon.
        if (data.vocalChangeRate.toFloat() >= 0) {
            binding.tvArrow.text = "↑"
            binding.imageView46.setImageResource(R.mipmap.aibk_icon_vocab_green)
        } else {
            binding.tvArrow.text = "↓"
            binding.imageView46.setImageResource(R.mipmap.aibk_icon_vocab_red)
        }
        // The arrow already carries the sign, so the absolute value is shown. A rate of -0.054
        // becomes -5.4, rounds to -5 and is shown as "5%".
        binding.tvLastWeek.text =
            data.vocalChangeRate.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                .abs().stripTrailingZeros().toPlainString() + "%"
        binding.tvLastWeek.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")

        // compareTo ignores scale, so 0.00 also hides the group. A value of 0 or -1 hides the
        // excellent-student marker entirely.
        if (data.excellentStuVocalScoreRate.compareTo(BigDecimal.ZERO) == 0 ||
            data.excellentStuVocalScoreRate.compareTo(BigDecimal(-1)) == 0
        ) {
            binding.group8.visibility = View.GONE
        } else {
            binding.group8.visibility = View.VISIBLE
            binding.tvExcellentScoreRate.text =
                data.excellentStuVocalScoreRate.multiply(BigDecimal(100))
                    .setScale(0, RoundingMode.HALF_UP).stripTrailingZeros()
                    .toPlainString() + "%"
            binding.tvExcellentScoreRate.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            // Delaying by one second lets the score bar be laid out so its width is not zero. It
            // also starts the marker after the other animations have run.
            Handler().postDelayed({
                val params = binding.vTag.layoutParams as ConstraintLayout.LayoutParams
                val excellentParams = binding.vExcellent.layoutParams as ConstraintLayout.LayoutParams
                // Marker position in pixels is the rate times the bar width. For example, 0.8 on a
                // 1000 px bar gives 800.
                val width = (data.excellentStuVocalScoreRate.toFloat() * binding.pbScoreRate.width).toInt()
                // Keep the label centred on the marker while staying inside the progress bar
                val offset =
                    if (width + DensityUtils.dp2px(65F) < binding.pbScoreRate.width) {
                        // At density 3, 65dp is 195 px. A marker at 150 px would start the label
                        // at a negative margin, so it is pinned to 0. A marker at 800 px gives
                        // 605.
                        if (width < DensityUtils.dp2px(65F)) 0 else width - DensityUtils.dp2px(65F)
                    } else {
                        // On a 1000 px bar at density 3, a marker at 900 px fails the test (900 +
                        // 195 ≥ 1000). The label is then pinned at 1000 − 390 = 610.
                        binding.pbScoreRate.width - DensityUtils.dp2px(130F)
                    }
                // The marker and its label animate together, each from margin 0. Reassigning
                // layoutParams on every frame is what triggers the new layout.
                val anim = ValueAnimator.ofInt(0, width)
                anim.duration = 1000
                anim.addUpdateListener {
                    params.marginStart = it.animatedValue as Int
                    binding.vTag.layoutParams = params
                }
                anim.start()
                val excellentAnim = ValueAnimator.ofInt(0, offset)
                excellentAnim.duration = 1000
                excellentAnim.addUpdateListener {
                    excellentParams.marginStart = it.animatedValue as Int
                    binding.vExcellent.layoutParams = excellentParams
                }
                excellentAnim.start()
            }, 1000)
        }
        // The three circular bars take percentages, so the fractions are scaled by 100.
        binding.cpbScoreRateA.setValue(data.firstScoreRate * 100F)
        binding.cpbScoreRateB.setValue(data.secondScoreRate * 100F)
        binding.cpbScoreRateC.setValue(data.thirdScoreRate * 100F)
    }

    override fun providerVMClass(): Class<DiagnosisViewModel> = DiagnosisViewModel::class.java

    /**
     * A null view or an id not listed below is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_hint -> {
                DialogDiagnosisHint(CurrentUser.StudyLevel, 2).show(supportFragmentManager, "")
            }

            R.id.tv_study_plan -> {
                // The extra "type" is always 0 from this screen.
                startActivity(Intent(this, StudyPlanActivity::class.java).putExtra("type", 0))
            }
        }
    }
}
