/*
 * Builds one answer-sheet section per question type in a CognitiveBean. Each section has a title
 * line with the type's number, name and scores, and a nested grid filled by a
 * XgPaResultAnswerSheetChildAdapter for that type. The grid's column count depends on whether
 * sub-question labels contain "-" and on whether DensityUtils reports a pad. Taps inside a grid
 * are passed up unchanged to the listener set through setClickParentListener, and are dropped when
 * none is set.
 */
package com.zenreren.answer.view.xgPaResultView.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvXgAdapterAnswersheetParentBinding
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.util.DensityUtils
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.MethodUtils
import com.zenreren.answer.util.SpacesItemDecoration
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder

class XgPaResultAnswerSheetParentAdapter(val context: Context, val cognitiveBean: CognitiveBean) :
    XBaseRecyclerAdapter<EvXgAdapterAnswersheetParentBinding>() {

    override fun onBindingView(viewGroup: ViewGroup?): EvXgAdapterAnswersheetParentBinding {
        return EvXgAdapterAnswersheetParentBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: XBaseRecyclerHolder<EvXgAdapterAnswersheetParentBinding>,
        position: Int
    ) {
        // typeList and the fields read below with !! must be non-null, or binding throws.
        val capitalNumber = MethodUtils.numberToChinese(cognitiveBean.typeList!![position].typeIndex)
        var genreName = cognitiveBean.typeList!![position].genreName
        val typeName = cognitiveBean.typeList!![position].typeName
        // An empty genre name falls back to the type name.
        if (genreName!!.isEmpty()) genreName = typeName
        val evalScore = cognitiveBean.typeList!![position].evalScore
        val totalScore = cognitiveBean.typeList!![position].totalScore
        val totalScoreText = DoubleUtils.subZeroAndDot(totalScore!!)
        if (evalScore == "--") {
            holder.viewBinding.TvTypeInfor.text =
                Html.fromHtml(context.resources.getString(R.string.ev_result_ques_title_blue, capitalNumber, genreName,evalScore,totalScoreText))
        } else {
            // Both scores are passed through subZeroAndDot and parsed back to Double to get the
            // ratio that is compared with 0.6.
            val evalScoreText = DoubleUtils.subZeroAndDot(evalScore!!)
            val business =
                MethodUtils.getBusiness(evalScoreText!!.toDouble(), totalScoreText!!.toDouble())
            if (business >= 0.6) {
                holder.viewBinding.TvTypeInfor.text =
                    Html.fromHtml(context.resources
                        .getString(R.string.ev_result_ques_title_blue, capitalNumber, genreName, evalScoreText,totalScoreText))
            } else {
                holder.viewBinding.TvTypeInfor.text =
                    Html.fromHtml(
                        context.resources
                            .getString(R.string.ev_result_ques_title_blue, capitalNumber, genreName, evalScoreText,totalScoreText))
            }
        }
        val newSortIndex = cognitiveBean.typeList!![position].quesList!![0].sortIndexList!![0].newSortIndex
        // The first label of the type decides the layout: labels containing "-" get 4 columns,
        // numeric labels get 10 on a pad and 7 otherwise.
        if (newSortIndex!!.contains("-")) {
            val space = DensityUtils.dp2px(context, 0f)
            holder.viewBinding.RvAnswerSheetChild.addItemDecoration(SpacesItemDecoration(space))
            holder.viewBinding.RvAnswerSheetChild.layoutManager = GridLayoutManager(context, 4)
        } else {
            val space = DensityUtils.dp2px(context, 0f)
            holder.viewBinding.RvAnswerSheetChild.addItemDecoration(SpacesItemDecoration(space))
            if (DensityUtils.isPad(context)) holder.viewBinding.RvAnswerSheetChild.layoutManager = GridLayoutManager(context, 10)
            else holder.viewBinding.RvAnswerSheetChild.layoutManager = GridLayoutManager(context, 7)
        }
        // The cast only succeeds when the grid's layout params are LinearLayout.LayoutParams; the
        // side margins are then set to 0 dp.
        val params = holder.viewBinding.RvAnswerSheetChild.layoutParams as LinearLayout.LayoutParams
        params.setMargins(DensityUtils.dp2px(context, 0f), 0, DensityUtils.dp2px(context, 0f), 0)
        holder.viewBinding.RvAnswerSheetChild.layoutParams = params

        // A new child adapter is made on every bind, with this row's position as its type index,
        // so the child's indexA equals the section position.
        val xgPaResultAnswerSheetChildAdapter = XgPaResultAnswerSheetChildAdapter(context,cognitiveBean,position)
        holder.viewBinding.RvAnswerSheetChild.adapter = xgPaResultAnswerSheetChildAdapter
        xgPaResultAnswerSheetChildAdapter.setClickChildListener(object : XgPaResultAnswerSheetChildAdapter.OnClickChildListener{
            override fun onClick(index_A: Int, index_B: Int, index_C: Int) {
                // Safe call: with no parent listener set, the tap is ignored, whereas the child
                // adapter's own listener is required.
                clickParentListener?.onClick(index_A,index_B,index_C)
            }
        })
    }

    override fun getItemCount(): Int {
        // One section for each entry of typeList, which must be non-null.
        return cognitiveBean.typeList!!.size
    }


    private var clickParentListener : OnClickParentListener? = null

    fun setClickParentListener(clickListener: OnClickParentListener?) {
        this.clickParentListener = clickListener
    }

    interface OnClickParentListener {
        fun onClick(index_A: Int, index_B: Int, index_C: Int)
    }
}
