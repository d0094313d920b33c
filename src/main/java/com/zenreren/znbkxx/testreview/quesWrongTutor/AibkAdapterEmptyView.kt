/*
 * Supplies a one-row RecyclerView adapter that shows a fixed message instead of a list:
 * getHolderView inflates the row layout and onBindViewHolder fills its text view with emptyInfor
 * in a font from the app assets.
 */
package com.zenreren.znbkxx.testreview.quesWrongTutor

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkxx.testreview.R

class AibkAdapterEmptyView(val context: Context, val emptyInfor: String) :
    KBaseRecyclerAdapter() {
    override fun getHolderView(parent: ViewGroup?, position: Int): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.aibk_adapter_item_empty_view, parent, false)
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        val aLine: TextView = holder.convertView.findViewById<TextView>(R.id.TvEmptyKnowledgeMessage)
        aLine.text =
           emptyInfor
        // The font is loaded from the asset file again on every bind rather than kept.
        aLine.typeface =
            Typeface.createFromAsset(context.assets, "fonts/happy.ttf")
    }

    /**
     * Always one row, whatever emptyInfor holds.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
