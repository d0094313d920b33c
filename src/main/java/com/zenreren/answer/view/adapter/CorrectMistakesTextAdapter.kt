/*
 * Builds one flow-layout cell per TextInfo for the correction screen. Each cell gets padding by
 * type, an optional Times New Roman face for text without Chinese, HTML-rendered text and an
 * underline view sized to the text. area holds answer ranges written as "start-end". With two or
 * more ranges, the font choice applies only to items whose index falls inside some range.
 */
package com.zenreren.answer.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenreren.answer.R
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.util.CorrectMistakeUtils
import com.zenreren.answer.util.DpUtils
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.HtmlUtils

/**
 * @description 批改处显示文本
 */
class CorrectMistakesTextAdapter(
    val type: Int,
    val context: Context,
    val list: List<TextInfo>,
    val area: MutableList<ModelAnswerArea>
) : FlowAdapter<TextInfo>(list) {
    override fun getView(position: Int): View {
        val textInfo = list[position]
        val view = LayoutInflater.from(context)
            .inflate(R.layout.ev_item_correct_mistakes_text, null, false)
        // Type 0 gets 12dp above and below, and every other type gets 18dp.
        if (type == 0) {
            view.setPadding(
                0,
                DpUtils.dip2px(context, 12f),
                0,
                DpUtils.dip2px(context, 12f)
            )
        } else {
            view.setPadding(
                0,
                DpUtils.dip2px(context, 18f),
                0,
                DpUtils.dip2px(context, 18f)
            )
        }
        val vLine: View = view.findViewById(R.id.v_line)
        val tvText: TextView = view.findViewById(R.id.tv_text)
        if (area.size > 1) {
            for (item in area) {
                // A range such as "3-7" gives i = 3 and j = 7, so items with index 3 through 7
                // match.
                val i = item.answerArea!!.split("-")[0].toInt()
                val j = item.answerArea!!.split("-")[1].toInt()
                if (i <= list[position].index && list[position].index <= j) {
                    if (!CorrectMistakeUtils.isContainChinese(textInfo.text)) {
                        tvText.typeface =
                            Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
                    }
                    // Only when there are exactly ten ranges does the first item of each range get
                    // a 16dp start margin.
                    if (list[position].index == i && area.size == 10) {
                        val lp = tvText.layoutParams as ConstraintLayout.LayoutParams
                        lp.marginStart = DpUtils.dip2px(context, 16f)
                    }
                }
            }
        } else {
            // With zero or one range, the font depends on the text alone and the range bounds are
            // ignored.
            if (!CorrectMistakeUtils.isContainChinese(textInfo.text)) {
                tvText.typeface = Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
            }
        }
        // Index -1 shows no text, but the cell still takes up space.
        tvText.text =
            if (textInfo.index != -1) HtmlUtils.setText(textInfo.text) else ""
        // This must follow the text assignment, because the underline width is measured from the
        // text already set.
        setVLineHeight(
            textInfo.isUnderLine, tvText, vLine,
            DpUtils.dip2px(context, 2f)
        )
        // 调整字体大小
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvText, 14)
        return view
    }

    /**
     * The text gets 5dp of padding on each side. The underline is the measured text width plus
     * 10dp, which covers both paddings. For example, 100px of text at density 2 gives a 120px
     * line.
     */
    private fun setVLineHeight(isUnderLine: Boolean, tv: TextView, vLine: View, height: Int) {
        tv.setPadding(
            DpUtils.dip2px(context, 5f), 0,
            DpUtils.dip2px(context, 5f), 0
        )
        if (isUnderLine) {
            val textWidth = tv.paint.measureText(tv.text.toString())
            vLine.layoutParams.width =
                textWidth.toInt() + DpUtils.dip2px(context, 10f)
            vLine.layoutParams.height = height
            vLine.requestLayout()
            vLine.visibility = android.view.View.VISIBLE
        } else {
            vLine.visibility = android.view.View.GONE
        }
    }




}
