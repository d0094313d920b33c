/*
 * Looks up the five views of a task row by id once, when the holder is built, so the adapter can
 * set their text and the arrow's visibility on every bind without searching again.
 */
package com.zenreren.ai.mark.overview

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.mark.R

class TaskItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tv_name: TextView = itemView.findViewById(R.id.tv_name)
    var tv_time: TextView = itemView.findViewById(R.id.tv_time)
    var tv_submit_num: TextView = itemView.findViewById(R.id.tv_submit_num)
    var tv_no_score: TextView = itemView.findViewById(R.id.tv_no_score)
    var iv_arrow: ImageView = itemView.findViewById(R.id.iv_arrow)
}
