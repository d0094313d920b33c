/*
 * Binds each StuProgressInfo to a row by putting the student's name in the tv view. No other field
 * of the item is shown, and the list may be passed in as null.
 */
package com.zenreren.znbkxx.testreview.quesComment.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.StuProgressInfo
import com.zenreren.znbkxx.testreview.R

class StuProgressAdapter(resId: Int, data: MutableList<StuProgressInfo>?) :
    BaseQuickAdapter<StuProgressInfo, BaseViewHolder>(resId, data) {

    override fun convert(holder: BaseViewHolder, item: StuProgressInfo) {
        holder.itemView.findViewById<TextView>(R.id.tv).text = item.stuName
    }
}
