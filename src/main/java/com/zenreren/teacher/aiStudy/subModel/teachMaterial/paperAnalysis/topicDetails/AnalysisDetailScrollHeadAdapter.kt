/*
 * Renders a row of category headers, one for each PaperAnalysisIcation item, and highlights at
 * most one of them. selectPosition holds the highlighted index. refreshPosition changes it and
 * rebinds every row. convert compares each row's position with it to choose either the selected or
 * the plain background, text color and arrow.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.teacher.R
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse
import com.zenreren.teacher.utils.TimeUtils

class AnalysisDetailScrollHeadAdapter(stuInfos: MutableList<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation>) :
    BaseQuickAdapter<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation, BaseViewHolder>(
        R.layout.tea_layout_analysis_detail_scroll_head_item,
        stuInfos,
    ) {

  /**
   * Starts at 0, so the first header is highlighted before refreshPosition is ever called.
   */
  private var selectPosition = 0
  /**
   * Marks the given position as selected and redraws the list.
   */
  fun refreshPosition(position :Int){
    selectPosition=position
    // Every row is rebound, so the row highlighted before also returns to the plain style. A
    // position that matches no row leaves every header plain.
    notifyDataSetChanged()
  }
  override fun convert(helper: BaseViewHolder, item: TaskAnalysisQueseInfoResponse.PaperAnalysisIcation) {
    val rankHeadTv = helper.getView(R.id.rankHeadTv) as TextView
    val img_arrow = helper.getView(R.id.img_arrow) as ImageView
    // The label is built from the 1-based position passed to TimeUtils.intToRoman, so the item at
    // index 0 passes 1.
    rankHeadTv.text = "第" + TimeUtils.intToRoman(getItemPosition(item) + 1) + "类"
    // The selected row gets the filled background, white text and the blue arrow. Every other row
    // gets the plain background, dark text and a transparent arrow that keeps the same space.
    if (getItemPosition(item) == selectPosition) {
      rankHeadTv.setBackgroundResource(R.drawable.tch_scoll_head_select_bg)
      img_arrow.setImageResource(R.drawable.tea_vector_arror_bottom_blue)
      rankHeadTv.setTextColor(Color.parseColor("#ffffff"))
    } else {
      rankHeadTv.setBackgroundResource(R.drawable.tch_scoll_head_bg)
      rankHeadTv.setTextColor(Color.parseColor("#333333"))
      img_arrow.setImageResource(R.drawable.tea_vector_arror_bottom_transparent)
    }
  }

}
