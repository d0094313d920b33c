/*
 * Lays out one child question, chosen by index_A in quesFromTK.childList, as a flat list of rows,
 * where n is the option count. Row 0 holds the child's number and stem, rows 1 through n show each
 * entry of its childOptionList, row n+1 shows the correct answer and row n+2 the analysis.
 * getItemViewType returns the position, so getHolderView and onBindViewHolder pick the same layout
 * and data by comparing that value with choiceTotalSize. Stem audio is not played here; it is
 * handed to childAudioListener, which must be set before the stem row is bound.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkToturXZT

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R

class WrongTutorAdapterChildXzt constructor(
    val activity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail,
    val index_A: Int
) :
    KBaseRecyclerAdapter() {
    override fun getHolderView(parent: ViewGroup?, viewType: Int): View {
        // The checks run from the end: with four options, type 6 inflates the analysis layout, 5
        // the answer layout, 0 the stem layout, and 1 to 4 the option layout. With no options,
        // types 0, 1 and 2 still stay distinct.
        return if (viewType == choiceTotalSize + 2) {
            LayoutInflater.from(activity)
                .inflate(R.layout.aibk_adapter_item_tutor_itemanalysis, parent, false)
        } else if (viewType == choiceTotalSize + 1) {
            LayoutInflater.from(activity)
                .inflate(R.layout.aibk_adapter_item_tutor_itemanswer, parent, false)
        } else if (viewType == 0) {
            LayoutInflater.from(activity)
                .inflate(R.layout.aibk_adapter_item_tutor_tlxz_childask, parent, false)
        } else {
            LayoutInflater.from(activity)
                .inflate(R.layout.aibk_adapter_item_tutor_child_xzt, parent, false)
        }
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        if (position == choiceTotalSize + 2) {
            val itemAnalysis = wrongQuesDetail.quesFromTK.childList[index_A].childAnalysis
            CustomTextViewToPicture(
                activity,
                holder.convertView.findViewById(R.id.TvItemAnalysis),
                ZenrerenMethod.getNewItemAnalysis(itemAnalysis)
            )
        } else if (position == choiceTotalSize + 1) {
            // The correct answer, like the sort index in row 0, is read from the first itemList
            // entry, so that list needs at least one element.
            val itemAnswer =
                wrongQuesDetail.quesFromTK.childList[index_A].itemList[0].itemAnswer
            //正确答案
            CustomTextViewToPicture(
                activity,
                holder.convertView.findViewById(R.id.TvItemAnswer),
                ZenrerenMethod.getNewItemAnalysis(itemAnswer)
            )
        } else if (position == 0) {
            val sortIndex =
                wrongQuesDetail.quesFromTK.childList[index_A].itemList[0].sortIndex
            //child序号
            holder.convertView.findViewById<TextView>(R.id.TvChildAskPosition).text = "$sortIndex. "
            val childAsk = wrongQuesDetail.quesFromTK.childList[index_A].childAsk
            //child题干音频
            var childAskAudio = wrongQuesDetail.quesFromTK.childList[index_A].childAudio.path
            // A non-empty audio path swaps the text stem for the play icon; the !! throws if no
            // listener has been set.
            if (childAskAudio.length > 0) {
                //child题干音频
                holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.GONE
                holder.convertView.findViewById<ImageView>(R.id.IvChildAudioPlay).visibility = View.VISIBLE
                childAudioListener!!.onInitChildAudioPlayer(
                    childAskAudio,
                    holder.convertView.findViewById<ImageView>(R.id.IvChildAudioPlay)
                )
            } else {
                holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.VISIBLE
                CustomTextViewToPicture(
                    activity,
                    holder.convertView.findViewById(R.id.TvChildAsk),
                    childAsk
                )

                //child题干音频播放键为gone
                holder.convertView.findViewById<ImageView>(R.id.IvChildAudioPlay).visibility = View.GONE
            }
        } else {
            //child题答案
            val itemAnswer =
                wrongQuesDetail.quesFromTK.childList[index_A].itemList[0].itemAnswer
            // Positions are shifted by one because row 0 is the stem, so position 1 shows
            // childOptionList[0].
            val optionIndex =
                wrongQuesDetail.quesFromTK.childList[index_A].childOptionList[position - 1].optionIndex
            val option =
                wrongQuesDetail.quesFromTK.childList[index_A].childOptionList[position - 1].option
            val showType =
                wrongQuesDetail.quesFromTK.childList[index_A].childOptionList[position - 1].showType
            val rate =
                wrongQuesDetail.quesFromTK.childList[index_A].childOptionList[position - 1].rate
            val stuCount =
                wrongQuesDetail.quesFromTK.childList[index_A].childOptionList[position - 1].stuCount
            // showType 0 puts the option index before the option text, and other values show the
            // option text alone. Both forms append the student count and rate in parentheses.
            if (showType == 0) {
                CustomTextViewToPicture(
                    activity,
                    holder.convertView.findViewById(R.id.TvOptionContent),
                    "$optionIndex. $option" + "(" + "$stuCount" + ",约" + "$rate" + ")"
                )
            } else {
                CustomTextViewToPicture(
                    activity,
                    holder.convertView.findViewById(R.id.TvOptionContent),
                    "$option" + ".(" + "$stuCount" + ",约" + "$rate" + ")"
                )
            }
            // The option whose index equals the stored answer is drawn green. Every other option
            // is set to the normal text color on each bind.
            if (itemAnswer == optionIndex) {
                holder.convertView.findViewById<TextView>(R.id.TvOptionContent)
                    .setTextColor(activity.resources.getColor(R.color.lancoooGreen))
            } else {
                holder.convertView.findViewById<TextView>(R.id.TvOptionContent)
                    .setTextColor(activity.resources.getColor(R.color.textColor))
            }
        }
    }

    override fun getItemCount(): Int {
        // Three fixed rows (stem, answer, analysis) plus one row per option.
        return choiceTotalSize + 3
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Recomputed from the data on each access, so index_A must be a valid index into childList.
     */
    private val choiceTotalSize: Int
        get() = wrongQuesDetail.quesFromTK.childList[index_A].childOptionList.size

    var childAudioListener: OnChildAudioListener? = null

    interface OnChildAudioListener {
        fun onInitChildAudioPlayer(path: String, ivPlay: ImageView)
    }
}
