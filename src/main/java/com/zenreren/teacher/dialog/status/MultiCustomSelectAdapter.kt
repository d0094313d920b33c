package com.zenreren.teacher.dialog.status

import android.graphics.Color
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.teacher.R

abstract class MultiCustomSelectAdapter<T>(private var currentSelect: Int = 0) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.tea_dialog_item_layout_select) {

    /**
     * Refreshes every row so both the previously and newly selected items restyle.
     */
    fun setCurrentSelect1(currentSelect: Int) {
        this.currentSelect = currentSelect
        notifyDataSetChanged()
    }

    /**
     * Only fills the text. Background and text color are already set by the holder overload.
     */
    abstract fun convert(selectItem: TextView, item: T)

    /**
     * Styles the item as selected or unselected, then lets the subclass fill in the text.
     *
     * @param holder A fully initialized holder.
     * @param item The item that needs to be displayed.
     */
    override fun convert(holder: BaseViewHolder, item: T) {
        val view = holder.getView<TextView>(R.id.tv_subject)
        // The selection is matched by the item's position in the adapter data, not by the holder.
        if (currentSelect == getItemPosition(item)) {
            view.background = ContextCompat.getDrawable(context, R.drawable.tea_shape_subject_selected_bg)
            view.setTextColor(Color.parseColor("#0099ff"))
        } else {
            view.background = ContextCompat.getDrawable(context, R.drawable.tea_shape_subject_unselected_bg)
            view.setTextColor(Color.parseColor("#333333"))
        }
        convert(view, item)
    }
}
