/*
 * Shows a student's scores in three question categories. Each category appears as a colored up or
 * down change followed by the score in small grey parentheses. getChangeStr and getStr build the
 * HTML pieces, and convert joins them and renames font to customfont. convert then renders the
 * result with Html.fromHtml and HtmlTagHandler.
 */
package com.zenreren.znbkxx.testreview.quesComment.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.StuScore
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.quesComment.widget.HtmlTagHandler

class CognitionAdapter(layoutResId: Int, data: MutableList<StuScore>) :
    BaseQuickAdapter<StuScore, BaseViewHolder>(layoutResId, data) {

    /**
     * The font tags are renamed so Html.fromHtml does not treat them as its own font tag. Instead
     * it passes them, with their size and color attributes, to HtmlTagHandler as unknown tags. The
     * same build repeats for vocabulary, cognition and grammar.
     */
    override fun convert(helper: BaseViewHolder, item: StuScore) {
        helper.setText(R.id.name_tv, item.stuName)
        //词汇类试题
        helper.setText(
            R.id.vocabulary_score_tv,
            Html.fromHtml(
                (getChangeStr(item.vocabularyChangeScore) +
                        "<font size=12 color='#aaaaaa'>(" + getStr(item.vocabularyScore) + ")</font>").replace(
                    "font",
                    "customfont",
                    false
                ), null, HtmlTagHandler()
            )
        )
        //信息认知类试题
        helper.setText(
            R.id.cognition_score_tv,
            Html.fromHtml(
                (getChangeStr(item.cognitionChangeScore) +
                        "<font size=12 color='#aaaaaa'>(" + getStr(item.cognitionScore) + ")</font>").replace(
                    "font",
                    "customfont",
                    false
                ), null, HtmlTagHandler()
            )
        )
        //语法知识类试题
        helper.setText(
            R.id.grammer_score_tv,
            Html.fromHtml(
                (getChangeStr(item.grammerChangeScore) +
                        "<font size=12 color='#aaaaaa'>(" + getStr(item.grammerScore) + ")</font>").replace(
                    "font",
                    "customfont",
                    false
                ), null, HtmlTagHandler()
            )
        )
    }

    /**
     * Maps a missing score to "--" so the parentheses never show the word null.
     */
    private fun getStr(score: String?): String {
        return if (score == null) {
            "--"
        } else {
            score
        }
    }

    /**
     * A null or "--" change gives a plain "--". A whole number gives an arrow plus its magnitude:
     * "3" gives a green up arrow and 3, and "-4" gives a red down arrow and 4 with the minus
     * removed. Zero counts as a rise.
     */
    private fun getChangeStr(changNumStr: String?): String {
        if (changNumStr == null || changNumStr == "--") {
            return "--"
        }
        // Text that is not a whole number, such as "2.5", makes parseInt throw and is returned
        // unchanged, with no arrow or color.
        try {
            val number = Integer.parseInt(changNumStr)
            return if (number >= 0) {
                "<font size=15 color='#0ACD81' >\u2191</font><font size=12 color='#0ACD81'>" + changNumStr + "</font>"
            } else if (number < 0) {
                "<font size=15 color='#F97878' >\u2193</font><font size=12 color='#F97878'>" +
                        changNumStr.replace("-", "") + "</font>"
            } else {
                "<font size=15 color='#0ACD81' >\u2191</font><font size=12  color='#0ACD81'>" + changNumStr + "</font>"
            }
        } catch (e: Exception) {
            return changNumStr.toString()
        }
    }


}
