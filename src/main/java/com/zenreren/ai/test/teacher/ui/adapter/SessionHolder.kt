/*
 * Holds the text views, buttons and divider of a session row so an adapter can fill them without
 * looking them up again. It can also turn the row's bottom spacing on or off.
 */
package com.zenreren.ai.test.teacher.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.teacher.R

class SessionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tv_duration: TextView = itemView.findViewById(R.id.tv_duration)
    var tv_state: TextView = itemView.findViewById(R.id.tv_state)
    var tv_exam_num: TextView = itemView.findViewById(R.id.tv_exam_num)
    var tv_pass_num: TextView = itemView.findViewById(R.id.tv_pass_num)
    var tv_btn_left: TextView = itemView.findViewById(R.id.tv_btn_left)
    var tv_btn_right: TextView = itemView.findViewById(R.id.tv_btn_right)
    var v_line: View = itemView.findViewById(R.id.v_line)

    /**
     * Sets the bottom margin to 12 × Constant.DP or to 0. Reassigning layoutParams asks the view
     * to lay out again with the new margin.
     */
    fun showBottomMarginOrNot(hasBottomMargin: Boolean) {
        val lp = itemView.layoutParams as RecyclerView.LayoutParams
        lp.bottomMargin = if (hasBottomMargin) (12 * Constant.DP).toInt() else 0
        itemView.layoutParams = lp
    }
}
