/*
 * Binds one question-type group of a paper as an expandable row. The header shows the group name,
 * total and average score, a banded score rate and the duration. Below it, a ChildAdapter shows
 * that group's questions and receives this adapter's paperId and activity. Each bind collapses the
 * row and builds a fresh child adapter, and a header tap toggles the nested list. Expansion
 * therefore lives only in the views and is lost when a row is rebound.
 */
package com.zenreren.znbkxx.testreview.quesComment.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.TypeScoreRate
import com.zenreren.znbkxx.testreview.R

class SubjectAdapter(
    val paperId: String,
    val activity: Activity,
    layoutResId: Int,
    data: MutableList<TypeScoreRate>
) :
    BaseQuickAdapter<TypeScoreRate, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: TypeScoreRate) {
        val itemView = holder.itemView
        // The title prefers genreName and falls back to typeName when genreName is null or empty.
        // The variable s below makes the same choice for the child adapter.
        itemView.findViewById<TextView>(R.id.subject_tv).text = if(item.genreName.isNullOrEmpty()) item.typeName else item.genreName

        itemView.findViewById<TextView>(R.id.scoring_tv).text = item.totalScore
        itemView.findViewById<TextView>(R.id.score_tv).text = item.avgScore
        // Unlike ChildAdapter, a "--" rate here is colored cF97878 rather than the layout default.
        // Numeric rates use the same 85, 70 and 60 thresholds, so "85" reaches the top band and
        // gets c0ACD81.
        if (item.scoreRate == "--") {
            itemView.findViewById<TextView>(R.id.rate_tv).text = item.scoreRate
            itemView.findViewById<TextView>(R.id.rate_tv).setTextColor(holder.itemView.resources.getColor(R.color.cF97878))
        } else {
            itemView.findViewById<TextView>(R.id.rate_tv).text = item.scoreRate + "%"
            when {
                //优秀
                item.scoreRate.toDouble() >= 85 -> {
                    itemView.findViewById<TextView>(R.id.rate_tv).setTextColor(holder.itemView.resources.getColor(R.color.c0ACD81))
                }
                //良好
                item.scoreRate.toDouble() >= 70 -> {
                    itemView.findViewById<TextView>(R.id.rate_tv).setTextColor(holder.itemView.resources.getColor(R.color.c5498FF))
                }
                //合格
                item.scoreRate.toDouble() >= 60 -> {
                    itemView.findViewById<TextView>(R.id.rate_tv).setTextColor(holder.itemView.resources.getColor(R.color.cFF9137))
                }
                //不合格
                else -> {
                    itemView.findViewById<TextView>(R.id.rate_tv).setTextColor(holder.itemView.resources.getColor(R.color.cF97878))
                }
            }

        }

        itemView.findViewById<TextView>(R.id.duration_tv).text = item.answerLength

        // A recycled holder may have been expanded for another group, so each bind resets it to
        // the collapsed look before the child list is attached.
        itemView.findViewById<LinearLayout>(R.id.subject_cl).setBackgroundColor(itemView.resources.getColor(R.color.white))
        itemView.findViewById<ImageView>(R.id.subject_iv).setImageResource(R.mipmap.icon_down)
        itemView.findViewById<RecyclerView>(R.id.subject_rv).visibility = View.GONE


        // The !! holds because this branch is only taken when genreName is neither null nor empty.
        val s = if(item.genreName.isNullOrEmpty()) item.typeName else item.genreName!!
        if (!item.quesScoreRateList.isNullOrEmpty()) {
            // ChildAdapter receives a copy of the question list made by toMutableList. Changes
            // made through the child adapter therefore leave the item's own list untouched.
            val adapter =
                ChildAdapter(
                    item.genreID,s,
                    paperId, item.typeNo, activity, R.layout.item_subject, item.quesScoreRateList.toMutableList()
                )
            itemView.findViewById<RecyclerView>(R.id.subject_rv).layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.subject_rv).adapter = adapter
        } else {
            // Without a question list, the nested adapter is cleared so the view does not keep the
            // previous group's questions. The header can still be tapped to toggle the empty area.
            itemView.findViewById<RecyclerView>(R.id.subject_rv).adapter = null
        }

        // The toggle reads the current visibility of subject_rv, so the first tap after a bind
        // always expands the row.
        itemView.findViewById<LinearLayout>(R.id.subject_cl).setOnClickListener {
            if (itemView.findViewById<RecyclerView>(R.id.subject_rv).visibility == View.VISIBLE) {
                itemView.findViewById<RecyclerView>(R.id.subject_rv).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.subject_iv).setImageResource(R.mipmap.icon_down)
                itemView.findViewById<LinearLayout>(R.id.subject_cl).setBackgroundColor(itemView.resources.getColor(R.color.cffffff))
            } else {
                itemView.findViewById<RecyclerView>(R.id.subject_rv).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.subject_iv).setImageResource(R.mipmap.icon_up)
                itemView.findViewById<LinearLayout>(R.id.subject_cl).setBackgroundColor(itemView.resources.getColor(R.color.cf2f9ff))
            }
        }

    }
}
