/*
 * Lays out an answer sheet grid for the first entry of typeList: each cell is one question or one
 * answer item, labelled with its sort index and coloured by its answered or scored state. Each
 * cell position is mapped to an index triple (question, child, item) into quesList, childList and
 * itemList. The mapping walks the nested lists in order, counting either children or items
 * depending on sortIndexType. Tapping a cell passes that triple to the registered
 * OnClickChildListener.
 */
package com.zenreren.answer.view.xgSaResultView.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvXgAdapterAnswersheetChildBinding
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder

/**
 * Desc:  答题卡适配器
 */
class XgSaResultAnswerSheetChildAdapter(
    val context: Context,
    val cognitiveBean: CognitiveBean
) : XBaseRecyclerAdapter<EvXgAdapterAnswersheetChildBinding>() {
    /**
     * Must be set before any cell is tapped, since the click handler dereferences it with !!.
     */
    private var clickChilidListener: OnClickChildListener? = null//点击监听

    //创建布局
    override fun onBindingView(viewGroup: ViewGroup?): EvXgAdapterAnswersheetChildBinding {
        return EvXgAdapterAnswersheetChildBinding.inflate(
            LayoutInflater.from(viewGroup!!.context), viewGroup, false
        )
    }

    private var sortIndexType = ""// sortIndexType 为 "0" 时按小题定位，否则按每个作答项定位

    //关联数据
    override fun onBindingData(holder: XBaseRecyclerHolder<EvXgAdapterAnswersheetChildBinding>, position: Int) {
        // Assigned before the three position lookups below because they read this field; it comes
        // from the first child of the first question, so one counting mode applies to the whole
        // sheet.
        sortIndexType = cognitiveBean.typeList!![0].quesList!![0].childList!![0].sortIndexType!!

        // For example, in item mode with question 0 holding child 0 with two items and child 1
        // with one item, position 2 maps to (0, 1, 0).
        var indexA = position_return_indexA(cognitiveBean, position)
        var indexB = position_return_indexB(cognitiveBean, position)
        var indexC = position_return_indexC(cognitiveBean, position)

        //该题型单独处理
        if (cognitiveBean.typeList!![0].quesList!![indexA].genreID == "22") {
            //重新计算
            indexA = getIndexA(cognitiveBean, position)
            // If any child of the question has more than one item, the cell points at the first
            // item of the first child.
            cognitiveBean.typeList!![0].quesList!![indexA].childList!!.forEach { child ->
                if (child.itemList!!.size > 1) {
                    indexB = 0
                    indexC = 0
                }
            }
        }
        // The four values below are read from the same item selected by the triple.
        val isAnswer = cognitiveBean.typeList!![0].quesList!![indexA].childList!![indexB].itemList!![indexC].isAnswer//是否已经答题
        val state = cognitiveBean.typeList!![0].quesList!![indexA].childList!![indexB].itemList!![indexC].state//-1 和 0 时按是否已答显示
        val scoreRate = cognitiveBean.typeList!![0].quesList!![indexA].childList!![indexB].itemList!![indexC].scoreRate//答题得分率
        val sortIndex = cognitiveBean.typeList!![0].quesList!![indexA].childList!![indexB].itemList!![indexC].sortIndex!!//小题序号
        // Hyphenated labels get a space on each side.
        if (sortIndex.contains("-")) {
            holder.viewBinding.TvSortIndex.text = " $sortIndex "
        } else {
            holder.viewBinding.TvSortIndex.text = sortIndex
        }
        // States -1 and 0 show answered (blue) or unanswered (white); any other state shows green
        // when the score rate is at least 0.6, otherwise red.
        if (state == -1 || state == 0) {
            if (isAnswer) {//当前题已做
                holder.viewBinding.TvSortIndex.setBackgroundResource(R.drawable.button_round_blue)
                holder.viewBinding.TvSortIndex.setTextColor(Color.WHITE)
            } else {
                holder.viewBinding.TvSortIndex.setBackgroundResource(R.drawable.button_round_white)
                holder.viewBinding.TvSortIndex.setTextColor(Color.parseColor("#333333"))
            }
        } else if (scoreRate >= 0.6) {
            holder.viewBinding.TvSortIndex.setBackgroundResource(R.drawable.button_round_green)
            holder.viewBinding.TvSortIndex.setTextColor(Color.WHITE)
        } else {
            holder.viewBinding.TvSortIndex.setBackgroundResource(R.drawable.button_round_red)
            holder.viewBinding.TvSortIndex.setTextColor(Color.WHITE)
        }

        // The listener receives the indices as they were resolved when this cell was bound.
        holder.viewBinding.TvSortIndex.setOnClickListener {
            clickChilidListener!!.onClick(indexA, indexB, indexC)
        }
    }

    /**
     * Genre 48 on the first question makes the whole sheet a single cell.
     */
    override fun getItemCount(): Int {
        return if (cognitiveBean.typeList!![0].quesList!![0].genreID == "48") {
            //按一题计
            1
        } else {
            //quesChildNum 每一大题下的小题数
            var num = 0
            // Adds up quesChildNum for every question; each must be non-null or the !! throws.
            for (i in cognitiveBean.typeList!![0].quesList!!.indices)
                num += cognitiveBean.typeList!![0].quesList!![i].customModel?.quesChildNum!!
            num
        }
    }

    /**
     * 根据 position 计算indexA的值
     */
    private fun getIndexA(cognitiveBean: CognitiveBean?, position: Int): Int {
        // Finds the question whose cumulative range of quesChildNum contains position. For
        // example, with counts 3 and 2, positions 0–2 give 0 and positions 3–4 give 1.
        var quesChildNum = 0
        var quesNum = 0
        var lastQuesNum = 0
        for (i in cognitiveBean!!.typeList!![0].quesList!!.indices) {
            quesChildNum =
                cognitiveBean.typeList!![0].quesList!![i].customModel!!.quesChildNum!! + quesNum
            // The range is half-open: it includes its start and excludes its end.
            if (quesNum <= position && position < quesChildNum) {
                return i
            }
            lastQuesNum = quesNum
            quesNum = quesChildNum
        }
        return lastQuesNum
    }

    /**
     * Walks the questions in order, counting one step per child when sortIndexType is "0" and one
     * step per item otherwise, and returns the question index at which the count reaches position.
     */
    private fun position_return_indexA(cognitiveBean: CognitiveBean?, position: Int): Int {
        var position_return_indexA = 0
        val quesSize = cognitiveBean!!.typeList!![0].quesList!!.size
        if (sortIndexType == "0") {
            var positionSum = -1//当前循环到的索引
            // Child mode has no early return; the match is recorded and the loop runs to the end.
            // For example, with 2 and 3 children, position 3 gives question 1.
            cognitiveBean.typeList!![0].quesList!!.forEachIndexed { indexA, ques ->
                cognitiveBean.typeList!![0].quesList!![indexA].childList!!.forEachIndexed { indexB, child ->
                    positionSum++
                    if (position == positionSum) {
                        position_return_indexA = indexA
                    }
                }
            }
        } else {
            // Item mode returns as soon as the running count hits position.
            var positionSum = -1
            for (indexA in 0 until quesSize) {
                val childSize = cognitiveBean.typeList!![0].quesList!![indexA].childList!!.size
                for (indexB in 0 until childSize) {
                    val itemSize = cognitiveBean.typeList!![0].quesList!![indexA].childList!![indexB].itemList!!.size
                    for (indexC in 0 until itemSize) {
                        positionSum++
                        if (position == positionSum) {
                            return indexA
                        }
                    }
                }
            }
        }
        // Returns 0 when no step matches.
        return position_return_indexA
    }

    /**
     * Follows the same walk as position_return_indexA but yields the child index, so the two
     * always agree for a given position and mode.
     */
    private fun position_return_indexB(cognitiveBean: CognitiveBean?, position: Int): Int {
        var position_return_indexB = 0
        val quesSize = cognitiveBean!!.typeList!![0].quesList!!.size
        if (sortIndexType == "0") {
            var positionSum = -1
            cognitiveBean.typeList!![0].quesList!!.forEachIndexed { indexA, ques ->
                cognitiveBean.typeList!![0].quesList!![indexA].childList!!.forEachIndexed { indexB, child ->
                    positionSum++
                    if (position == positionSum) {
                        position_return_indexB = indexB
                    }
                }
            }
        } else {
            var positionSum = -1
            for (indexA in 0 until quesSize) {
                val childSize = cognitiveBean.typeList!![0].quesList!![indexA].childList!!.size
                for (indexB in 0 until childSize) {
                    val itemSize = cognitiveBean.typeList!![0].quesList!![indexA].childList!![indexB].itemList!!.size
                    for (indexC in 0 until itemSize) {
                        positionSum++
                        if (position == positionSum) {
                            return indexB
                        }
                    }
                }
            }
        }
        return position_return_indexB
    }

    /**
     * Yields the item index from the same item walk.
     */
    private fun position_return_indexC(cognitiveBean: CognitiveBean?, position: Int): Int {
        var position_return_indexC = 0
        val quesSize = cognitiveBean!!.typeList!![0].quesList!!.size
        // In child mode there is no item step, so the result stays 0 and each cell stands for the
        // child's first item.
        if (sortIndexType != "0") {
            var positionSum = -1
            for (indexA in 0 until quesSize) {
                val childSize = cognitiveBean.typeList!![0].quesList!![indexA].childList!!.size
                for (indexB in 0 until childSize) {
                    val itemSize = cognitiveBean.typeList!![0].quesList!![indexA].childList!![indexB].itemList!!.size
                    for (indexC in 0 until itemSize) {
                        positionSum++
                        if (position == positionSum) {
                            return indexC
                        }
                    }
                }
            }
        }
        return position_return_indexC
    }

    //设置选题点击监听
    fun setClickChildListener(clickChilidListener: OnClickChildListener?) {
        // Passing null removes the listener, and a later tap would then throw.
        this.clickChilidListener = clickChilidListener
    }

    //点击选题
    interface OnClickChildListener {
        /**
         * Receives question, child and item indices into typeList[0].
         */
        fun onClick(index_A: Int, index_B: Int, index_C: Int)
    }

}
