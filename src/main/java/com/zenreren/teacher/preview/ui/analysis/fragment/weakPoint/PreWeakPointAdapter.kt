/*
 * Shows one row per WeakZsdInfoResponse with its knowledgeName and the size of stuList followed by
 * 人, so a list of 12 students reads "12人"; every entry in stuList counts, duplicates included.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.weakPoint

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.teacher.R
import com.zenreren.teacher.preview.entry.response.WeakZsdInfoResponse

class PreWeakPointAdapter(keyPoints: MutableList<WeakZsdInfoResponse>) :
    BaseQuickAdapter<WeakZsdInfoResponse, BaseViewHolder>(
        R.layout.tea_layout_weak_point, keyPoints
    ) {


    override fun convert(holder: BaseViewHolder, item: WeakZsdInfoResponse) {

        val weakpointNameTv = holder.getView<TextView>(R.id.weakpointNameTv)
        val stucountTv = holder.getView<TextView>(R.id.stucountTv)

        weakpointNameTv.text= item.knowledgeName
        stucountTv.text= "${item.stuList.size}人"


    }
}
