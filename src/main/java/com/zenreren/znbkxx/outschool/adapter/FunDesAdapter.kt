/*
 * Lists feature descriptions, and each row shows its des string parsed as HTML beside an image
 * loaded from the drawable resource id drawableInt.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.FunctionBean

class FunDesAdapter(funList: MutableList<FunctionBean>? = null) :
    BaseQuickAdapter<FunctionBean, BaseViewHolder>(R.layout.os_item_fun_des, funList) {
    override fun convert(helper: BaseViewHolder, item: FunctionBean) {
        helper.setText(R.id.tv_fun_des, Html.fromHtml(item.des))
        // drawableInt must be a valid drawable id, since getDrawable throws for an unknown
        // resource.
        helper.setImageDrawable(R.id.iv_fun_img,context.resources.getDrawable(item.drawableInt))
    }
}
