/*
 * Holds the four views of one score cell, found once per inflated row so TopAdapter can set the
 * title, value, unit and divider each time it binds.
 */
package com.zenreren.ai.test.teacher.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.test.teacher.R

class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tv_item_title: TextView = itemView.findViewById(R.id.tv_item_title)
    var tv_item_value: TextView = itemView.findViewById(R.id.tv_item_value)
    var tv_item_unit: TextView = itemView.findViewById(R.id.tv_item_unit)
    var v_line: View = itemView.findViewById(R.id.v_line)
}
