/*
 * Shows one child of a wrong question as a three-row list: row 0 the child's prompt with its
 * number, row 1 its answer, row 2 the joined analysis of every child. View type equals position,
 * so each row inflates its own layout. Rows 1 and 2 pass their HTML through
 * ZenrerenMethod.getNewItemAnalysis before CustomTextViewToPicture places it in the row's text
 * view. WrongTutorAdapterParentJdt creates one instance per child, passing that child's position
 * as index_A.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkTutorJDT

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R

/**
 * index_A picks the child for the prompt and answer rows; the analysis row ignores it and reads
 * all children.
 */
class WrongTutorAdapterChildJdt(val activity: AppCompatActivity,val wrongQuesDetail: WrongQuesDetail,val index_A:Int) : KBaseRecyclerAdapter() {
    override fun getHolderView(parent: ViewGroup?, viewType: Int): View? {
        when (viewType) {
            0 -> {
                return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_jdt_childask, parent, false)
            }
            1 -> {
                return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_itemanswer, parent, false)
            }
            2 -> {
                return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_itemanalysis, parent, false)
            }
        }
        // Only types 0 to 2 occur while the count is 3 and the type is the position.
        return null
    }

    override fun getItemCount(): Int {
        return 3
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        // Declared once per bind and starting empty, so no row sees text left over from an earlier
        // bind.
        var html_STr=""
        when (position) {
            0 -> {
                // The shown number comes from the first item's itemSortIndex, so the child needs
                // at least one item or this throws. When typeNo is "Q", an empty string is passed
                // instead of childAsk, leaving only the number.
                if (wrongQuesDetail.quesFromTK.typeNo == "Q"){
                    val itemSortIndex=wrongQuesDetail.quesFromTK.childList[index_A].itemList[0].itemSortIndex
                    holder.convertView.findViewById<TextView>(R.id.TvChildAskPosition).text="$itemSortIndex. "
                    CustomTextViewToPicture(activity,holder.convertView.findViewById<TextView>(R.id.TvChildAsk),"")
                }else{
                    val itemSortIndex=wrongQuesDetail.quesFromTK.childList[index_A].itemList[0].itemSortIndex
                    val childAsk=wrongQuesDetail.quesFromTK.childList[index_A].childAsk
                    holder.convertView.findViewById<TextView>(R.id.TvChildAskPosition).text="$itemSortIndex. "
                    CustomTextViewToPicture(activity,holder.convertView.findViewById<TextView>(R.id.TvChildAsk),childAsk)
                }

            }
            1 -> {

                val size=wrongQuesDetail.quesFromTK.childList[index_A].itemList.size
                // A single item shows its bare answer with no number. Several items are numbered
                // and joined with <br>: items 1 "A" and 2 "B" give <b>1. </b>A<br><b>2. </b>B. An
                // empty itemList leaves an empty string.
                if(size==1){
                    html_STr=wrongQuesDetail.quesFromTK.childList[index_A].itemList[0].itemAnswer
                }else{
                    for (i in 0 until size){
                        val itemSortIndex=wrongQuesDetail.quesFromTK.childList[index_A].itemList[i].itemSortIndex
                        val itemAnswer=wrongQuesDetail.quesFromTK.childList[index_A].itemList[i].itemAnswer
                        if(html_STr.isEmpty()){
                            html_STr="<b>$itemSortIndex. </b>$itemAnswer"
                        }else{
                            html_STr="$html_STr<br><b>$itemSortIndex. </b>$itemAnswer"
                        }
                    }
                }
                CustomTextViewToPicture(
                        activity,
                        holder.convertView.findViewById(R.id.TvItemAnswer),
                        ZenrerenMethod.getNewItemAnalysis(html_STr)
                )

            }
            2 -> {
                // The analysis spans every child in childList, not only the one at index_A.
                html_STr=getHtmlAnalysisAll(wrongQuesDetail)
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
        // Children are walked in list order. sortIndexType 0 contributes the whole childAnalysis,
        // 1 contributes one bold-numbered entry per item using sortIndex rather than
        // itemSortIndex, and other values contribute nothing. Empty analyses become the
        // aibk_no_text string, and an empty childList returns an empty string.
        var htmlSTR_Sum= ""
        // Latches true on the first non-empty analysis and never resets, so the collapse below
        // only runs while the leading children have none.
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
                // Example: two type-1 children whose items all lack analysis end as one
                // placeholder rather than one per item. A third child of type 0 with "X" then
                // gives placeholder<br>X.
                htmlSTR_Sum=activity.getString( R.string.aibk_no_text)
            }
        }
        return htmlSTR_Sum
    }
}
