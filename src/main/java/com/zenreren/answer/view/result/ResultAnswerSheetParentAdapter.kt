/*
 * Lists every entry of cognitiveBean.typeList with a header line and a nested
 * ResultAnswerSheetChildAdapter for that entry's sub-questions. Each bind builds the header from
 * an HTML-formatted string resource and creates a fresh child adapter keyed by the row position.
 * It also wires the child's clicks through to the listener set with setClickParentListener, so a
 * tap in any nested cell arrives as row, question and sub-entry indices.
 */
package com.zenreren.answer.view.result

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.answer.R
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.MethodUtils
import com.zenreren.answer.view.base.BaseRecyclerAdapter
import com.zenreren.answer.view.base.BaseRecyclerViewHolder

class ResultAnswerSheetParentAdapter(val activity: FragmentActivity, val cognitiveBean: CognitiveBean) :
    BaseRecyclerAdapter() {

    /**
     * Set through setClickParentListener; clicks forwarded from child adapters dereference it with
     * !!, so it must be set before any cell is tapped.
     */
    private var clickParentListener: OnClickParentListener? = null

    interface OnClickParentListener {
        fun onClick(index_A: Int, index_B: Int, index_C: Int)
    }

    fun setClickParentListener(okListener: OnClickParentListener?) {
        clickParentListener = okListener
    }

    override fun getHolderView(parent: ViewGroup?, position: Int): View =
        LayoutInflater.from(activity).inflate(R.layout.ev_adapter_answersheet_parent, parent, false)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val TvTypeInfor = holder.convertView.findViewById<TextView>(R.id.TvTypeInfor)
        val RvAnswerSheetChild = holder.convertView.findViewById<RecyclerView>(R.id.RvAnswerSheetChild)

        val typeIndex = MethodUtils.numberToChinese(cognitiveBean.typeList?.get(position)?.typeIndex!!)
        val genreName = cognitiveBean.typeList?.get(position)?.genreName
        val typeName = cognitiveBean.typeList?.get(position)?.typeName
        // An empty genreName falls back to typeName, while genreName itself must be non-null.
        val genreNameFinal = if (genreName!!.isEmpty()) {
            typeName
        } else {
            genreName
        }
        val quesScore = cognitiveBean.typeList?.get(position)?.evalScore
        val totalScore = DoubleUtils.killlingDouble(cognitiveBean.typeList?.get(position)?.totalScore!!.toDouble())

        // The score "--" goes into the header as text. Any other evalScore must parse as a number
        // and is passed through DoubleUtils.killlingDouble first.
        if (quesScore == "--") {
            TvTypeInfor.text = Html.fromHtml(
                activity.resources.getString(
                    R.string.ev_result_ques_title_blue,
                    typeIndex,
                    genreNameFinal,
                    quesScore,
                    totalScore
                )
            )
        } else {
            TvTypeInfor.text = Html.fromHtml(
                activity.resources.getString(
                    R.string.ev_result_ques_title_blue,
                    typeIndex,
                    genreNameFinal,
                    DoubleUtils.killlingDouble(quesScore!!.toDouble()),
                    totalScore
                )
            )
        }

        // A new child adapter is made on every bind, with the row position as its index_A, so
        // recycled rows show the entry they are currently bound to.
        val resultAnswerSheetChildAdapter =
            ResultAnswerSheetChildAdapter(activity, cognitiveBean, position)
        holder.convertView.findViewById<RecyclerView>(R.id.RvAnswerSheetChild).adapter =
            resultAnswerSheetChildAdapter
        resultAnswerSheetChildAdapter.setClickChildListener(object :
            ResultAnswerSheetChildAdapter.OnClickChildListener {
            override fun onClick(index_A: Int, index_B: Int, index_C: Int) {
                clickParentListener!!.onClick(index_A, index_B, index_C)
            }
        })
    }

    /**
     * One row per typeList entry, and typeList must be non-null.
     */
    override fun getItemCount(): Int = cognitiveBean.typeList!!.size

}
