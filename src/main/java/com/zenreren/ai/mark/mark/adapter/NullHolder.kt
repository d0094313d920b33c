/*
 * Holds the empty-state row's text view and sets its font from FontUtil once, when the holder is
 * built, using the application context.
 */
package com.zenreren.ai.mark.mark.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.mark.R
import com.zenreren.ai.test.base.lib.FontUtil

class NullHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tv: TextView

    init {
        tv = itemView.findViewById<TextView>(R.id.tv)
        tv.typeface = FontUtil.getMsgFont(itemView.context.applicationContext)
    }
}
