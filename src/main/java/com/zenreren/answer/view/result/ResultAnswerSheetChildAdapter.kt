/*
 * Shows the sub-questions of entry index_A of cognitiveBean.typeList as numbered, coloured cells
 * and reports which cell was tapped. getItemCount flattens every question's sortIndexList into one
 * run of positions. onBindViewHolder works out each cell's display number and records it in
 * indexList. The two private lookups then search that number back through the questions to recover
 * the question index (B) and the sub-entry index (C). The same lookups run again on click, so a
 * click uses whatever indexList holds for that position from its latest bind.
 */
package com.zenreren.answer.view.result

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.zenreren.answer.R
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.view.base.BaseRecyclerAdapter
import com.zenreren.answer.view.base.BaseRecyclerViewHolder

/**
 * index_A selects which typeList entry this adapter shows, and it is passed back unchanged in
 * every click callback.
 */
class ResultAnswerSheetChildAdapter(
    val activity: FragmentActivity,
    val cognitiveBean: CognitiveBean,
    var index_A: Int
) :
    BaseRecyclerAdapter() {

    /**
     * Set through setClickChildListener; each click dereferences it with !!, so it must be set
     * before any cell can be tapped.
     */
    private var clickChilidListener: OnClickChildListener? = null
    /**
     * Display number of each bound position, as a string, written in onBindViewHolder and read by
     * the two index lookups.
     */
    var indexList: MutableList<String> = mutableListOf()

    interface OnClickChildListener {
        fun onClick(index_A: Int, index_B: Int, index_C: Int)
    }

    fun setClickChildListener(okListener: OnClickChildListener?) {
        clickChilidListener = okListener
    }

    override fun getHolderView(parent: ViewGroup?, position: Int): View = LayoutInflater.from(activity)
        .inflate(R.layout.ev_adapter_answersheet_child, parent, false)


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val TvSortIndex = holder.convertView.findViewById<AppCompatTextView>(R.id.TvSortIndex)
        //获得排序序号
        val sortIndexText =
            cognitiveBean.typeList!![index_A].quesList!![0].sortIndexList!![0].newSortIndex!!
        // A number containing "-" is taken from the sub-question at this position. Otherwise it is
        // offset by position, e.g. "5" at position 2 shows 7.
        val sortIndex = if (sortIndexText.contains("-")) {
            cognitiveBean.typeList!![index_A].quesList!!.flatMap { it.sortIndexList!! }[position].newSortIndex!!
        } else {
            sortIndexText.toInt() + position
        }
        // Entries are stored at their position on each bind and read back by position, so
        // indexList[position] exists when the lookups below run.
        while (indexList.size <= position) indexList.add("")
        indexList[position] = sortIndex.toString() + ""

        //获得正确率
        val positionReturnIndexB = positionReturnIndexB(cognitiveBean, position)
        val positionReturnIndexC = positionReturnIndexC(cognitiveBean, position)
        // When no newSortIndex equals the stored number, both lookups return 0, so rate and state
        // come from the first sub-entry of the first question.
        val rate =
            cognitiveBean.typeList!![index_A].quesList!![positionReturnIndexB].sortIndexList!![positionReturnIndexC].scoreRate
        val state =
            cognitiveBean.typeList!![index_A].quesList!![positionReturnIndexB].sortIndexList!![positionReturnIndexC].state
        //获得题型
        val genreID = cognitiveBean.typeList!![index_A].quesList!![positionReturnIndexB].genreID

        TvSortIndex.text = sortIndex.toString() + ""
        Log.e("123321", "1state->" + state)
        // A state of -1 or 0 gives blue whatever the rate, and any other or null state needs a
        // non-null rate. For genreID "14", any rate above 0.0 is green, e.g. 0.5 is green. Other
        // genres turn red below 0.6, e.g. 0.5 is red and 0.6 is green.
        if (state == null || state != -1) {
            if (state == null || state != 0) {
                if (genreID == "14") {
                    if (rate!! > 0.0) {
                        TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_green)
                    } else {
                        TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_red)
                    }
                } else {
                    if (rate!! < 0.6) {
                        TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_red)
                    } else {
                        TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_green)
                    }
                }
            } else {
                TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_blue)
            }
        } else {
            TvSortIndex.setBackgroundResource(R.mipmap.ev_icon_choice_blue)
        }

        TvSortIndex.setTextColor(Color.WHITE)
        // The indices are looked up again at tap time from indexList[position], which holds the
        // number from this position's most recent bind.
        TvSortIndex.setOnClickListener {
            val positionReturnIndexC = positionReturnIndexC(cognitiveBean, position)
            val positionReturnIndexB = positionReturnIndexB(cognitiveBean, position)
            clickChilidListener!!.onClick(
                index_A, positionReturnIndexB, positionReturnIndexC
            )
        }

    }

    /**
     * The cell count is the sum of sortIndexList sizes over all questions of entry index_A, e.g.
     * questions with 2 and 3 entries give 5 positions.
     */
    override fun getItemCount(): Int {
        var sum = 0
        for (i in 0 until cognitiveBean.typeList!![index_A].quesList!!.size) {
            sum += cognitiveBean.typeList!![index_A].quesList!![i].sortIndexList!!.size
        }
        return sum
    }

    /**
     * Linear search over every question and entry for the first newSortIndex equal to
     * indexList[position]; it returns that question's index, or 0 if nothing matches.
     */
    private fun positionReturnIndexB(cognitiveBean: CognitiveBean, position: Int): Int {
        for (i in 0 until cognitiveBean.typeList!![index_A].quesList!!.size) {
            for (j in 0 until cognitiveBean.typeList!![index_A].quesList!![i].sortIndexList!!.size) {
                if (indexList[position] == cognitiveBean.typeList!![index_A].quesList!![i].sortIndexList!![j].newSortIndex) {
                    return i
                }
            }
        }
        return 0
    }

    /**
     * Same search as positionReturnIndexB, but it returns the entry's index within its question's
     * sortIndexList, or 0 if nothing matches.
     */
    private fun positionReturnIndexC(cognitiveBean: CognitiveBean, position: Int): Int {
        for (i in 0 until cognitiveBean.typeList!![index_A].quesList!!.size) {
            for (j in 0 until cognitiveBean.typeList!![index_A].quesList!![i].sortIndexList!!.size) {
                if (indexList[position] == cognitiveBean.typeList!![index_A].quesList!![i].sortIndexList!![j].newSortIndex) {
                    return j
                }
            }
        }
        return 0
    }
}
