/*
 * Holds a queue row's tip text and queue button, which the adapter rewrites on each full or
 * partial bind.
 */
package com.zenreren.ai.test.org

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.test.R

class QueueHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tv_tip: TextView = itemView.findViewById(R.id.tv_tip)
    val btn_queue: TextView = itemView.findViewById(R.id.btn_queue)
}
