/*
 * Builds the rows for one child question, childList[index_A], where n is the size of its
 * childOptionList. Position 0 is a "第start~end题" header, positions 1..n show the options, n+1
 * holds a nested TutorAdapterParentTable, n+2 joins all item answers and n+3 shows analysis text.
 * getItemViewType returns the position, so getHolderView and onBindViewHolder pick matching
 * layouts and branches by comparing against the same n-based offsets. Every lookup goes through
 * quesFromTK with !!, so null data on that path throws NullPointerException.
 */
package com.zenreren.znbkxx.testreview.quesWrongTutor.aibkTutorPPT

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R

/**
 * 描述：每一题的适配器
 */

class WrongTutorAdapterChildPpt(val activity: AppCompatActivity, val wrongQuesDetail: WrongQuesDetail, val index_A: Int) :
    KBaseRecyclerAdapter() {

    override fun getHolderView(parent: ViewGroup?, viewType: Int): View? {
        // With n = 3 options, positions 4, 5 and 6 get the table, answer and analysis layouts, 0
        // gets the header and 1 to 3 the option layout.
        return if(viewType == getChoiceTotalSize()+3){// 全题解析
            LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_itemanalysis, parent, false)
        }else if(viewType == getChoiceTotalSize()+2){// 小题答案
                LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_itemanswer, parent, false)
            }else if(viewType == getChoiceTotalSize()+1){
                    LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_table_view, parent, false)
                } else if (viewType == 0) { // 第*~*题
                        LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_ppt_childask, parent, false)
                    } else {// 小题
                            LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_tutor_child_xzt, parent, false)
        }

    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        if(position == getChoiceTotalSize()+3){// 全题解析
            val tv = holder.convertView.findViewById<TextView>(R.id.TvItemAnalysis)
            // The analysis text is built from every child in childList, not only index_A, and is
            // then passed through ZenrerenMethod.getNewItemAnalysis.
            CustomTextViewToPicture(
                activity, tv, ZenrerenMethod.getNewItemAnalysis(getHtmlAnalysisAll(wrongQuesDetail) ?: "")
            )
        } else if (position == getChoiceTotalSize()+2) { // 小题答案
            var htmlAnswer: String? = ""
            val itemTotal: Int = wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.itemList!!.size
            for (i in 0 until itemTotal) {
                val itemSortIndex: String? = wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.itemList!![i]!!.itemSortIndex
                val itemAnswer: String? = wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.itemList!![i]!!.itemAnswer
                // Entries are joined with two spaces, so items "1" with answer A and "2" with C
                // give "<b>1. </b>A  <b>2. </b>C".
                htmlAnswer = if (htmlAnswer!!.isEmpty()) {
                    "<b>${itemSortIndex}. </b>$itemAnswer"
                } else {
                    "$htmlAnswer  <b>${itemSortIndex}. </b>$itemAnswer"
                }
            }
            val tv = holder.convertView.findViewById<TextView>(R.id.TvItemAnswer)
            CustomTextViewToPicture(
                activity, tv, ZenrerenMethod.getNewItemAnalysis(htmlAnswer ?: "")
            )
        }else if(position == getChoiceTotalSize()+1){
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            holder.convertView.findViewById<RecyclerView>(R.id.RvTutorTableView).layoutManager = layoutManager
            // The nested table list is set to GONE here, so its adapter is attached but the list
            // is not shown on this path.
            holder.convertView.findViewById<RecyclerView>(R.id.RvTutorTableView).visibility = View.GONE
            val adapter = TutorAdapterParentTable(activity,wrongQuesDetail,index_A)
            holder.convertView.findViewById<RecyclerView>(R.id.RvTutorTableView).adapter = adapter
        } else if (position == 0) { // 第*~*题
            val questionSize: Int = wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.itemList!!.size
            val startNum: String? = wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.itemList!![0]!!.sortIndex
            // itemList must hold at least one item, because endNum reads index questionSize-1. The
            // label uses sortIndex rather than itemSortIndex, giving "第5~8题" for sortIndex 5
            // through 8.
            val endNum: String? = wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.itemList!![questionSize-1]!!.sortIndex
            holder.convertView.findViewById<TextView>(R.id.TvChildAsk).setText("第$startNum~${endNum}题")
        } else { // 小题
            // Option rows start at position 1, so position - 1 maps them to childOptionList
            // indexes 0..n-1. The text is a bold "optionIndex. " followed by the option.
            val OptionIndexChoice: String? =
                wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.childOptionList!![position - 1]!!.optionIndex
            val OptionContentChoice: String? =
                wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.childOptionList!![position - 1]!!.option
            CustomTextViewToPicture(
                activity, holder.convertView.findViewById<TextView>(R.id.TvOptionContent), "<b>$OptionIndexChoice. </b>$OptionContentChoice"
            )
        }
    }

    private fun getChoiceTotalSize(): Int {
        return wrongQuesDetail.quesFromTK!!.childList!![index_A]!!.childOptionList!!.size
    }


    override fun getItemCount(): Int {
        // One header, n option rows and the table, answer and analysis rows give n + 4. With n =
        // 0, positions 0 to 3 are the header, table, answer and analysis rows.
        return 4 + getChoiceTotalSize()
    }

    /** 解析文字，加上编号，每个小题一行*/
    private fun getHtmlAnalysisAll(wrongQuesDetail: WrongQuesDetail): String? {
        var htmlAnalysis: String? = ""
        var isHaveRealAnalysis = false
        val childTotal: Int = wrongQuesDetail.quesFromTK!!.childList!!.size
        for (i in 0 until childTotal) {
            // Type 0 adds the child's childAnalysis as one line, type 1 adds one bold-numbered
            // line per item from itemAnalysis, and any other value adds nothing. Lines are
            // separated by <br>, empty text becomes the aibk_no_text string, and a null analysis
            // throws at the !!.
            when (wrongQuesDetail.quesFromTK!!.childList!![i]!!.sortIndexType) {
                0 -> {
                    var analysis: String? = wrongQuesDetail.quesFromTK!!.childList!![i]!!.childAnalysis
                    if (analysis!!.isEmpty()) {
                        analysis = activity.getString(R.string.aibk_no_text)
                    } else {
                        isHaveRealAnalysis = true
                    }
                    htmlAnalysis = if (htmlAnalysis!!.isEmpty()) {
                        "$analysis"
                    } else {
                        "$htmlAnalysis<br>$analysis"
                    }
                }
                1 -> {
                    val itemTotal: Int = wrongQuesDetail.quesFromTK!!.childList!![i]!!.itemList!!.size
                    for (j in 0 until itemTotal) {
                        val sortIndex: String? = wrongQuesDetail.quesFromTK!!.childList!![i]!!.itemList!![j]!!.sortIndex
                        var itemAnalysis: String? = wrongQuesDetail.quesFromTK!!.childList!![i]!!.itemList!![j]!!.itemAnalysis
                        if (itemAnalysis!!.isEmpty()) {
                            itemAnalysis = activity.getString(R.string.aibk_no_text)
                        } else {
                            isHaveRealAnalysis = true
                        }
                        htmlAnalysis = if (htmlAnalysis!!.isEmpty()) {
                            "<b>$sortIndex. </b>$itemAnalysis"
                        } else {
                            "$htmlAnalysis<br><b>$sortIndex. </b>$itemAnalysis"
                        }
                    }
                }
            }
            // This check runs after each child. While no non-empty analysis has been seen, the
            // accumulated text is replaced by the placeholder, so if every analysis is empty the
            // result is that one string.
            if (!isHaveRealAnalysis) htmlAnalysis = activity.getString(R.string.aibk_no_text)
        }
        return htmlAnalysis
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
