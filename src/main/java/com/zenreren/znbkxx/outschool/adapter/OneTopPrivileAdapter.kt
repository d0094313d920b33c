/*
 * Renders privilege rows as two HTML-formatted text columns on a striped background.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.text.Html
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.PrivilegeBean

class OneTopPrivileAdapter(list: MutableList<PrivilegeBean>?) :
    BaseQuickAdapter<PrivilegeBean, BaseViewHolder>(
        R.layout.os_one_top_privile, list
    ) {
    override fun convert(helper: BaseViewHolder, item: PrivilegeBean) {
        helper.run {
            // Html.fromHtml turns markup in func and serve into styled text, so any tags there
            // show as formatting rather than as text.
            setText(R.id.tv_grid_content_tv1, Html.fromHtml(item.func))
            setText(R.id.tv_grid_content_tv2, Html.fromHtml(item.serve))
            val clootBg = getView<View>(R.id.cl_item_bg)
            // alternate row background colours
            if (layoutPosition % 2 == 0) {
                // layoutPosition 0, 2 and 4 get the grid content colour while 1 and 3 get white;
                // the colour is set on every bind, so recycled rows take the right stripe.
                clootBg.setBackgroundColor(context.resources.getColor(R.color.os_color_grid_content_bg))
            } else {
                clootBg.setBackgroundColor(context.resources.getColor(R.color.white))
            }
        }

    }
}
