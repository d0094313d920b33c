/*
 * Wraps the answer sheet in a single row whose nested list is a SameAnswerSheetChildAdapter over
 * the whole detail bean. That child's cell taps are relayed to the listener given to
 * setClickParentListener.
 */
package com.zenreren.answer.view.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenreren.answer.databinding.EvAdapterAnswersheetParentBinding
import com.zenreren.answer.model.bean.NewSameQuesDetail
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder

class SameAnswerSheetParentAdapter(val sameQuesDetail: NewSameQuesDetail, private val recommendState: Int): XBaseRecyclerAdapter<EvAdapterAnswersheetParentBinding> () {
    private var clickParentListener: OnClickParentListener?=null
    override fun onBindingView(parent: ViewGroup?): EvAdapterAnswersheetParentBinding =
        EvAdapterAnswersheetParentBinding.inflate(LayoutInflater.from(parent!!.context),parent,false)

    override fun onBindingData(
        holder: XBaseRecyclerHolder<EvAdapterAnswersheetParentBinding>,
        position: Int
    ) {
        holder.viewBinding.TvTypeInfor.visibility=View.GONE
        // A fresh child adapter is built on every bind, so the grid reflects the current bean; the
        // listener attached to it forwards the 1-based index upward.
        val adapter = SameAnswerSheetChildAdapter(sameQuesDetail,recommendState)
        holder.viewBinding.RvAnswerSheetChild.adapter = adapter
        adapter.setClickChildListener(object : SameAnswerSheetChildAdapter.OnClickChildListener{
            override fun onClick(sortIndex: String) {
                clickParentListener!!.onClick(sortIndex)
            }

        })
    }

    fun setClickParentListener(clickParentListener: OnClickParentListener?) {
        this.clickParentListener = clickParentListener
    }


    /**
     * Always one row, since every item lives in the nested list.
     */
    override fun getItemCount(): Int {
        return 1
    }

    interface OnClickParentListener{
        fun onClick(sortIndex: String)
    }

}
