/*
 * Binds one question row inside a question-type group: its index range, total and average score, a
 * score rate colored by band, and the answer duration. SubjectAdapter creates one ChildAdapter for
 * each group it expands. Tapping a row asks the hosting CheckScoreActivity to load that question
 * through getSingleFavourite with the row's quesID.
 */
package com.zenreren.znbkxx.testreview.quesComment.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.QuesScoreRate
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.quesComment.CheckScoreActivity

class ChildAdapter(
    val genreId: String,
    val genreName: String,
    val paperId: String,
    val typeNo: String,
    val activity: Activity,
    layoutResId: Int,
    data: MutableList<QuesScoreRate>
) :
    BaseQuickAdapter<QuesScoreRate, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: QuesScoreRate) {
        val itemView = holder.itemView
        itemView.findViewById<LinearLayout>(R.id.subject_ll).setBackgroundColor(holder.itemView.resources.getColor(R.color.cf2f2f2))
        // sortIndexList must hold at least one entry. A single entry is shown alone; longer lists
        // show the first and last joined by a dash, so ["3","4","5"] becomes "3-5".
        val size = item.sortIndexList.size
        if (size == 1) {
            itemView.findViewById<TextView>(R.id.subject_tv).text = item.sortIndexList[0]
        } else {
            itemView.findViewById<TextView>(R.id.subject_tv).text = item.sortIndexList[0] + "-" + item.sortIndexList[size - 1]
        }
        itemView.findViewById<TextView>(R.id.scoring_tv).text = item.totalScore
        itemView.findViewById<TextView>(R.id.score_tv).text = item.avgScore
        val rateTv = itemView.findViewById<TextView>(R.id.rate_tv)
        // The first bind stores the layout's own text colors in the view's tag. A recycled row
        // that was colored by a band can then get its default color back when the rate is "--".
        if (rateTv.tag == null) rateTv.tag = rateTv.textColors
        if (item.scoreRate == "--") {
            itemView.findViewById<TextView>(R.id.rate_tv).text = item.scoreRate
            rateTv.setTextColor(rateTv.tag as ColorStateList)
        } else {
            itemView.findViewById<TextView>(R.id.rate_tv).text = item.scoreRate + "%"
            // scoreRate must be "--" or parse as a number. The bands are checked from high to low,
            // so "72.5" fails 85, passes 70 and gets c5498FF, while "59.9" passes none and gets
            // cF97878.
            when {
                //优秀
                item.scoreRate.toDouble() >= 85 -> {
                    itemView.findViewById<TextView>(R.id.rate_tv).setTextColor(holder.itemView.resources.getColor(R.color.c0ACD81))
                }
                //良好
                item.scoreRate.toDouble() >= 70 -> {
                    itemView.findViewById<TextView>(R.id.rate_tv).setTextColor(holder.itemView.resources.getColor(R.color.c5498FF))
                }
                //合格
                item.scoreRate.toDouble() >= 60 -> {
                    itemView.findViewById<TextView>(R.id.rate_tv).setTextColor(holder.itemView.resources.getColor(R.color.cFF9137))
                }
                //不合格
                else -> {
                    itemView.findViewById<TextView>(R.id.rate_tv).setTextColor(holder.itemView.resources.getColor(R.color.cF97878))
                }
            }
        }
        itemView.findViewById<TextView>(R.id.duration_tv).text = item.answerLength

        // The adapter's activity must be a CheckScoreActivity for this cast to succeed. The
        // listener is set again on each bind so it sends the current item's quesID.
        itemView.findViewById<LinearLayout>(R.id.subject_ll).setOnClickListener {
            (activity as CheckScoreActivity).getSingleFavourite(item.quesID)
        }
    }
}
