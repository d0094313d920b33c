/*
 * Looks up the four text views of a student row once, when the holder is created.
 */
package com.zenreren.ai.test.teacher.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.teacher.R

class ExamStuListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binding writes to these fields directly, so it needs no further view lookups.
     */
    var tv_name: TextView = itemView.findViewById(R.id.tv_name)
    var tv_class: TextView = itemView.findViewById(R.id.tv_class)
    var tv_state: TextView = itemView.findViewById(R.id.tv_state)
    var tv_score: TextView = itemView.findViewById(R.id.tv_score)

}
