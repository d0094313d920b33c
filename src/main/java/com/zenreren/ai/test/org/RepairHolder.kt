/*
 * Wraps the single text view of a repair row, which the adapter fills with RepairInfo.msg.
 */
package com.zenreren.ai.test.org

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.test.R

class RepairHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tv_ntf: TextView = itemView.findViewById(R.id.tv_ntf)
}
