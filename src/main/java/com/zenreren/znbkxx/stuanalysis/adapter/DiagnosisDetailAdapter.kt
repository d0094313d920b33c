/*
 * Binds a fixed list of summary rows for a student diagnosis, with each row's content chosen by
 * its layout position (0 to 4) rather than by its Int item. Every row reads from the one
 * DetailInfo passed in. When isMember is false, values become "**" and detail arrows become
 * INVISIBLE. Each branch sets view visibility explicitly because a recycled holder keeps whatever
 * the previous row left. isFirst and startAnim together control how rows appear: rows start
 * transparent while isFirst holds, and their entry animation is delayed in steps.
 */
package com.zenreren.znbkxx.stuanalysis.adapter

import android.animation.Animator
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.bean.DetailInfo
import com.zenreren.znbkxx.stuanalysis.databinding.ItemStuAnalysisBinding
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Only the size of data matters, since convert ignores item. A position above 4 matches no branch
 * and keeps its inflated or previously bound state.
 */
class DiagnosisDetailAdapter(data: List<Int>, private val detailInfo: DetailInfo) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_stu_analysis, data.toMutableList()) {
    /**
     * When false, every row masks its value with "**" and hides its arrow, while rating bars still
     * show.
     */
    private var isMember: Boolean = true
    /**
     * While true, each bound row gets alpha 0; after it is set false, rebinding shows rows fully
     * opaque.
     */
    var isFirst: Boolean = true
    override fun convert(holder: BaseViewHolder, item: Int) {
        val binding = ItemStuAnalysisBinding.bind(holder.itemView)
        holder.itemView.alpha = if (isFirst) 0f else 1f
        // Sizes the rating bar to the star image's height, decoding the bitmap again on every
        // bind. If decoding fails or returns null, the exception is caught and logged and the
        // layout params stay unchanged.
        try {
            val dynamicHeight =
                BitmapFactory.decodeResource(holder.itemView.resources, R.mipmap.aibk_icon_star)
            val layoutParams = binding.rb.layoutParams
            layoutParams.height = dynamicHeight.height
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.rb.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when (holder.layoutPosition) {
            0 -> {//词汇量
                binding.ivLabel.setImageResource(R.mipmap.aibk_icon_vocab_num)
                binding.tvName.text = "词汇量"
                binding.tvName.visibility = View.VISIBLE
                binding.tvName2nd.visibility = View.GONE
                binding.tvDescribe.visibility = View.VISIBLE
                // The sign is added only for non-negative totals. For example, 12 gives "累计+12个",
                // 0 gives "累计+0个", and -3 gives "累计-3个" through the value's own minus sign.
                binding.tvDescribe.text = if (isMember)
                    "累计${if (detailInfo.vocaTotalNum >= 0) "+${detailInfo.vocaTotalNum}" else "${detailInfo.vocaTotalNum}"}个"
                else ""
                binding.rb.visibility = View.VISIBLE
                // Star counts are converted to Float because RatingBar.rating is a float.
                binding.rb.rating = detailInfo.vocaStar.toFloat()
                binding.tvValue.visibility = View.VISIBLE
                binding.tvValue.text = if (isMember) "${detailInfo.vocaNum}" else "**"
                binding.tvValue.setDinBoldTtf()
                binding.tvInfo.visibility = View.GONE
                if (isMember) {
                    binding.tvUnit.visibility = View.VISIBLE
                    binding.tvArrow.visibility = View.VISIBLE
                } else {
                    binding.tvUnit.visibility = View.GONE
                    binding.tvArrow.visibility = View.INVISIBLE
                }
            }
            1 -> {//语言能力
                binding.ivLabel.setImageResource(R.mipmap.aibk_icon_language_label)
                binding.tvDescribe.visibility = View.GONE
                binding.tvName.text = "语言能力"
                binding.tvName.visibility = View.VISIBLE
                binding.tvName2nd.visibility = View.GONE
                binding.rb.visibility = View.VISIBLE
                binding.rb.rating = detailInfo.languageStar.toFloat()
                binding.tvValue.visibility = View.GONE
                binding.tvInfo.visibility = View.VISIBLE
                // Codes 0 to 2 get their own labels, and any other value, including negatives,
                // falls to the else label.
                binding.tvInfo.text = if (isMember) when (detailInfo.zhLanguageConclusion) {
                    0 -> "暂无结论"
                    1 -> "较差"
                    2 -> "一般"
                    else -> "较好"
                } else {
                    "**"
                }
                if (isMember) {
                    // INVISIBLE rather than GONE keeps the arrow's space, so the text does not
                    // shift when there is no conclusion.
                    binding.tvArrow.visibility = if (detailInfo.zhLanguageConclusion != 0) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    // The color is set only for members, so for non-members the text keeps its
                    // current color.
                    binding.tvInfo.setTextColor(
                        Color.parseColor(
                            if (detailInfo.zhLanguageConclusion != 0) "#0077ff" else "#999999"
                        )
                    )
                } else {
                    binding.tvArrow.visibility = View.INVISIBLE
                }
                binding.tvUnit.visibility = View.GONE
            }
            2 -> {//做题正确率
                binding.ivLabel.setImageResource(R.mipmap.aibk_icon_exercise)
                binding.tvName.text = "做题正确率"
                binding.tvName.visibility = View.VISIBLE
                binding.tvName2nd.visibility = View.GONE
                binding.tvDescribe.visibility = View.GONE
                binding.rb.visibility = View.VISIBLE
                binding.rb.rating = detailInfo.exerciseTraitStar.toFloat()
                binding.tvValue.visibility = View.VISIBLE
                // Scales the rate to a whole percent with half-up rounding. For example, 0.856
                // becomes 85.6, which rounds to "86%".
                binding.tvValue.text = if (isMember) BigDecimal(detailInfo.exerciseTraitMasterRate)
                    .multiply(
                        BigDecimal(100)
                    ).setScale(0, RoundingMode.HALF_UP).toPlainString() + "%"
                else "**"
                binding.tvValue.setDinBoldTtf()
                binding.tvInfo.visibility = View.GONE
                if (isMember) binding.tvArrow.visibility = View.VISIBLE else binding.tvArrow.visibility =
                    View.INVISIBLE
                binding.tvUnit.visibility = View.GONE
            }
            3 -> {//学习时长
                binding.ivLabel.setImageResource(R.mipmap.aibk_icon_time)
                binding.tvName2nd.text = "学习时长"
                binding.tvName.visibility = View.GONE
                binding.tvName2nd.visibility = View.VISIBLE
                binding.tvDescribe.visibility = View.GONE
                binding.rb.visibility = View.GONE
                binding.tvValue.visibility = View.VISIBLE
                // Always shows two decimals. For example, 1.5 becomes "1.50h" and 2.345 becomes
                // "2.35h".
                binding.tvValue.text = if (isMember) BigDecimal(detailInfo.studyTime).setScale(
                    2,
                    RoundingMode.HALF_UP
                ).toString() + "h" else "**"
                binding.tvValue.setDinBoldTtf()
                binding.tvInfo.visibility = View.GONE
                binding.tvUnit.visibility = View.GONE
                if (isMember) {
                    binding.tvArrow.visibility = View.VISIBLE
                } else {
                    binding.tvArrow.visibility = View.INVISIBLE
                }
            }
            4 -> {//知识掌握速度
                binding.ivLabel.setImageResource(R.mipmap.aibk_icon_klg_speed)
                // With no conclusion (0), the title moves to tvName2nd and the rating bar is
                // hidden, matching the layout of row 3. Otherwise tvName and the rating bar are
                // used.
                if (detailInfo.studySpeedConclusion == 0) {
                    binding.tvName.visibility = View.GONE
                    binding.tvName2nd.text = "知识掌握速度"
                    binding.tvName2nd.visibility = View.VISIBLE
                } else {
                    binding.tvName.visibility = View.VISIBLE
                    binding.tvName.text = "知识掌握速度"
                    binding.tvName2nd.visibility = View.GONE
                }
                binding.tvDescribe.visibility = View.GONE
                binding.rb.visibility =
                    if (detailInfo.studySpeedConclusion == 0) View.GONE else View.VISIBLE
                binding.rb.rating = detailInfo.studySpeedStar.toFloat()
                binding.tvValue.visibility = View.GONE
                binding.tvInfo.visibility = View.VISIBLE
                binding.tvInfo.text = if (isMember) when (detailInfo.studySpeedConclusion) {
                    0 -> "暂无结论"
                    1 -> "较慢"
                    2 -> "一般"
                    else -> "较快"
                } else {
                    "**"
                }
                // Unlike row 1, the color here is applied whether or not the user is a member.
                binding.tvInfo.setTextColor(
                    Color.parseColor(
                        if (detailInfo.studySpeedConclusion != 0) "#0077ff" else "#999999"
                    )
                )
                binding.tvUnit.visibility = View.GONE
                if (isMember) {
                    binding.tvArrow.visibility = if (detailInfo.studySpeedConclusion != 0) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                } else {
                    binding.tvArrow.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Adds a 3000 ms base delay plus 80 ms per index, so index 0 starts at 3000 ms and index 4 at
     * 3320 ms. An index at or past itemCount keeps the animator's existing delay.
     */
    override fun startAnim(anim: Animator, index: Int) {
        // 每个 item 依次延迟 80ms，整体延迟 3s 后开始出现
        if (index < itemCount) {
            anim.startDelay = 80L * index + 3000L
        }
        super.startAnim(anim, index)
    }
}
