/*
 * Holds the views of one paper row and can hide or show that row where it stands. Hiding sets GONE
 * and shrinks the layout params to zero; showing restores a fixed height and full width.
 */
package com.zenreren.ai.test.teacher.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.teacher.R

internal class PaperHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tv_index: TextView = itemView.findViewById(R.id.tv_index)
    var tv_paper_name: TextView = itemView.findViewById(R.id.tv_paper_name)
    var tv_duration: TextView = itemView.findViewById(R.id.tv_duration)
    var tv_score_single: TextView = itemView.findViewById(R.id.tv_score_single)
    var tv_score_single_fen: TextView = itemView.findViewById(R.id.tv_score_single_fen)
    var tv_state_single: TextView = itemView.findViewById(R.id.tv_state_single)
    var group_score: Group = itemView.findViewById(R.id.group_score)
    var line_paper: View = itemView.findViewById(R.id.line_paper)

    fun setVisibility(visible: Boolean) {
        val layoutParams: RecyclerView.LayoutParams =
            itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            // The height is 53 multiplied by Constant.DP, truncated to an Int.
            layoutParams.height = (53 * Constant.DP).toInt()
            layoutParams.height = (53 * Constant.DP).toInt()
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
        }
        // Assigning the params back makes the view request a new layout, so the size change takes
        // effect.
        itemView.layoutParams = layoutParams
    }
}
