/*
 * Shows a paper analysis list made of two kinds of row, heading rows and per-question score rows,
 * picked by each item's itemType. The init block maps type 0 and type 1 to their layouts, and
 * convert fills the views of the layout that matches that type.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils
import com.zenreren.teacher.R
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo

class TeaTaskAnalysisAdapter(bean: MutableList<TeaMaterialChildAnalysisInfo>) :
    BaseMultiItemQuickAdapter<TeaMaterialChildAnalysisInfo, BaseViewHolder>(bean) {

    init {
        // The keys 0 and 1 must match the values itemType returns and the branches in convert;
        // convert fills nothing for an item of any other type.
        addItemType(0, R.layout.tea_paper_analysis_title_item)
        addItemType(1, R.layout.tea_paper_analysis_child_item)
    }

    override fun convert(helper: BaseViewHolder, item: TeaMaterialChildAnalysisInfo) {
        when (item.itemType) {
            0 -> {
                (helper.getView<View>(R.id.queseTitleTv) as TextView)
                    .setText(item.queseTitle)
            }
            1 -> {
                val index = helper.getView<View>(R.id.indexTv) as TextView
                val totalScore = helper.getView<View>(R.id.totalScoreTv) as TextView
                val avgScore = helper.getView<View>(R.id.avgTv) as TextView
                // In a question row, queseTitle is shown as the row's index label and not as a
                // heading.
                index.text = item.queseTitle
                totalScore.text =
                    DecimalFormatUtils.RoundToTheNearestDecimalPlace1(item.quesScore)
                avgScore.text =
                    DecimalFormatUtils.RoundToTheNearestDecimalPlace(item.queseAvgScore)
            }
        }
    }


}
