/*
 * Binds each item's text view, colouring the selected row blue and every other row dark grey, then
 * lets subclasses fill in the text through the abstract convert.
 */
package com.zenreren.teacher.dialog.subject

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.teacher.R

abstract class SubjectSelectAdapter<T>(var currentSelect: Int = 0) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.tea_dialog_item_layout_subject_select) {

    fun setCurrentSelect1(select: Int) {
        currentSelect = select
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: T) {
            val view = holder.getView<TextView>(R.id.tv_subject)
            // Layout positions include header views, so with one header the row at position 3
            // matches data index 2.
            if (currentSelect == holder.layoutPosition - headerLayoutCount) {
                view.setTextColor(Color.parseColor("#169cff"))
            } else {
                view.setTextColor(Color.parseColor("#282828"))
            }
             convert(view, item)
    }


    abstract fun convert(selectItem: TextView, item: T)


}
