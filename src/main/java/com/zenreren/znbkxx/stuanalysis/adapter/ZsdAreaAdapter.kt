/*
 * Keeps a single-choice list of ZsdArea rows, each with a checkbox. Checking one row clears
 * checked on every item in data, marks this item and reports its layout position to the listener.
 * The whole list is then rebound shortly after. Because a checked box is made unclickable, the
 * current choice cannot be cleared by tapping it, only replaced by checking another row.
 */
package com.zenreren.znbkxx.stuanalysis.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.bean.ZsdArea
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.databinding.ItemZsdareaBinding

class ZsdAreaAdapter(data:MutableList<ZsdArea>,val listener:OnSelectListener) : BaseQuickAdapter<ZsdArea,BaseViewHolder>(R.layout.item_zsdarea,data) {

    interface OnSelectListener{
        fun onSelect(layoutPosition:Int)
    }

    override fun convert(holder: BaseViewHolder, item: ZsdArea) {
        val bind = ItemZsdareaBinding.bind(holder.itemView)
        bind.tvName.text = item.name
        bind.tvChild.text = item.firstExplain
        bind.tvSub.text = item.sccondExplain
        // The selected row's box ignores taps, which keeps exactly one choice once one exists.
        bind.cb.isClickable = !item.checked
        // Detaching the listener first stops the isChecked assignment below from firing the
        // listener left over from the item this recycled view showed before.
        bind.cb.setOnCheckedChangeListener(null)
        bind.cb.isChecked = item.checked
        bind.cb.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                // This clears every item, including the current one, before it is marked again on
                // the next line.
                data.forEach {
                    it.checked = false
                }
                item.checked = isChecked
                listener.onSelect(holder.layoutPosition)
            }
            // Refresh after the current check-change dispatch has finished
            holder.itemView.postDelayed({
                notifyDataSetChanged()
            },10)
        }
    }

}
