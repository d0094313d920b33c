/*
 * Binds one student row of an AI-paper follow-up list. The row is hidden when isShow is false, and
 * the name and ID are copied in. markState then picks the status text and colours, the score
 * column, and which of pyIv, lookIv and tv_operate is shown. BaseQuickAdapter calls convert with
 * recycled holders, so every handled branch resets all three action views, both colours and the
 * score text.
 */
package com.zenreren.teacher.follow.homework

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils
import com.zenreren.teacher.R
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperFollowStuInfo

class AITestTaskStuInfoAdapter(stuInfos: MutableList<TeaAiPaperFollowStuInfo>) : BaseQuickAdapter<TeaAiPaperFollowStuInfo, BaseViewHolder>(
    R.layout.tea_layout_task_stu_info_pre, stuInfos) {
    override fun convert(
        holder: BaseViewHolder,
        item: TeaAiPaperFollowStuInfo
    ) {
        val stuNameTv = holder.getView<TextView>(R.id.stunameTv)
        val stuIdTv = holder.getView<TextView>(R.id.stuIdTv)
        val correctTv = holder.getView<TextView>(R.id.correctTv)
        val stateTv = holder.getView<TextView>(R.id.stateTv)
        val lookIv = holder.getView<ImageView>(R.id.lookIv)
        val pyIv = holder.getView<ImageView>(R.id.pyIv)
        val operateTv = holder.getView<TextView>(R.id.tv_operate)
        val llMain = holder.getView<LinearLayout>(R.id.ll_main)
        // Row visibility is set on every bind before the status switch, so a recycled holder that
        // was hidden for an earlier item shows again when the new item has isShow true.
        holder.itemView.visibility = if (item.isShow) View.VISIBLE else View.GONE
        stuNameTv.text = item.stuName
        stuIdTv.text = item.stuID
        // States 0 and 1 show tv_operate with "--" as the score, 2 shows only pyIv, and 3 shows
        // lookIv and the formatted stuScore. Any other markState matches no branch and leaves the
        // recycled row's previous texts, colours and visibilities in place.
        when (item.markState) {
            0 -> { //未提交
                stateTv.setTextColor(Color.parseColor("#999999"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "未提交"
                pyIv.visibility = View.GONE
                lookIv.visibility = View.GONE
                operateTv.visibility = View.VISIBLE
                correctTv.text = "--"
            }

            1 -> {//智能评阅中
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "智能评阅中"
                pyIv.visibility = View.GONE
                lookIv.visibility = View.GONE
                operateTv.visibility = View.VISIBLE
                correctTv.text = "--"
            }
            2 -> { //待评阅
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                correctTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "待评阅"
                pyIv.visibility = View.VISIBLE
                lookIv.visibility = View.GONE
                operateTv.visibility = View.GONE
                correctTv.text = "--"
            }
            3 -> {//已评阅
                stateTv.setTextColor(Color.parseColor("#999999"))
                correctTv.setTextColor(Color.parseColor("#333333"))
                stateTv.text = "已评阅"
                // A score is shown only in the reviewed state. It is stuScore passed through
                // DecimalFormatUtils.RoundToTheNearestDecimalPlace1 and drawn in the darker
                // #333333 instead of grey.
                correctTv.text = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(
                    item.stuScore
                )
                pyIv.visibility = View.GONE
                operateTv.visibility = View.GONE
                lookIv.visibility = View.VISIBLE
            }
        }
    }
}
