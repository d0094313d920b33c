/*
 * Shows the papers released on one day, releasedPaperList[dayIndex], as icons with their full
 * score. Which paper is focused is stored in that day's paperIndex in the shared bean, so the
 * choice lives with the data and not with the adapter. A click writes the new index, redraws every
 * row and then tells the optional listener the chosen paper's id and name.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.example.httprequest.retrofit.bean.HistoryPaperAnswerBean
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemPaperArrayBinding

class ItemPaperArrayAdapter(val context: Context,private val historyPaperAnswerBean: HistoryPaperAnswerBean,private val dayIndex:Int)
    : BaseRecyclerAdapter<TtAdapterItemPaperArrayBinding>() {
     /**
      * Stays null until setClickListener is called; clicks still change the focus without it.
      */
     private var clickListener:OnClickListener?=null

    override fun onBindingView(viewGroup: ViewGroup?): TtAdapterItemPaperArrayBinding {
        return TtAdapterItemPaperArrayBinding.inflate(LayoutInflater.from(viewGroup!!.context),viewGroup,false)
    }

    override fun onBindingData(
        holder: BaseRecyclerHolder<TtAdapterItemPaperArrayBinding>,
        position: Int
    ) {
        // Only the row whose position equals paperIndex gets the focus icon; if paperIndex matches
        // no row, none is focused.
        if(historyPaperAnswerBean.releasedPaperList[dayIndex].paperIndex==position){
            holder.viewBinding.IvPaper.setImageResource(R.mipmap.tt_icon_paper_test_focus)
        }else{
            holder.viewBinding.IvPaper.setImageResource(R.mipmap.tt_icon_paper_test_unfocus)
        }

        holder.viewBinding.TvFullScore.setDinBoldTtf()
        // The full score is turned into a string and passed through MathUtils.subZeroAndDot before
        // display.
        holder.viewBinding.TvFullScore.text= MathUtils.subZeroAndDot(historyPaperAnswerBean.releasedPaperList[dayIndex].releasedPaperList[position].paperFullScore.toString())

        holder.viewBinding.IvPaper.setOnClickListener {
            historyPaperAnswerBean.releasedPaperList[dayIndex].paperIndex=position

            // All rows must be redrawn so that the previously focused icon switches back to
            // unfocused.
            this.notifyDataSetChanged()

            clickListener?.clickPaperItem(historyPaperAnswerBean.releasedPaperList[dayIndex].releasedPaperList[position].paperID,historyPaperAnswerBean.releasedPaperList[dayIndex].releasedPaperList[position].paperName)
        }


    }

    override fun getItemCount(): Int {
        return historyPaperAnswerBean.releasedPaperList[dayIndex].releasedPaperList.size
    }

    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    interface OnClickListener{
        /*点击试卷item*/
        fun clickPaperItem(paperId:String,paperName:String)
    }


}
