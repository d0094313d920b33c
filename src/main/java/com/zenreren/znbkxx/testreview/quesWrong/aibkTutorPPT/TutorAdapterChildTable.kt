/*
 * Binds one row of a table question. The options of child question index_A in wrongQuesDetail
 * become cells, and each cell shows its optionIndex plus a tick when that index equals isAnswer.
 * The option list is read once when the adapter is built, so index_A must be a valid child index
 * at that point, and later changes to wrongQuesDetail are not seen.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkTutorPPT

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkxx.testreview.R

/**
 * 表格题一行中的各个格子：每个选项一格，正确答案对应的格子打勾
 */
class TutorAdapterChildTable(
    val activity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail,
    val index_A: Int,
    val isAnswer: String
) : KBaseRecyclerAdapter() {

    /**
     * Cached once so getItemCount and onBindViewHolder work over the same list.
     */
    private val optionList = wrongQuesDetail.quesFromTK.childList[index_A].childOptionList

    override fun getHolderView(parent: ViewGroup?, viewType: Int): View? {
        return LayoutInflater.from(activity).inflate(R.layout.aibk_adapter_item_table, parent, false)
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        val option = optionList[position]
        holder.convertView.findViewById<TextView>(R.id.TvOptionIndex).text = option.optionIndex
        // The match is plain string equality, so only an optionIndex identical to isAnswer gets
        // the tick; an empty isAnswer ticks no cell unless some optionIndex is also empty.
        holder.convertView.findViewById<TextView>(R.id.TvOptionChooseInfor).text =
            if (option.optionIndex == isAnswer) "√" else ""
        // 最后一格不画分隔线
        holder.convertView.findViewById<View>(R.id.ViewCenterLine).visibility =
            if (position == optionList.size - 1) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int {
        return optionList.size
    }
}
