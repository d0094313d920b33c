/*
 * Lists a paper's questions, mixing big-question headers with small-question rows. refreshData
 * replaces the items, and each item's dataType picks its row kind: 1 means a PaperBigItem header,
 * any other value a PaperSmallItem row. onCreateViewHolder and onBindViewHolder both branch on
 * that value. An item's dataType and its class must therefore agree, or the casts fail.
 */
package com.zenreren.ai.test.teacher.ui.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.test.base.lib.NumberUtil
import com.zenreren.ai.test.base.lib.Util
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.PaperAnalysisInfo
import com.zenreren.ai.test.teacher.bean.paper.PaperBigItem
import com.zenreren.ai.test.teacher.bean.paper.PaperSmallItem
import com.zenreren.ai.test.teacher.ui.adapter.IPaper

import kotlin.math.roundToInt

/**
 * 试卷分析
 */
class PaperAnalysisAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList = ArrayList<IPaper>()

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list
     * show only after the next refresh.
     */
    fun refreshData(dataList: ArrayList<IPaper>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        this.dataList.trimToSize()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].dataType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View
        // Any viewType other than 1 falls through to the small-question layout.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.ai_tea_fragment_paper_analysis_0, parent, false)
            return PaperAnalysisHolder(v)
        }
        v = LayoutInflater.from(parent.context).inflate(R.layout.ai_tea_fragment_paper_analysis_1, parent, false)
        return PaperAnalysisItemHolder(v)
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            val holder = viewHolder as PaperAnalysisHolder
            val paperBigItem = dataList[position] as PaperBigItem
            // 大题
            val kindQuestion = paperBigItem.kindQuestion
            // 大题序号
            holder.tv_index.text = "第" + NumberUtil.numberToCH(kindQuestion.kindIndex) + "大题"
            // 大题标题
            holder.tv_name.text = kindQuestion.kindName
            //(共5题，共50分)
            holder.tv_msg.text = "(共" + paperBigItem.questionNumber + "题，共" + (Util.format1point(kindQuestion.totalScore)) + "分)"
        } else {
            val holder = viewHolder as PaperAnalysisItemHolder
            val paperSmallItem = dataList[position] as PaperSmallItem
            val indexQuestion = paperSmallItem.indexQuestion
            holder.tv_index.text = "第" + indexQuestion.index + "小题"
            holder.tv_msg.text = "(总分" + (Util.format1point(indexQuestion.totalScore)) + "分)"
            // Average score over full marks as a rounded percent, for example avgScore 7.5 of
            // totalScore 10 gives 75, shown as 75%.
            val scoreRate = (indexQuestion.avgScore / indexQuestion.totalScore * 100).roundToInt()
            holder.tv_score_rate.text = "$scoreRate%"
            // 根据 isRight 显示颜色
            holder.tv_score_rate.setTextColor(if (paperSmallItem.isRight) COLOR_GOOD else COLOR_BAD)
        }
    }

    /**
     * Parsed once for all rows: blue for the rate of an item marked isRight, orange otherwise.
     */
    companion object {
        private val COLOR_GOOD = Color.parseColor("#0099ff")
        private val COLOR_BAD = Color.parseColor("#ff8001")
    }
}
