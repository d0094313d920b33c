/*
 * Binds one student row of a preview-task follow-up list from TraceStudent, reusing the shared row
 * layout. The third column shows learnProcessStr rather than a score. markedState 0 to 3 selects
 * the status label, the colours, and whether pyIv or lookIv is visible. This adapter never touches
 * tv_operate.
 */
package com.zenreren.teacher.follow.preiview

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.teacher.R
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse

class PreTaskStuInfoAdapter(stuInfos: MutableList<TraceStuInfoResponse.TraceStudent>) :
    BaseQuickAdapter<TraceStuInfoResponse.TraceStudent, BaseViewHolder>(R.layout.tea_layout_task_stu_info_pre, stuInfos) {

    override fun convert(
        holder: BaseViewHolder,
        item: TraceStuInfoResponse.TraceStudent
    ) {
        val stuNameTv = holder.getView<TextView>(R.id.stunameTv)
        val stuIdTv = holder.getView<TextView>(R.id.stuIdTv)
        val correctTv = holder.getView<TextView>(R.id.correctTv)
        val stateTv = holder.getView<TextView>(R.id.stateTv)
        val lookIv = holder.getView<ImageView>(R.id.lookIv)
        val pyIv = holder.getView<ImageView>(R.id.pyIv)
        stuNameTv.text = item.studentName
        stuIdTv.text = item.studentID
        // learnProcessStr is written before the switch, so every state, including unmatched
        // values, shows it; only its colour varies by state.
        correctTv.text = item.learnProcessStr
        // lookIv is visible in states 0, 1 and 3 and pyIv only in state 2, so exactly one icon
        // shows for each handled state. Values outside 0 to 3 keep the recycled row's previous
        // colours, label and icons.
        when (item.markedState) {
            0 -> { //未提交
                stateTv.setTextColor(Color.parseColor("#999999"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "未提交"
                pyIv.visibility = View.GONE
                lookIv.visibility = View.VISIBLE
            }

            1 -> { //智能评阅中;
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "智能评阅中"
                pyIv.visibility = View.GONE
                lookIv.visibility = View.VISIBLE
            }

            2 -> {
                //待评阅;
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "待评阅"
                pyIv.visibility = View.VISIBLE
                lookIv.visibility = View.GONE
            }

            3 -> {  //"已评阅";
                stateTv.setTextColor(Color.parseColor("#999999"))
                correctTv.setTextColor(Color.parseColor("#333333"))
                stateTv.text = "已评阅"
                // This writes the same learnProcessStr already set before the switch; what changes
                // in this state is its colour, #333333.
                correctTv.text = item.learnProcessStr
                pyIv.visibility = View.GONE
                lookIv.visibility = View.VISIBLE
            }

        }

    }
}
