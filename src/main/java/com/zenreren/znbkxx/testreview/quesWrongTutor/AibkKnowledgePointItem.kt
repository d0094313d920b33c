/*
 * Binds a list of names to tappable rows and passes each tap, by row position, to a listener the
 * host sets through setClickListener. Each position is also used as its own item ID and view type.
 */
package com.zenreren.znbkxx.testreview.quesWrongTutor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkxx.testreview.R

class AibkKnowledgePointItem(val context: Context, val listName: ArrayList<String> ) :
    KBaseRecyclerAdapter() {
    private var clickListener: OnClickListener? = null



    override fun getHolderView(parent: ViewGroup?, position: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.aibk_adapter_item_knowledgepoint, parent, false)
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        holder.convertView.findViewById<TextView>(R.id.TvKnowledgePoint).text =listName[position]
        holder.convertView.findViewById<LinearLayout>(R.id.LlKnowledgePoint).setOnClickListener {
            // setClickListener must be called before any row is tapped, since the listener is
            // dereferenced with !!; the position captured at bind time is what gets passed on.
            clickListener!!.onClick(position)
        }
    }

    override fun getItemCount(): Int {
        return listName.size
    }

    fun setClickListener(clickChildListener: OnClickListener) {
        clickListener=clickChildListener
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row a distinct view type, so a holder is not reused for a
     * different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * 编写click点击内部的接口
     *
     */
    interface OnClickListener {
        fun onClick(position: Int)
    }

}
