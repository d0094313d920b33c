/*
 * Renders a fixed two-row explanation for the sub-question at index_A in quesFromTK.childList. Row
 * 0 shows the answer as styled HTML in a web view, and row 1 shows the analysis text in a
 * TextView. Both rows read only the first entry of that sub-question's itemList.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkTutorZW

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.answer.util.WebStyleUtils
import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R

class WrongTutorAdapterChildZw(
    val activity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail,
    val index_A: Int
) : KBaseRecyclerAdapter() {

    override fun getItemCount(): Int {
        // The count is always two, so the null branch in getHolderView only covers positions other
        // than 0 and 1.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getHolderView(parent: ViewGroup, position: Int): View? {
        return when (position) {
            0 -> LayoutInflater.from(activity)
                .inflate(R.layout.aibk_adapter_item_tutor_itemanswer_zw, parent, false)
            1 -> LayoutInflater.from(activity)
                .inflate(R.layout.aibk_adapter_item_tutor_itemanalysis, parent, false)
            else -> null
        }
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        when (position) {
            0 -> {//答案
                // An empty itemList or an index_A outside childList makes this lookup throw, and
                // row 1 depends on the same lookup.
                val itemAnswer = (wrongQuesDetail.quesFromTK.childList[index_A].itemList[0].itemAnswer)
                WebStyleUtils.showWebViewCssStyle(activity, holder.convertView.findViewById(R.id.WvItemAnswer), itemAnswer, false, false)
            }
            1 -> {//思路
                val itemAnalysis = wrongQuesDetail.quesFromTK.childList[index_A].itemList[0].itemAnalysis
                val tvItemAnalysis = holder.convertView.findViewById<TextView>(R.id.TvItemAnalysis)
                // The analysis is reshaped by getNewItemAnalysis before display, and the
                // CustomTextViewToPicture instance is not kept; only its construction with
                // tvItemAnalysis is used.
                CustomTextViewToPicture(activity, tvItemAnalysis, ZenrerenMethod.getNewItemAnalysis(itemAnalysis))
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
