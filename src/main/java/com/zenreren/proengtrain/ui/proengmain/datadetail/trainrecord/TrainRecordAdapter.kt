/*
 * Binds train record UI models to list rows and enables paging through the library's load-more
 * module. convert fills the subsystem name, the score rounded by DecimalFormatUtils, and a signed
 * added score.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils
import com.zenreren.proengtrain.R

class TrainRecordAdapter(layoutId: Int, data: MutableList<TrainRecordUiModel>) :
    BaseQuickAdapter<TrainRecordUiModel, BaseViewHolder>(layoutId, data),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: TrainRecordUiModel) {
        helper.setText(R.id.tv_sub_system, item.subSystemTypeStr)
        helper.setText(
            R.id.tv_score,
            DecimalFormatUtils.RoundToTheNearestDecimalPlace1(item.trainScore.toDouble())
        )

        // toInt truncates toward zero after the sign check. For example, 3.7f gives "+3", 0.5f
        // gives "+0", 0f gives "0" and -2.5f gives "-2".
        val addScore =
            if (item.trainAddScore > 0f) "+${item.trainAddScore.toInt()}" else "${item.trainAddScore.toInt()}"
        helper.setText(R.id.tv_add_score, addScore)
    }

    /**
     * Builds a fresh BaseLoadMoreModule tied to this adapter, which supplies the module requested
     * through LoadMoreModule.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(this)
    }
}
