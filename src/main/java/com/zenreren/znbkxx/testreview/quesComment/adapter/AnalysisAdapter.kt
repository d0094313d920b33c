/*
 * Binds one student's result row in a score list. The row shows a rank as an icon or as text, a
 * performance label with a matching score color, the name, the score with its rate, and the answer
 * duration. Every value comes straight from the StuScore item. Each branch sets every view it
 * touches, because BaseQuickAdapter reuses holders and a view left unset would keep the previous
 * row's state.
 */
package com.zenreren.znbkxx.testreview.quesComment.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.StuScore
import com.zenreren.znbkxx.testreview.R

class AnalysisAdapter(layoutResId: Int, data: MutableList<StuScore>) :
    BaseQuickAdapter<StuScore, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: StuScore) {
        val itemView = holder.itemView
        // Rank is compared as a string, so only the exact values "1", "2" and "3" get a medal
        // icon; "4", "01" or "--" fall through to the text branch and are shown as given.
        when (item.rank) {
            "1" -> {
                itemView.findViewById<ImageView>(R.id.rank_iv).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.rank_iv).setImageResource(R.mipmap.icon_first)
                itemView.findViewById<TextView>(R.id.rank_tv).visibility = View.GONE
            }
            "2" -> {
                itemView.findViewById<ImageView>(R.id.rank_iv).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.rank_iv).setImageResource(R.mipmap.icon_second)
                itemView.findViewById<TextView>(R.id.rank_tv).visibility = View.GONE
            }
            "3" -> {
                itemView.findViewById<ImageView>(R.id.rank_iv).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.rank_iv).setImageResource(R.mipmap.icon_third)
                itemView.findViewById<TextView>(R.id.rank_tv).visibility = View.GONE
            }
            else -> {
                // This branch sets both visibilities, just as the icon branches do, so a recycled
                // row that last showed a medal hides it again here.
                itemView.findViewById<TextView>(R.id.rank_tv).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.rank_iv).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.rank_tv).text = item.rank
            }
        }
        // Each of the four known section labels shows unchanged in state_tv and picks its own
        // color resource for scoring_tv. Any other section text is still written to state_tv, and
        // its score gets c666666.
        when (item.section) {
            "优秀" -> {
                itemView.findViewById<TextView>(R.id.state_tv).text = "优秀"
                itemView.findViewById<TextView>(R.id.scoring_tv).setTextColor(holder.itemView.resources.getColor(R.color.c0ACD81))
            }
            "合格" -> {
                itemView.findViewById<TextView>(R.id.state_tv).text = "合格"
                itemView.findViewById<TextView>(R.id.scoring_tv).setTextColor(holder.itemView.resources.getColor(R.color.cFF9137))
            }
            "良好" -> {
                itemView.findViewById<TextView>(R.id.state_tv).text = "良好"
                itemView.findViewById<TextView>(R.id.scoring_tv).setTextColor(holder.itemView.resources.getColor(R.color.c5498FF))
            }
            "不合格" -> {
                itemView.findViewById<TextView>(R.id.state_tv).text = "不合格"
                itemView.findViewById<TextView>(R.id.scoring_tv).setTextColor(holder.itemView.resources.getColor(R.color.cF97878))
            }
            else -> {
                itemView.findViewById<TextView>(R.id.state_tv).text = item.section
                itemView.findViewById<TextView>(R.id.scoring_tv).setTextColor(holder.itemView.resources.getColor(R.color.c666666))
            }
        }
        itemView.findViewById<TextView>(R.id.name_tv).text = item.stuName
        // "--" marks a missing score and is shown alone. Otherwise score and rate go on two lines,
        // so score "86" with scoreRate "95.6" shows "86" above "(95.6%)".
        if (item.score == "--"){
            itemView.findViewById<TextView>(R.id.scoring_tv).text = item.score
        }else{
            itemView.findViewById<TextView>(R.id.scoring_tv).text = item.score + "\n(" + item.scoreRate + "%)"
        }
        itemView.findViewById<TextView>(R.id.duration_tv).text = item.answerLength
    }
}
