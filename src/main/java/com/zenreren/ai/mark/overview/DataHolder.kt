/*
 * Looks up the five views of a data row once, when the holder is built, so DataAdapter binds to
 * cached references instead of calling findViewById on every bind.
 */
package com.zenreren.ai.mark.overview

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.mark.R

class DataHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var iv: ImageFilterView = itemView.findViewById(R.id.iv)
    var tv_stu: TextView = itemView.findViewById(R.id.tv_stu)
    var tv_paper: TextView = itemView.findViewById(R.id.tv_paper)
    var tv_answer_type: TextView = itemView.findViewById(R.id.tv_answer_type)
    var tv_mark_progress: TextView = itemView.findViewById(R.id.tv_mark_progress)

}
