/*
 * Shows the tutoring detail of one child of a wrong question as a two-row list. Row 0 lists the
 * numbered answers of the child at index_A, and row 1 shows the joined analysis of every child.
 * Because the view type equals the position, each row inflates its own layout in getHolderView.
 * Both rows build an HTML string, pass it through ZenrerenMethod.getNewItemAnalysis, and hand the
 * result to CustomTextViewToPicture together with the row's text view.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkTutorGct

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R

/**
 * index_A selects the child in quesFromTK.childList for the answer row, so it must be a valid
 * index there or binding row 0 throws.
 */
class WrongTutorAdapterChildGct(val activity: AppCompatActivity,val wrongQuesDetail: WrongQuesDetail,val index_A:Int) : KBaseRecyclerAdapter() {
    override fun getHolderView(parent: ViewGroup?, viewType: Int): View? {
        when (viewType) {
            0 -> {
                return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_itemanswer, parent, false)
            }
            1 -> {
                return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_itemanalysis, parent, false)
            }
        }
        // Reached only for view types other than 0 and 1, which cannot occur while the count stays
        // 2 and the type is the position.
        return null
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        when (position) {
            0 -> {
                // Answers are joined in itemList order, each prefixed with its bold itemSortIndex
                // and separated by <br>. For example, items 1 "A" and 2 "B" give <b>1.
                // </b>A<br><b>2. </b>B, and an empty itemList leaves an empty string.
                val size=wrongQuesDetail.quesFromTK.childList[index_A].itemList.size
                var html_STr=""
                for (i in 0 until size){
                    val itemSortIndex=wrongQuesDetail.quesFromTK.childList[index_A].itemList[i].itemSortIndex
                    val itemAnswer=wrongQuesDetail.quesFromTK.childList[index_A].itemList[i].itemAnswer
                    if(html_STr.isEmpty()){
                        html_STr="<b>$itemSortIndex. </b>$itemAnswer"
                    }else{
                        html_STr="$html_STr<br><b>$itemSortIndex. </b>$itemAnswer"
                    }
                }

                CustomTextViewToPicture(
                    activity,
                    holder.convertView.findViewById(R.id.TvItemAnswer),
                    ZenrerenMethod.getNewItemAnalysis(html_STr)
                )
            }
            1 -> {
                // Unlike row 0, this row covers every child in childList, not just the one at
                // index_A.
                val html_STr=getHtmlAnalysisAll(wrongQuesDetail)
                CustomTextViewToPicture(
                    activity,
                    holder.convertView.findViewById(R.id.TvItemAnalysis),
                    ZenrerenMethod.getNewItemAnalysis(html_STr)
                )
            }
        }
    }
    //解析拼接
    private fun getHtmlAnalysisAll(wrongQuesDetail: WrongQuesDetail): String{
        // Children are visited in list order. sortIndexType 0 adds the child's whole
        // childAnalysis, 1 adds one bold-numbered entry per item keyed by sortIndex, and any other
        // value adds nothing. Empty analyses are replaced by the aibk_no_text string, and an empty
        // childList returns an empty string.
        var htmlSTR_Sum= ""
        // Set on the first non-empty analysis and never reset, so the collapse below stops
        // applying from that child on.
        var isHaveAnalysis=false
        for (i_AA in 0 until wrongQuesDetail.quesFromTK.childList.size) {
            when (wrongQuesDetail.quesFromTK.childList[i_AA].sortIndexType) {
                0 -> {
                    var childAnalysis=wrongQuesDetail.quesFromTK.childList[i_AA].childAnalysis
                    if(childAnalysis.isEmpty()){
                        childAnalysis=activity.getString( R.string.aibk_no_text)
                    } else{
                        isHaveAnalysis=true
                    }
                    htmlSTR_Sum=if(htmlSTR_Sum.isEmpty()){
                        childAnalysis
                    }else{
                        "$htmlSTR_Sum"+"<br>"+childAnalysis
                    }
                }
                1 -> {
                    val size=wrongQuesDetail.quesFromTK.childList[i_AA].itemList.size
                    for (i_BB in 0 until size){
                        val sortIndex=wrongQuesDetail.quesFromTK.childList[i_AA].itemList[i_BB].sortIndex
                        var itemAnalysis=wrongQuesDetail.quesFromTK.childList[i_AA].itemList[i_BB].itemAnalysis
                        if(itemAnalysis.isEmpty()){
                            itemAnalysis=activity.getString( R.string.aibk_no_text)
                        } else{
                            isHaveAnalysis=true
                        }
                        htmlSTR_Sum=if(htmlSTR_Sum.isEmpty()){
                            "<b>$sortIndex. </b>$itemAnalysis"
                        }else{
                            "$htmlSTR_Sum"+"<br><b>$sortIndex. </b>$itemAnalysis"
                        }
                    }
                }
            }
            // Until some analysis is found, collapse the placeholders into a single one
            if(!isHaveAnalysis){
                // Example: child 0 has no analysis and child 1 is type 0 with "X". After child 0
                // the result is one placeholder, and after child 1 it is placeholder<br>X, so one
                // leading placeholder stays.
                htmlSTR_Sum=activity.getString( R.string.aibk_no_text)
            }
        }
        return htmlSTR_Sum
    }
}
