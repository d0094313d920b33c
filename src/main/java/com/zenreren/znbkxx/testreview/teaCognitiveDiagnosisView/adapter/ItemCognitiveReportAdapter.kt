/*
 * Shows a cognitive report as a list in which row 0 is a header and each later row shows one
 * student from stuReportDetailInfoList, shifted by one. The row count is not read from the list.
 * It is held in showItemCount, which the constructor sets and which showAllList or showSixList
 * replace; each of those two methods refreshes the whole list.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.CognitiveReportBean
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemCognitiveReportBinding

class ItemCognitiveReportAdapter(val  context: Context,private val cognitiveReportBean: CognitiveReportBean,private var showItemCount:Int)
    : BaseRecyclerAdapter<TtAdapterItemCognitiveReportBinding>() {

    override fun onBindingView(viewGroup: ViewGroup?): TtAdapterItemCognitiveReportBinding {
        return TtAdapterItemCognitiveReportBinding.inflate(LayoutInflater.from(viewGroup!!.context),viewGroup,false)
    }

    override fun onBindingData(
        holder: BaseRecyclerHolder<TtAdapterItemCognitiveReportBinding>,
        position: Int
    ) {
        // Row 3, for example, shows stuReportDetailInfoList[2]; row 0 only shows the title layout.
        if(position>0){
            holder.viewBinding.FlTitle.visibility=View.GONE
            holder.viewBinding.FlContent.visibility=View.VISIBLE

            val  title1= cognitiveReportBean.stuReportDetailInfoList[position-1].stuName
            val  title2= cognitiveReportBean.stuReportDetailInfoList[position-1].currentIndex
            val  title3= "--"
            val  title4= cognitiveReportBean.stuReportDetailInfoList[position-1].predictedScore
            val  title5= cognitiveReportBean.stuReportDetailInfoList[position-1].classRank

            holder.viewBinding.LayoutReportContent.Tv1.text=title1
            // currentIndex gets the 分 suffix, while predictedScore and classRank are shown as they
            // are.
            holder.viewBinding.LayoutReportContent.Tv2.text=title2+"分"
            // The third column has no data and always reads "--%".
            holder.viewBinding.LayoutReportContent.Tv3.text=title3+"%"
            holder.viewBinding.LayoutReportContent.Tv4.text=title4
            holder.viewBinding.LayoutReportContent.Tv5.text=title5

        }else{
            holder.viewBinding.FlTitle.visibility=View.VISIBLE
            holder.viewBinding.FlContent.visibility=View.GONE
        }

    }

    override fun getItemCount(): Int {
        return showItemCount
    }

    fun showAllList(){
        /*第0项为标题行，学生数据从第1项开始*/
        showItemCount=cognitiveReportBean.stuReportDetailInfoList.size+1
        // Without this refresh the RecyclerView keeps its old row count.
        this.notifyDataSetChanged()
    }

    fun showSixList(){
        // Six rows means the header plus the first five students.
        showItemCount=6
        this.notifyDataSetChanged()
    }



}
