/*
 * Tells DiffUtil how to compare two subsystem lists: rows match by codeId, and a matched row
 * counts as unchanged when trainStatus, isPass and stuScore are all equal.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import androidx.recyclerview.widget.DiffUtil

class SubSystemDiffCallback(private val oldList : List<SubSystemUiDetail>,
                            private val newList : List<SubSystemUiDetail>) : DiffUtil.Callback(){
    override fun getOldListSize(): Int {
       return oldList.size
    }

    override fun getNewListSize(): Int {
        return  newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].codeId == newList[newItemPosition].codeId
    }

    /**
     * Other shown fields such as taskName, bagTotalScore or difficulty are not compared, so a
     * change only there does not rebind the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return  oldItem.trainStatus == newItem.trainStatus&&
                oldItem.isPass == newItem.isPass &&
                oldItem.stuScore == newItem.stuScore
    }


}
