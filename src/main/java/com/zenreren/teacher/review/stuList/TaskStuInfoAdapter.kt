/*
 * Renders one row per HomeworkTraceStuInfo, turning markedState into a status label, two text
 * colours, a score and which one of three row views is visible. The mapping lives only in the when
 * on markedState: states 0 and 1 show unableTv, states 2 and 10 show pyIv, and states 3 and 4 show
 * lookIv with the real score.
 */
package com.zenreren.teacher.review.stuList

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils
import com.zenreren.teacher.R
import com.zenreren.teacher.homework.entry.TraceHWStuResponse

class TaskStuInfoAdapter(stuInfos: MutableList<TraceHWStuResponse.HomeworkTraceStuInfo>) :
    BaseQuickAdapter<TraceHWStuResponse.HomeworkTraceStuInfo, BaseViewHolder>(
        R.layout.tea_layout_task_stu_info, stuInfos
    ) {


    override fun convert(holder: BaseViewHolder, item: TraceHWStuResponse.HomeworkTraceStuInfo) {
        val stunameTv = holder.getView<TextView>(R.id.stunameTv)
        val stuIdTv = holder.getView<TextView>(R.id.stuIdTv)
        val scoreTv = holder.getView<TextView>(R.id.scoreTv)
        val stateTv = holder.getView<TextView>(R.id.stateTv)
        val lookIv = holder.getView<ImageView>(R.id.lookIv)
        val pyIv = holder.getView<ImageView>(R.id.pyIv)
        val unableTv = holder.getView<TextView>(R.id.unableTv)




        stunameTv.text = item.stuName
        stuIdTv.text = item.stuID

        // Each branch sets both colours, both texts and all three visibilities, because holders
        // are recycled and a partly set row would keep the previous student's state. A markedState
        // outside 0–4 and 10 matches no branch, so only the name and ID are updated for that row.
        when (item.markedState) {
            0 -> {
                stateTv.setTextColor(Color.parseColor("#999999"))
                scoreTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "未提交"
                scoreTv.text = "--"
                unableTv.visibility = View.VISIBLE
                pyIv.visibility = View.GONE
                lookIv.visibility = View.GONE
            }
            1 -> {
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                scoreTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "智能评阅中"
                scoreTv.text = "--"
                unableTv.visibility = View.VISIBLE
                pyIv.visibility = View.GONE
                lookIv.visibility = View.GONE

            }
            2 -> {
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                scoreTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "待评阅"
                scoreTv.text = "--"
                unableTv.visibility = View.GONE
                pyIv.visibility = View.VISIBLE
                lookIv.visibility = View.GONE
            }
            // Only states 3 and 4 show a score, formatted from stuScore by
            // RoundToTheNearestDecimalPlace1 and drawn in #333333; every other handled state shows
            // "--" in #999999.
            3, 4 -> {
                stateTv.setTextColor(Color.parseColor("#999999"))
                scoreTv.setTextColor(Color.parseColor("#333333"))
                stateTv.text = "已评阅"
                scoreTv.text = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(item.stuScore)
                unableTv.visibility = View.GONE
                pyIv.visibility = View.GONE
                lookIv.visibility = View.VISIBLE
            }
            // State 10 shows the same views and colours as state 2 and differs only in its label.
            10 -> {
                stateTv.setTextColor(Color.parseColor("#0099FF"))
                scoreTv.setTextColor(Color.parseColor("#999999"))
                stateTv.text = "待审核"
                scoreTv.text = "--"
                unableTv.visibility = View.GONE
                pyIv.visibility = View.VISIBLE
                lookIv.visibility = View.GONE
            }
        }


    }
}
