/*
 * Fills one list row per TraceStudent with name, ID, learnedTime passed through TimeUtils,
 * learnProcessStr, and a key-point count whose text and colour depend on keyPointNum.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.taskDetails

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.teacher.R
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse

import zenreren.com.learningbaselib.utils.TimeUtils

class PreAnalysisTaskStuInfoAdapter(stuInfos: MutableList<TraceStuInfoResponse.TraceStudent>) :
    BaseQuickAdapter<TraceStuInfoResponse.TraceStudent, BaseViewHolder>(
        R.layout.tea_layout_task_stu_info_pre_analysis, stuInfos
    ) {


    override fun convert(holder: BaseViewHolder, item: TraceStuInfoResponse.TraceStudent) {

        val stunameTv = holder.getView<TextView>(R.id.stunameTv)
        val stuIdTv = holder.getView<TextView>(R.id.stuIdTv)
        val learnTimeTv = holder.getView<TextView>(R.id.learnTimeTv)
        val correctTv = holder.getView<TextView>(R.id.correctTv)
        val lookIv = holder.getView<ImageView>(R.id.lookIv)
        val keypointTv = holder.getView<TextView>(R.id.keypointTv)

        stunameTv.text = item.studentName
        stuIdTv.text = item.studentID
        // learnedTime is turned into an Int before TimeUtils formats it.
        learnTimeTv.text = TimeUtils.getMinAnSecondForSecond(item.learnedTime.toInt())
        correctTv.text = item.learnProcessStr

        // Zero or negative counts show "--" in #999999, and a positive count of 3 shows "3 >" in
        // #0099ff. Both branches set text and colour, so a reused holder never keeps the other
        // branch's look.
        if (item.keyPointNum<=0){
            keypointTv.text ="--"
            keypointTv.setTextColor(Color.parseColor("#999999"))
        }else{
            keypointTv.text = "${item.keyPointNum} >"
            keypointTv.setTextColor(Color.parseColor("#0099ff"))
        }


    }
}
