/*
 * Shows student exam records in a RecyclerView, one row per TrackExamInfoFromRoom. The adapter
 * owns a private list that refreshData replaces and addData appends to. Both end in a full
 * notifyDataSetChanged, so every row is rebound rather than animated. Binding turns each record's
 * isMarking state into a status label, a score text and one color shared by both views.
 */
package com.zenreren.ai.test.teacher.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.base.lib.Util
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.TrackExamInfoFromRoom

class ExamStuListAdapter : RecyclerView.Adapter<ExamStuListHolder>() {

    /**
     * COLORS is indexed directly by isMarking, so its order must match the when branches in
     * onBindViewHolder.
     */
    companion object {
        // 按状态(isMarking)取颜色：
        // 0 未开考, 1 未登录, 2 缺考, 3 进行中, 4 评阅中, 5 已通过, 6 未通过
        private val COLORS = arrayOf(
            Color.parseColor("#999999"),
            Color.parseColor("#999999"),
            Color.parseColor("#f02808"),
            Color.parseColor("#0099ff"),
            Color.parseColor("#0099ff"),
            Color.parseColor("#4ea221"),
            Color.parseColor("#ff8001")
        )
    }

    private val mDataList = ArrayList<TrackExamInfoFromRoom>()

    /**
     * Clears first and then reuses addData, so a single notification covers the whole replacement.
     */
    fun refreshData(dataList: ArrayList<TrackExamInfoFromRoom>) {
        mDataList.clear()
        addData(dataList)
    }

    fun addData(dataList: ArrayList<TrackExamInfoFromRoom>) {
        mDataList.addAll(dataList)
        // trimToSize drops spare capacity left over from earlier, larger lists.
        mDataList.trimToSize()
        notifyDataSetChanged()
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
     */
    fun getItem(position: Int): TrackExamInfoFromRoom {
        return mDataList[position]
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamStuListHolder {
        return ExamStuListHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ai_tea_activity_exam_stu_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ExamStuListHolder, position: Int) {
        val room = mDataList[position]

        holder.tv_name.text = room.studentName

        holder.tv_class.text = room.className
        // Formatted once up front but shown only for states 2, 5 and 6; the other states show "--"
        // in place of a score.
        val text = Util.format1point(room.currentScore)
        // Each branch sets both the text and the color of both views, because a recycled holder
        // still carries the values of the row it showed before.
        when (room.isMarking) {
            0 -> {
                holder.tv_score.text = "--"
                holder.tv_score.setTextColor(COLORS[0])
                holder.tv_state.text = "未开考"
                holder.tv_state.setTextColor(COLORS[0])
            }
            1 -> {
                holder.tv_score.text = "--"
                holder.tv_score.setTextColor(COLORS[1])
                holder.tv_state.text = "未登录"
                holder.tv_state.setTextColor(COLORS[1])
            }
            2 -> {
                holder.tv_score.text = text
                holder.tv_score.setTextColor(COLORS[2])
                holder.tv_state.text = "缺考"
                holder.tv_state.setTextColor(COLORS[2])
            }
            3 -> {
                holder.tv_score.text = "--"
                holder.tv_score.setTextColor(COLORS[3])
                holder.tv_state.text = "进行中"
                holder.tv_state.setTextColor(COLORS[3])
            }
            4 -> {
                holder.tv_score.text = "--"
                holder.tv_score.setTextColor(COLORS[4])
                holder.tv_state.text = "评阅中"
                holder.tv_state.setTextColor(COLORS[4])
            }
            5 -> {
                holder.tv_score.text = text
                holder.tv_score.setTextColor(COLORS[5])
                holder.tv_state.text = "已通过"
                holder.tv_state.setTextColor(COLORS[5])
            }
            6 -> {
                holder.tv_score.text = text
                holder.tv_score.setTextColor(COLORS[6])
                holder.tv_state.text = "未通过"
                holder.tv_state.setTextColor(COLORS[6])
            }
        }
    }
}
