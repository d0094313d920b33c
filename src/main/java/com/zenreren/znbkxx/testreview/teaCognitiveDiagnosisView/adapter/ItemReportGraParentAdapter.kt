/*
 * A RecyclerView adapter that lists grammar topics from one of four lists in
 * ClassGrammarListInfor, chosen by listIndex: 1 is grammarRecommendList, and 2 to 4 are the first,
 * second and third subset lists. Each row shows a topic name and its score rate as a percent,
 * colored by mastery level. Each row also holds a nested ItemReportGraChildAdapter list, which is
 * visible only for the one row whose position equals expandedPosition. Study requests from the
 * child are passed up through clickListener. For lists 2 to 4 the row count is startListSize,
 * which refreshNewItemCount grows in steps of 5 until it reaches the list total.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.httprequest.retrofit.bean.ClassGrammarListInfor
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerAdapter
import com.zenreren.znbkk.base.cognitiveBase.BaseRecyclerHolder
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtAdapterItemReportGrammarParentABinding

class ItemReportGraParentAdapter(
    val context: Context,
    val listIndex: Int,
    val classGrammarListInfor: ClassGrammarListInfor?,
    var startListSize: Int
) :
    BaseRecyclerAdapter<TtAdapterItemReportGrammarParentABinding>() {
    /**
     * Position of the single expanded row, or -1 when no row is expanded; every bind compares its
     * position against this value.
     */
    private var expandedPosition: Int = -1
    /**
     * Nullable, but refreshNewItemCount dereferences it with !!, so it must be set before that
     * method reaches a list's total.
     */
    private var clickListener: OnClickListener? = null

    /**
     * goToStudyZsd is only relayed from the child adapter. hintLoadMore2, 3 and 4 fire once list
     * 2, 3 or 4 shows all of its topics.
     */
    interface OnClickListener {
        fun goToStudyZsd(uniqueID: String)
        fun hintLoadMore2()
        fun hintLoadMore3()
        fun hintLoadMore4()
    }

    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Assumes a non-null parent; the binding is inflated without attaching to it so the
     * RecyclerView can add it itself.
     */
    override fun onBindingView(viewGroup: ViewGroup?): TtAdapterItemReportGrammarParentABinding {
        return TtAdapterItemReportGrammarParentABinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: BaseRecyclerHolder<TtAdapterItemReportGrammarParentABinding>,
        position: Int
    ) {
        // A fresh layout manager and child adapter are built on every bind, so a recycled holder
        // never keeps another row's children; the child receives this row's position to select its
        // own data.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        holder.viewBinding.RvPa1.layoutManager = manager

        val itemReportGraChildAdapter =
            ItemReportGraChildAdapter(context, listIndex, classGrammarListInfor, position)
        itemReportGraChildAdapter.setClickListener(object :
            ItemReportGraChildAdapter.OnClickListener {
            override fun goToStudyZsd(uniqueID: String) {
                clickListener?.goToStudyZsd(uniqueID)
            }
        })
        holder.viewBinding.RvPa1.adapter = itemReportGraChildAdapter

        // This value is captured by the click lambda below, so a click acts on the expansion state
        // from the last bind, not on a later one.
        val isExpanded = position == expandedPosition
        holder.viewBinding.RlChildView.visibility = if (isExpanded) View.VISIBLE else View.GONE

        // A listIndex outside 1 to 4 leaves the row's text and styling unset, although
        // getItemCount returns 0 in that case.
        when (listIndex) {
            1 -> {
                // Elements must be SubsetGrammer, or reading one throws. classGrammarListInfor must
                // be non-null for any listIndex from 1 to 4.
                val u_TopicName =
                    classGrammarListInfor!!.grammarRecommendList[position].u_TopicName
                val u_TopicScoreRate =
                    classGrammarListInfor.grammarRecommendList[position].u_TopicScoreRate
                holder.viewBinding.TvPa1.text = u_TopicName
                // The rate is scaled by 100 and passed as a string to MathUtils.roundDown with 0
                // places, then "%" is appended; for example, 0.75 becomes "75.0" before rounding.
                holder.viewBinding.TvPa2.text =
                    MathUtils.roundDown((u_TopicScoreRate * 100).toString(), 0) + "%"

                val u_TopicMasteredLevel =
                    classGrammarListInfor.grammarRecommendList[position].u_TopicMasteredLevel

                initItemState(
                    holder.viewBinding.IvPa3,
                    holder.viewBinding.RlItemView,
                    holder.viewBinding.TvPa2,
                    isExpanded,
                    u_TopicMasteredLevel
                )
            }
            2 -> {
                val u_TopicName =
                    classGrammarListInfor!!.firstSubsetGrammerList[position].u_TopicName
                val u_TopicScoreRate =
                    classGrammarListInfor.firstSubsetGrammerList[position].u_TopicScoreRate
                holder.viewBinding.TvPa1.text = u_TopicName
                holder.viewBinding.TvPa2.text =
                    MathUtils.roundDown((u_TopicScoreRate * 100).toString(), 0) + "%"

                val u_TopicMasteredLevel =
                    classGrammarListInfor.firstSubsetGrammerList[position].u_TopicMasteredLevel

                initItemState(
                    holder.viewBinding.IvPa3,
                    holder.viewBinding.RlItemView,
                    holder.viewBinding.TvPa2,
                    isExpanded,
                    u_TopicMasteredLevel
                )
            }
            3 -> {
                val u_TopicName =
                    classGrammarListInfor!!.secondSubsetGrammerList[position].u_TopicName
                val u_TopicScoreRate =
                    classGrammarListInfor.secondSubsetGrammerList[position].u_TopicScoreRate
                holder.viewBinding.TvPa1.text = u_TopicName
                holder.viewBinding.TvPa2.text =
                    MathUtils.roundDown((u_TopicScoreRate * 100).toString(), 0) + "%"

                val u_TopicMasteredLevel =
                    classGrammarListInfor.secondSubsetGrammerList[position].u_TopicMasteredLevel

                initItemState(
                    holder.viewBinding.IvPa3,
                    holder.viewBinding.RlItemView,
                    holder.viewBinding.TvPa2,
                    isExpanded,
                    u_TopicMasteredLevel
                )
            }
            4 -> {
                val u_TopicName =
                    classGrammarListInfor!!.thirdSubsetGrammerList[position].u_TopicName
                val u_TopicScoreRate =
                    classGrammarListInfor.thirdSubsetGrammerList[position].u_TopicScoreRate
                holder.viewBinding.TvPa1.text = u_TopicName
                holder.viewBinding.TvPa2.text =
                    MathUtils.roundDown((u_TopicScoreRate * 100).toString(), 0) + "%"

                val u_TopicMasteredLevel =
                    classGrammarListInfor.thirdSubsetGrammerList[position].u_TopicMasteredLevel

                initItemState(
                    holder.viewBinding.IvPa3,
                    holder.viewBinding.RlItemView,
                    holder.viewBinding.TvPa2,
                    isExpanded,
                    u_TopicMasteredLevel
                )
            }
        }

        ZenrerenMethod.addClickScale(holder.viewBinding.RlItemView)
        // Collapses this row inside the holder and rebinds the previously expanded row so that it
        // closes. It then toggles expandedPosition and rebinds this row. For example, with row 1
        // expanded and row 3 clicked, row 1 is rebound collapsed and expandedPosition becomes 3.
        holder.viewBinding.RlItemView.setOnClickListener {
            // 点击切换选中状态
            val isVis = holder.viewBinding.RlChildView.visibility == View.VISIBLE
            if (holder.viewBinding != null) {
                holder.viewBinding.RlChildView.visibility = View.GONE
                notifyItemChanged(expandedPosition)
            }
            // If this row was expanded at bind time, the click collapses everything; otherwise
            // this row becomes the only expanded one.
            expandedPosition = if (isExpanded) -1 else position
            notifyItemChanged(position)

            // Re-reads the mastery level from the same list the bind used, so the immediate
            // restyle matches the row's data.
            var u_TopicMasteredLevel = ""
            when (listIndex) {
                1 -> u_TopicMasteredLevel =
                    classGrammarListInfor!!.grammarRecommendList[position].u_TopicMasteredLevel

                2 -> u_TopicMasteredLevel =
                    classGrammarListInfor!!.firstSubsetGrammerList[position].u_TopicMasteredLevel

                3 -> u_TopicMasteredLevel =
                    classGrammarListInfor!!.secondSubsetGrammerList[position].u_TopicMasteredLevel

                4 -> u_TopicMasteredLevel =
                    classGrammarListInfor!!.thirdSubsetGrammerList[position].u_TopicMasteredLevel
            }

            // Applies the new look right away, using the visibility read before it was hidden; the
            // notifyItemChanged rebind then restyles the row through initItemState.
            changeItemState(
                holder.viewBinding.IvPa3,
                holder.viewBinding.RlItemView,
                holder.viewBinding.TvPa2,
                isVis,
                u_TopicMasteredLevel
            )
        }
    }

    /**
     * For lists 2 to 4 the bind indexes by position, so startListSize must not exceed the length
     * of the matching list.
     */
    override fun getItemCount(): Int {
        return when (listIndex) {
            1 -> classGrammarListInfor!!.grammarRecommendList.size
            2 -> startListSize
            3 -> startListSize
            4 -> startListSize
            else -> 0
        }
    }

    /**
     * Sets the bind-time look. An expanded row gets an up arrow, a dark-blue top background and a
     * level color; a collapsed row gets a down arrow and gray styling. A level matching none of
     * the three strings keeps the text color it had before, which on a recycled view may come from
     * another row.
     */
    private fun initItemState(
        hIv: AppCompatImageView,
        hRl: RelativeLayout,
        hTv: AppCompatTextView,
        isCheck: Boolean,
        level: String
    ) {
        if (isCheck) {
            hIv.setImageResource(R.mipmap.tt_icon_arrow_up_blue)
            hRl.setBackgroundResource(R.drawable.tt_top_dark_blue_radius_3)
            when (level) {
                "较好" -> hTv.setTextColor(Color.parseColor("#0099ff"))
                "一般" -> hTv.setTextColor(Color.parseColor("#00aa00"))
                "薄弱" -> hTv.setTextColor(Color.parseColor("#ff6565"))
            }
        } else {
            hIv.setImageResource(R.mipmap.tt_icon_arrow_down_black)
            hRl.setBackgroundResource(R.drawable.tt_all_light_gray_radius_3)
            hTv.setTextColor(Color.parseColor("#666666"))
        }
    }

    /**
     * The mirror of initItemState with isCheck inverted: true means the row was open and now shows
     * collapsed, and false shows the expanded style with a light-blue background instead of dark
     * blue.
     */
    private fun changeItemState(
        hIv: AppCompatImageView,
        hRl: RelativeLayout,
        hTv: AppCompatTextView,
        isCheck: Boolean,
        level: String
    ) {
        if (isCheck) {
            hIv.setImageResource(R.mipmap.tt_icon_arrow_down_black)
            hRl.setBackgroundResource(R.drawable.tt_all_light_gray_radius_3)
            hTv.setTextColor(Color.parseColor("#666666"))
        } else {
            hIv.setImageResource(R.mipmap.tt_icon_arrow_up_blue)
            hRl.setBackgroundResource(R.drawable.tt_top_light_blue_radius_3)
            when (level) {
                "较好" -> hTv.setTextColor(Color.parseColor("#0099ff"))
                "一般" -> hTv.setTextColor(Color.parseColor("#00aa00"))
                "薄弱" -> hTv.setTextColor(Color.parseColor("#ff6565"))
            }
        }
    }

    /**
     * Extends list 2, 3 or 4 by five rows, capped at that list's total, then calls the matching
     * hint once the cap is reached. For example, with firstGrammer 12 and startListSize 5, the
     * first call gives 10. The next call gives 12 because 12 is at most 15, and it calls
     * hintLoadMore2.
     */
    internal fun refreshNewItemCount(index: Int) {
        when (index) {
            2 -> {
                if (classGrammarListInfor!!.firstGrammer <= startListSize + 5) {
                    startListSize = classGrammarListInfor.firstGrammer
                    clickListener!!.hintLoadMore2()
                } else {
                    startListSize += 5
                }
            }
            3 -> {
                if (classGrammarListInfor!!.secondGrammer <= startListSize + 5) {
                    startListSize = classGrammarListInfor.secondGrammer
                    clickListener!!.hintLoadMore3()
                } else {
                    startListSize += 5
                }
            }
            4 -> {
                if (classGrammarListInfor!!.thirdGrammer <= startListSize + 5) {
                    startListSize = classGrammarListInfor.thirdGrammer
                    clickListener!!.hintLoadMore4()
                } else {
                    startListSize += 5
                }
            }
        }
        // Runs for any index, including values other than 2 to 4, and rebinds every row, which
        // rebuilds all child adapters.
        notifyDataSetChanged()
    }
}
