/*
 * Shows a score analysis as a list of labeled statistic cells. refresh turns the analysis's ten
 * fields into formatted strings paired with Chinese labels, drops empty ones and redraws the list.
 * onBindViewHolder then sets divider and unit visibility by row position alone.
 */
package com.zenreren.ai.test.teacher.ui.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.test.base.lib.NumberUtil
import com.zenreren.ai.test.base.lib.Util
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.SocreAnalysis

class TopAdapter : RecyclerView.Adapter<TopHolder>() {

    /**
     * Rows on screen. Each refresh call replaces all of them, and getItemCount and
     * onBindViewHolder read them.
     */
    private val dataList = ArrayList<TopInfo>()

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(scoreAnalysis: SocreAnalysis.ScoreAnalysis) {
        dataList.clear()

        // The first seven values are formatted to one decimal here. The last three are taken as
        // they are and may be reformatted in the loop below.
        val dataArray = scoreAnalysis.run {
            arrayOf(
                Util.format1point(totalScore),
                Util.format1point(maxScore),
                Util.format1point(minScore),
                Util.format1point(midScore),
                Util.format1point(avgScore),
                Util.format1point(stdDeviation),
                Util.format1point(variance),
                splitHalfReliability,
                homeWorkRelation,
                classPeformenceRelation,
            )
        }

        val names = arrayOf(
            "总分",
            "最高分",
            "最低分",
            "中位数",
            "平均分",
            "标准差",
            "方差",
            "分半信度",
            "作业相关系数",
            "课堂表现相关系数"
        )


        for (i in dataArray.indices) {
            // An empty value produces no row, so each later entry moves up one position.
            if (!TextUtils.isEmpty(dataArray[i])) {
                // Correlation and reliability values are shown with two decimals
                if ((i >= 7) && NumberUtil.isNumeric(dataArray[i])) {
                    dataArray[i] = Util.format2point(dataArray[i]!!.toDouble())
                }

                if (i == 4) {
                    dataList.add(TopInfo(dataArray[i]!!, names[i]))
                } else {
                    dataList.add(TopInfo(dataArray[i]!!, names[i]))
                }
            }
        }
        // Drops spare capacity left over from an earlier, longer refresh.
        dataList.trimToSize()
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.ai_tea_fragment_score_count_top_item,
            parent,
            false
        )
        return TopHolder(view)
    }

    override fun onBindViewHolder(holder: TopHolder, position: Int) {
        // With all ten rows present, the divider is hidden on the median (position 3) and on
        // split-half reliability (position 7).
        holder.v_line.visibility =
            if (position == 3 || position == 7) View.GONE else View.VISIBLE

        val info = dataList[position]

        holder.tv_item_title.text = info.name
        holder.tv_item_value.text = info.number
        // With all rows present, the unit shows only at positions 0, 1, 2 and 4: total, highest,
        // lowest and average. Position 5, the standard deviation, hides it.
        holder.tv_item_unit.visibility = if (position > 4 || position == 3) View.GONE else View.VISIBLE
    }
}
