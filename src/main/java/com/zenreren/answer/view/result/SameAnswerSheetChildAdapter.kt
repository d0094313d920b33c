/*
 * Shows one numbered, colour-coded cell for each item under the first entry of typeList,
 * flattening the question → child → item tree into one run of positions. getItemCount sums
 * quesChildNum across questions. onBindingData turns each position back into three tree indices
 * with the three position_return_index helpers. It then reads that item's isAnswer, state and
 * scoreRate, plus its question's genreID, to pick a background. A tap reports the 1-based cell
 * number to the listener given to setClickChildListener, so that listener must be set before any
 * cell is tapped.
 */
package com.zenreren.answer.view.result

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvAdapterAnswersheetChildBinding
import com.zenreren.answer.model.bean.NewSameQuesDetail
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder

class SameAnswerSheetChildAdapter(val newSameQuesDetail: NewSameQuesDetail, val recommendState: Int) : XBaseRecyclerAdapter<EvAdapterAnswersheetChildBinding> (){
    /**
     * Refreshed from typeList[0].quesList on every bind and every count, so it always mirrors the
     * bean passed to the constructor.
     */
    private lateinit var sameQuesDetail: List<Ques>
    private var clickChilidListener: OnClickChildListener?=null

    override fun onBindingView(parent: ViewGroup?): EvAdapterAnswersheetChildBinding =
        EvAdapterAnswersheetChildBinding.inflate(LayoutInflater.from(parent!!.context),parent,false)

    override fun onBindingData(
        holder: XBaseRecyclerHolder<EvAdapterAnswersheetChildBinding>,
        position: Int
    ) {
        sameQuesDetail = newSameQuesDetail.typeList[0].quesList!!
        // Each helper walks the tree in the same order, so together the three results name one
        // item. For example, if question 0 holds children of 2 and 1 items and question 1 holds
        // one child of 2 items, position 2 gives (0,1,0) and position 3 gives (1,0,0).
        val indexA = position_return_indexA(newSameQuesDetail,position)
        val indexB = position_return_indexB(newSameQuesDetail,position)
        val indexC = position_return_indexC(newSameQuesDetail,position)
        val isAnswer = sameQuesDetail[indexA].childList!![indexB].itemList!![indexC].isAnswer
        val state = sameQuesDetail[indexA].childList!![indexB].itemList!![indexC].state
        val genreID = sameQuesDetail[indexA].genreID
        val scoreRate = sameQuesDetail[indexA].childList!![indexB].itemList!![indexC].scoreRate
        // Cell labels are 1-based, and the click handler below sends this same number.
        holder.viewBinding.TvSortIndex.text = (position+1).toString()
        // A positive state means the item was scored, so its colour follows the score; otherwise
        // blue marks an answered item and white an unanswered one.
        if (state>0){
            // Genre "14" counts any positive scoreRate as green, while every other genre needs at
            // least 0.6, so a rate of 0.5 is green here but red in the else branch.
            if (genreID=="14"){
                when(scoreRate>0){
                    true -> {
                        holder.viewBinding.TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_green)
                        holder.viewBinding.TvSortIndex.setTextColor(Color.WHITE)
                    }
                    else -> {
                        holder.viewBinding.TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_red)
                        holder.viewBinding.TvSortIndex.setTextColor(Color.WHITE)
                    }
                }
            }else{
                when(scoreRate>=0.6){
                    true -> {
                        holder.viewBinding.TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_green)
                        holder.viewBinding.TvSortIndex.setTextColor(Color.WHITE)
                    }
                    else -> {
                        holder.viewBinding.TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_red)
                        holder.viewBinding.TvSortIndex.setTextColor(Color.WHITE)
                    }
                }
            }
        }else{
            when(isAnswer){
                true -> {
                    holder.viewBinding.TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_blue)
                    holder.viewBinding.TvSortIndex.setTextColor(Color.WHITE)
                }
                else -> {
                    holder.viewBinding.TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_white)
                    holder.viewBinding.TvSortIndex.setTextColor(Color.parseColor("#333333"))
                }
            }
        }

        holder.viewBinding.TvSortIndex.setOnClickListener {
            clickChilidListener!!.onClick((position+1).toString())
        }
    }

    override fun getItemCount(): Int {
        // The count comes from quesChildNum, not from walking itemList sizes as the index helpers
        // do.
        sameQuesDetail = newSameQuesDetail.typeList[0].quesList!!
        var count = 0
        for (i in 0 until sameQuesDetail.size){
            count+=sameQuesDetail[i].quesChildNum
        }
        return count
    }

    // Index of the question that holds the flat item position
    private fun position_return_indexA(newSameQuesDetail: NewSameQuesDetail, position: Int):Int{
        val quesList = newSameQuesDetail.typeList[0].quesList!!
        // Starts at -1 so the first item visited becomes position 0.
        var count=-1
        for (i in 0 until quesList.size){
            for (j in 0 until quesList[i].childList!!.size){
                for (k in 0 until quesList[i].childList!![j].itemList!!.size){
                    count+=1
                    if (position==count) return i
                }
            }
        }
        // A position past the last item falls back to 0, as it does in the other two helpers.
        return 0
    }

    // Index of the child within its question for the flat item position
    private fun position_return_indexB(newSameQuesDetail: NewSameQuesDetail, position: Int):Int{
        val quesList = newSameQuesDetail.typeList[0].quesList!!
        var count=-1
        for (i in 0 until quesList.size){
            for (j in 0 until quesList[i].childList!!.size){
                for (k in 0 until quesList[i].childList!![j].itemList!!.size){
                    count+=1
                    if (position==count) return j
                }
            }
        }
        return 0
    }

    // Index of the item within its child for the flat item position
    private fun position_return_indexC(newSameQuesDetail: NewSameQuesDetail, position: Int):Int{
        val quesList = newSameQuesDetail.typeList[0].quesList!!
        var count=-1
        for (i in 0 until quesList.size){
            for (j in 0 until quesList[i].childList!!.size){
                for (k in 0 until quesList[i].childList!![j].itemList!!.size){
                    count+=1
                    if (position==count) return k
                }
            }
        }
        return 0
    }


    /**
     * The parent adapter calls this right after creating each child adapter, so cell taps travel
     * upward.
     */
    fun setClickChildListener(clickChilidListener: OnClickChildListener?) {
        this.clickChilidListener = clickChilidListener
    }

    interface OnClickChildListener{
        fun onClick(sortIndex: String)
    }
}
