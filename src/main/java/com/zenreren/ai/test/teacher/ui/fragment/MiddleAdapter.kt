/*
 * Turns grade distributions into up to five score-band rows. refresh rebuilds the row list,
 * labelling entries in order from 优秀 to 不及格. It also returns each band's rate so the caller can
 * reuse it. onBindViewHolder styles rows by position: a colour swatch per band and a gap above
 * every row but the first.
 */
package com.zenreren.ai.test.teacher.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Util
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.SocreAnalysis

class MiddleAdapter : RecyclerView.Adapter<MiddleHolder>() {
    /**
     * Filled only by refresh, one entry per grade name, so it never holds more than five rows.
     */
    private val dataList = ArrayList<MiddleInfo>()

    /**
     * 刷新
     */
    fun refresh(gradeDistributions: ArrayList<SocreAnalysis.GradeDistribution>): FloatArray {
        dataList.clear()

        // Sized by the input rather than the name list, so only the first five rates are copied
        // and any later slots stay 0.
        val gradeList = FloatArray(gradeDistributions.size)
        val nameList = arrayOf("优秀", "良好", "中等", "及格", "不及格")

        val size = nameList.size
        for (i in 0 until size) {
            if (i < gradeDistributions.size) {
                val item = gradeDistributions[i]
                // 区间
                val range = item.botD.toString() + "分" + "-" + item.topD + "分"
                // 人数
                // 占比
                val rate = "人数:" + item.num + " 占比:" + Util.format1point(item.rate * 100)
                // With botD 80, topD 90, num 12 and rate 0.25, the row reads 80分-90分 and 人数:12
                // followed by 25.0 run through Util.format1point.
                val middleInfo = MiddleInfo(nameList[i], range, rate)
                dataList.add(middleInfo)
                gradeList[i] = item.rate.toFloat()
            }
        }
        dataList.trimToSize()
        notifyDataSetChanged()
        return gradeList
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiddleHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.ai_tea_fragment_score_count_middle_item, parent, false)
        return MiddleHolder(v)
    }

    override fun onBindViewHolder(holder: MiddleHolder, position: Int) {
        val layoutParams = holder.v_tip.layoutParams as ConstraintLayout.LayoutParams
        // Holders are recycled with their old params, so both branches set the margin: 0 for the
        // first row, 10 dp scaled by Constant.DP otherwise.
        if (position > 0) {
            layoutParams.topMargin = (10 * Constant.DP).toInt()
        } else {
            layoutParams.topMargin = 0
        }
        holder.v_tip.layoutParams = layoutParams
        // Swatch colour follows the fixed grade order, and since refresh stops at five rows the
        // empty else branch is not reached.
        when (position) {
            0 -> holder.v_tip.setBackgroundResource(R.drawable.ai_tea_shape_fragment_score_count_color_0)
            1 -> holder.v_tip.setBackgroundResource(R.drawable.ai_tea_shape_fragment_score_count_color_1)
            2 -> holder.v_tip.setBackgroundResource(R.drawable.ai_tea_shape_fragment_score_count_color_2)
            3 -> holder.v_tip.setBackgroundResource(R.drawable.ai_tea_shape_fragment_score_count_color_3)
            4 -> holder.v_tip.setBackgroundResource(R.drawable.ai_tea_shape_fragment_score_count_color_4)
            else -> {
            }
        }
        val middleInfo = dataList[position]
        holder.tv_rank_name.text = middleInfo.name
        holder.tv_rank_range.text = middleInfo.range
        holder.tv_rank_rate.text = middleInfo.rate
    }
}
