/*
 * Shows QuesType items as checkable text views. A click does not change any item: it reports the
 * negated current state and the holder's current position to the callback. Checked state changes
 * only through resetCheck, through new data passed to updateData, or through changes to the list's
 * items. Both updating methods rebind every row.
 */
package com.zenreren.znbkk.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.znbkk.base.bean.QuesType
import com.zenreren.znbkk.base.databinding.ItemFilterBinding

/**
 * 收藏题型筛选：每项一个单选按钮，点按时回调选中状态与位置，由页面决定哪一项选中
 */
class FliterAdapter(private var list: MutableList<QuesType>, private val callBack: ClickCallBack) :
    RecyclerView.Adapter<FliterAdapter.FilterViewHolder>() {

    interface ClickCallBack {
        fun onClick(isChecked: Boolean, position: Int)
    }

    class FilterViewHolder(val binding: ItemFilterBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateData(data: MutableList<QuesType>) {
        /**
         * Keeps the caller's list by reference.
         */
        list = data
        notifyDataSetChanged()
    }

    /**
     * 恢复为只选中第一项（全部）
     */
    fun resetCheck() {
        // Only index 0 ends up checked. On an empty list nothing is checked.
        list.forEachIndexed { index, type -> type.isChecked = index == 0 }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = list[position]
        holder.binding.tv.text = item.typeName
        holder.binding.tv.isChecked = item.isChecked
        holder.binding.tv.setOnClickListener {
            // adapterPosition reflects the row's position at click time rather than at bind time.
            // It is NO_POSITION (-1) if the row was removed before the click.
            callBack.onClick(!item.isChecked, holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int = list.size
}
