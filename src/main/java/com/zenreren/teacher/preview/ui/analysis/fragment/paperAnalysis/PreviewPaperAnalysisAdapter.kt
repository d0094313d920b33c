/*
 * Binds a flat list of TeaMaterialChildAnalysisInfo into two kinds of rows: itemType 0 rows show
 * only queseTitle in a title layout, and itemType 1 rows show queseTitle with quesScore and
 * queseAvgScore, each formatted by its own DecimalFormatUtils helper.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils
import com.zenreren.teacher.R
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo

class PreviewPaperAnalysisAdapter(bean: MutableList<TeaMaterialChildAnalysisInfo>) :
    BaseMultiItemQuickAdapter<TeaMaterialChildAnalysisInfo, BaseViewHolder>(bean) {
    /**
     * The type numbers registered here must match the values convert switches on, since each picks
     * the layout whose view ids that branch looks up.
     */
    init {
        // 0: title item, 1: child item
        addItemType(0, R.layout.tea_paper_analysis_title_item)
        addItemType(
            1,
            R.layout.tea_paper_analysis_child_item
        )
    }


    /**
     * An itemType other than 0 or 1 matches no branch, so such a row keeps whatever its layout or
     * recycled holder already shows.
     */
    override fun convert(holder: BaseViewHolder, item: TeaMaterialChildAnalysisInfo) {
        when (item.itemType) {
            0 -> {
                holder.getView<TextView>(R.id.queseTitleTv).text = item.queseTitle
            }
            1 -> {

                val indexTv = holder.getView<TextView>(R.id.indexTv)
                val totalScoreTv = holder.getView<TextView>(R.id.totalScoreTv)
                val avgTv = holder.getView<TextView>(R.id.avgTv)

                indexTv.text = item.queseTitle
                totalScoreTv.text =
                    DecimalFormatUtils.RoundToTheNearestDecimalPlace1(item.quesScore)
                avgTv.text = DecimalFormatUtils.RoundToTheNearestDecimalPlace(item.queseAvgScore)

            }
        }
    }
}
