/*
 * Holds the date text view of a row created from a layout that contains tv_date.
 */
package com.zenreren.ai.test.teacher.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.teacher.R

class SessionDateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tv_date: TextView = itemView.findViewById(R.id.tv_date)
}
