/*
 * Serves as the base list adapter for a single-choice popup. Each row is one TextView whose color
 * shows whether it is the selected index, and subclasses only fill in its text.
 */
package com.zenreren.answer.widget.subject

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.R

abstract class SubjectSelectAdapter<T>(currentSelect: Int = 0)
    : BaseQuickAdapter<T, BaseViewHolder>(R.layout.ev_item_layout_subject_select) {

    /**
     * Holds an index into the data, not an adapter position. A value that matches no row, such as
     * -1, leaves every row in the plain color.
     */
    var currentSelect: Int = currentSelect

    /**
     * Refreshes the whole list so the previously selected row loses its color as the new one gains
     * it.
     */
    fun setCurrentSelect1(currentSelect: Int) {
        this.currentSelect = currentSelect
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        val tv_select_item = holder.getView<TextView>(R.id.tv_subject)
        // The row's index comes from the holder, so of two equal items only the selected row is
        // highlighted.
        if (currentSelect==holder.layoutPosition - headerLayoutCount){
            tv_select_item.setTextColor(Color.parseColor("#169cff"))
        }else{
            tv_select_item.setTextColor(Color.parseColor("#282828"))
        }
        convert(tv_select_item,item)
    }

    abstract fun convert(selectItem: TextView, item: T)
}
