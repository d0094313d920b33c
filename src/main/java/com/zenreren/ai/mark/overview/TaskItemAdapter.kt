/*
 * Backs a RecyclerView of task rows with the list held in mDataList. refreshData replaces the
 * list, addData appends to it and clear empties it, and each one ends in notifyDataSetChanged so
 * the whole list redraws. Rows are inflated into TaskItemHolder and then bound by position.
 */
package com.zenreren.ai.mark.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.mark.R
import com.zenreren.ai.mark.overview.bean.TaskInfoWrapper

class TaskItemAdapter : RecyclerView.Adapter<TaskItemHolder>(), AdapterUtil {
    val mDataList = arrayListOf<TaskInfoWrapper.TaskInfo>()

    fun getItem(position: Int): TaskInfoWrapper.TaskInfo {
        return mDataList[position]
    }

    /**
     * Clears first and then goes through addData, so a single notify covers both steps.
     */
    fun refreshData(dataList: ArrayList<TaskInfoWrapper.TaskInfo>) {
        mDataList.clear()
        addData(dataList)
    }

    fun addData(dataList: ArrayList<TaskInfoWrapper.TaskInfo>) {
        mDataList.addAll(dataList)
        mDataList.trimToSize()
        notifyDataSetChanged()
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskItemHolder {
        return TaskItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ai_mark_app_activity_overview_item_task,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TaskItemHolder, position: Int) {
        val info = mDataList[position]
        // Uses nameRich when it is not null and otherwise falls back to taskName.
        holder.tv_name.text = info.nameRich ?: info.taskName
        holder.tv_time.text = info.endDate
        // Both count lines are built from a label, the count as text and a unit through the
        // AdapterUtil helpers.
        holder.tv_submit_num.text = setBlueMsg("交卷", info.submitNum.toString(), "次")
        holder.tv_no_score.text = setOrangeMsg("未出分", info.unmarkNum.toString(), "次")
        // A submitNum of 0 hides the arrow with GONE, which also frees its space, and any positive
        // count shows it.
        if (info.submitNum > 0) {
            holder.iv_arrow.visibility = View.VISIBLE
        } else {
            holder.iv_arrow.visibility = View.GONE
        }
    }
}
