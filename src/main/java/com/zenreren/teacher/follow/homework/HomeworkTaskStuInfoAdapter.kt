/*
 * Binds one student row of a homework follow-up list from HomeworkTraceStuInfo, using the same row
 * layout as the other follow-up adapters. Name and ID are copied, then markedState chooses the
 * status label and colour, the score column, and which single action view among pyIv, lookIv and
 * tv_operate is visible. There is no per-item hide flag here, and an extra state 10 is handled
 * beside states 0 to 3.
 */
package com.zenreren.teacher.follow.homework

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils
import com.zenreren.teacher.R
import com.zenreren.teacher.homework.entry.TraceHWStuResponse.HomeworkTraceStuInfo

class HomeworkTaskStuInfoAdapter(stuInfos: MutableList<HomeworkTraceStuInfo>) :
    BaseQuickAdapter<HomeworkTraceStuInfo, BaseViewHolder>(R.layout.tea_layout_task_stu_info_pre, stuInfos) {

    override fun convert(
        holder: BaseViewHolder,
        item: HomeworkTraceStuInfo
    ) {
        val stuNameTv = holder.getView<TextView>(R.id.stunameTv)
        val stuIdTv = holder.getView<TextView>(R.id.stuIdTv)
        val correctTv = holder.getView<TextView>(R.id.correctTv)
        val stateTv = holder.getView<TextView>(R.id.stateTv)
        val lookIv = holder.getView<ImageView>(R.id.lookIv)
        val pyIv = holder.getView<ImageView>(R.id.pyIv)
        val operateTv = holder.getView<TextView>(R.id.tv_operate)
        stuNameTv.text = item.stuName
        stuIdTv.text = item.stuID
        // Each branch sets all three action views and both colours, because the holder is
        // recycled. A markedState outside 0, 1, 2, 3 and 10 matches nothing and keeps whatever the
        // previous item left in the row.
        when (item.markedState) {
            0 -> {
                //未提交
                stateTv.setTextColor(Color.parseColor("#999999"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "未提交"
                pyIv.visibility = View.GONE
                lookIv.visibility = View.GONE
                // tv_operate is shown only for states 0 and 1; from state 2 on, the row shows an
                // icon instead.
                operateTv.visibility = View.VISIBLE
                correctTv.text = "--"
            }

            1 -> {
                //"智能评阅中";
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "智能评阅中"
                pyIv.visibility = View.GONE
                lookIv.visibility = View.GONE
                operateTv.visibility = View.VISIBLE
                correctTv.text = "--"
            }

            2 -> {  //"待评阅";
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "待评阅"
                pyIv.visibility = View.VISIBLE
                lookIv.visibility = View.GONE
                operateTv.visibility = View.GONE
                correctTv.text = "--"
            }

            3 -> {  //"已评阅";
                stateTv.setTextColor(Color.parseColor("#999999"))
                correctTv.setTextColor(Color.parseColor("#333333"))
                stateTv.text = "已评阅"
                // Only the reviewed state shows a number, which is stuScore passed through
                // DecimalFormatUtils.RoundToTheNearestDecimalPlace1; every other handled state
                // writes "--".
                correctTv.text = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(item.stuScore)
                pyIv.visibility = View.GONE
                operateTv.visibility = View.GONE
                lookIv.visibility = View.VISIBLE
            }

            // State 10 renders like state 2, with the blue label, the grey "--" score and pyIv
            // visible, and differs only in its label text.
            10 -> {  //待审核
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "待审核"
                pyIv.visibility = View.VISIBLE
                lookIv.visibility = View.GONE
                operateTv.visibility = View.GONE
                correctTv.text = "--"
            }
        }

    }
}
