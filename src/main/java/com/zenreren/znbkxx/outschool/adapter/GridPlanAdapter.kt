/*
 * Shows plan rows in a grid, with name, number and point each parsed as HTML, and stripes the row
 * backgrounds by position.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.text.Html
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.PlanBean

class GridPlanAdapter(data: MutableList<PlanBean>?) :
    BaseQuickAdapter<PlanBean, BaseViewHolder>(R.layout.os_item_grid_plan, data) {
    override fun convert(helper: BaseViewHolder, item: PlanBean) {
        helper.setText(R.id.tv_grid_content_tv1, Html.fromHtml(item.planName))
        helper.setText(R.id.tv_grid_content_tv2, Html.fromHtml(item.number))
        helper.setText(R.id.tv_grid_content_tv3, Html.fromHtml(item.point))
        val view = helper.getView<View>(R.id.cl_item_bg)
        // Even layout positions (0, 2, 4) take the grid content color and odd ones take white.
        // Both branches set a color because recycled views keep their last background.
        when {

            helper.layoutPosition % 2 == 0 -> view.setBackgroundColor(context.resources.getColor(R.color.os_color_grid_content_bg))

            else -> view.setBackgroundColor(context.resources.getColor(R.color.white))
        }
    }
}
