/*
 * Shows the answer-sheet cells for one question type (indexA) of a CognitiveBean, one cell per
 * sub-question, each labelled with its new sort number and coloured by analysis state and score
 * rate. Each bind builds the label, appends it to indexList, then looks up the question and
 * sub-question whose newSortIndex matches that entry. A tap reports the type, question and
 * sub-question indexes to the listener, which must be set before any tap.
 */
package com.zenreren.answer.view.xgPaResultView.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvXgAdapterAnswersheetChildBinding
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder

class XgPaResultAnswerSheetChildAdapter(
    val context: Context,
    val cognitiveBean: CognitiveBean,
    var indexA:Int
) : XBaseRecyclerAdapter<EvXgAdapterAnswersheetChildBinding>() {

    /**
     * Filled in bind order; the lookups read indexList[position], so that entry must already
     * exist.
     */
    var indexList: MutableList<String> = ArrayList()//小题新排序

    override fun onBindingView(viewGroup: ViewGroup?): EvXgAdapterAnswersheetChildBinding {
        return EvXgAdapterAnswersheetChildBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: XBaseRecyclerHolder<EvXgAdapterAnswersheetChildBinding>,
        position: Int
    ) {

        @SuppressLint("SetTextI18n") val tv_sort_index = holder.viewBinding.TvSortIndex
        // Every cell starts from the first sub-question label of the type's first question.
        var newSortIndex = cognitiveBean.typeList!![indexA].quesList!![0].sortIndexList!![0].newSortIndex
        // Numeric labels are offset by position, e.g. "5" becomes "7" at position 2; labels with
        // "-" stay the same on every cell.
        if (!newSortIndex!!.contains("-")){
            newSortIndex =  (newSortIndex.toInt() + position).toString()
        }
        indexList.add(newSortIndex)//小题新排序

        // 定位该位置对应的大题与小题下标
        var indexB = positionReturnIndexB(cognitiveBean, position)
        var indexC = positionReturnIndexC(cognitiveBean, position)
        // 小题得分评级
        var scoreRate = cognitiveBean.typeList!![indexA].quesList!![indexB].sortIndexList!![indexC].scoreRate
        // 小题解析状态
        val state = cognitiveBean.typeList!![indexA].quesList!![indexB].sortIndexList!![indexC].state

        if (newSortIndex.contains("-")){
            tv_sort_index.text = " " + newSortIndex + " "
        }else{
            tv_sort_index.text = newSortIndex
        }

        // State -1 or 0 is blue whatever the score; otherwise a rate of at least 0.6 is green and
        // lower is red.
        if (state==-1||state==0){
            tv_sort_index.setBackgroundResource(R.drawable.button_round_blue)//蓝色
        }else{
            if (scoreRate!! >= 0.6) {
                tv_sort_index.setBackgroundResource(R.drawable.button_round_green)
            } else {
                tv_sort_index.setBackgroundResource(R.drawable.button_round_red)//mistake
            }
        }
        holder.viewBinding.TvSortIndex.setTextColor(Color.WHITE)
        holder.viewBinding.TvSortIndex.setOnClickListener {
            // indexC is recomputed at tap time, while indexB keeps its bind-time value.
            indexC = positionReturnIndexC(cognitiveBean, position)
            clickChilidListener!!.onClick(indexA,indexB,indexC)
        }
    }

    override fun getItemCount(): Int {
        // genreID "48" gives one cell; otherwise the count is the total of all sortIndexList
        // sizes, e.g. 2 and 3 give 5.
        return if (cognitiveBean.typeList!![indexA].quesList!![0].genreID == "48") {//题型48只显示一项
            1
        } else {
            var count = 0
            for (i in cognitiveBean.typeList!![indexA].quesList!!.indices) {
                count += cognitiveBean.typeList!![indexA].quesList!![i].sortIndexList!!.size
            }
            count
        }
    }


    private var clickChilidListener : OnClickChildListener? = null

    fun setClickChildListener(clickListener: OnClickChildListener?) {
        this.clickChilidListener = clickListener
    }

    interface OnClickChildListener {
        fun onClick(index_A: Int, index_B: Int, index_C: Int)
    }


    /**
     * Returns the first question holding a newSortIndex equal to indexList[position], or 0 when
     * nothing matches.
     */
    private fun positionReturnIndexB(cognitiveBean: CognitiveBean, position: Int):Int{
        cognitiveBean.typeList?.get(indexA)?.quesList!!.forEachIndexed { index_B, element ->
            element.sortIndexList!!.forEachIndexed { index_C, element ->
                if (indexList[position] == element.newSortIndex){
                    return index_B
                }
            }
        }
        return 0
    }

    /**
     * Same scan, but returns the index inside sortIndexList; lists ["5","6"] and ["7"] with label
     * "7" give 0 here and 1 from positionReturnIndexB.
     */
    private fun positionReturnIndexC(cognitiveBean: CognitiveBean, position: Int):Int{
        cognitiveBean.typeList?.get(indexA)?.quesList!!.forEachIndexed { index_B, element ->
            element.sortIndexList!!.forEachIndexed { index_C, element ->
                if (indexList[position] == element.newSortIndex){
                    return index_C
                }
            }
        }
        return 0
    }

}
