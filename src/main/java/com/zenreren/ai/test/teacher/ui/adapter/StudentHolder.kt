/*
 * Holds references to the views of one student list row so binding code can update the name, score
 * and pass controls without searching the view tree again. All references are filled in init from
 * the item view given to the constructor.
 */
package com.zenreren.ai.test.teacher.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.teacher.R

/**
 * 学生Holder
 */
class StudentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //姓名
    var tv_name: TextView
    //违纪
    var iv_fraud_state: ImageView
    //班级
    var tv_class: TextView

    //状态
    var tv_state: TextView

    //分数
    var tv_score: TextView

    //分数修改
    var tv_score_adjust: TextView

    //箭头
    var iv_arrow: ImageView

    //线条
    var line_stu: View

    //分数修改布局
    var layout_adjust: View

    //通过布局
    var layout_pass: View

    //不通过布局
    var layout_un_pass: View

    //通过图片
    var iv_pass: ImageView

    //不通过图片
    var iv_un_pass: ImageView

    /**
     * Lookups run once per holder, and a recycled holder reuses these references for each student
     * row it shows afterwards.
     */
    init {
        tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        iv_fraud_state = itemView.findViewById<ImageView>(R.id.iv_fraud_state)
        tv_class = itemView.findViewById<TextView>(R.id.tv_class)
        tv_state = itemView.findViewById<TextView>(R.id.tv_state)
        tv_score = itemView.findViewById<TextView>(R.id.tv_score)

        tv_score_adjust = itemView.findViewById<TextView>(R.id.tv_score_adjust)
        iv_arrow = itemView.findViewById<ImageView>(R.id.iv_arrow)
        line_stu = itemView.findViewById<View>(R.id.line_stu)

        layout_adjust = itemView.findViewById<View>(R.id.layout_adjust)
        layout_pass = itemView.findViewById<View>(R.id.layout_pass)
        layout_un_pass = itemView.findViewById<View>(R.id.layout_un_pass)
        iv_pass = itemView.findViewById<ImageView>(R.id.iv_pass)
        iv_un_pass = itemView.findViewById<ImageView>(R.id.iv_un_pass)
    }
}
