/*
 * Fills each one-function row with the item's title, description and left icon through
 * BaseQuickAdapter's view-holder setters, with no per-position logic.
 */
package com.zenreren.znbkxx.outschool.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.OneFunctionBean

class OneFunAdapter(list: MutableList<OneFunctionBean>?) :
    BaseQuickAdapter<OneFunctionBean, BaseViewHolder>(
        R.layout.os_item_one_fun, list
    ) {
    override fun convert(helper: BaseViewHolder, item: OneFunctionBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_des, item.des)
        // drawInt is passed as a drawable resource id.
        helper.setImageResource(R.id.iv_left_icon, item.drawInt)
    }
}
