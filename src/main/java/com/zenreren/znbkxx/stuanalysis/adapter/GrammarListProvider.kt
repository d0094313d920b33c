/*
 * Draws the expandable parent rows of a BaseNodeAdapter tree, each a SubsetGrammer showing its
 * topic name and score rate as a percentage. A click asks the owning adapter to expand or collapse
 * the row. The adapter then rebinds it, and convert reads isExpanded to pick the arrow, background
 * and hint color. The provider must already be attached to a node adapter, because getAdapter() is
 * dereferenced with !!.
 */
package com.zenreren.znbkxx.stuanalysis.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.SubsetGrammer
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.databinding.ItemGrammarTitleBinding
import java.math.BigDecimal
import java.math.RoundingMode

class GrammarListProvider : BaseNodeProvider() {

    /**
     * Type 0 marks parent rows; GrammarProvider uses 1 for the child rows.
     */
    override val itemViewType: Int get() = 0

    override val layoutId: Int get() = R.layout.item_grammar_title

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bind = ItemGrammarTitleBinding.bind(helper.itemView)
        // The cast throws if a node of another class is routed to this view type.
        val entity = item as SubsetGrammer
        bind.tvText.text = entity.u_TopicName
        // The rate is a fraction shown as a percent: 0.8567 becomes 85.67%, and 0.5 becomes 50.00,
        // which strips to 5E+1 and prints as 50%.
        bind.tvHint.text = entity.u_TopicScoreRate.multiply(BigDecimal(100))
            .setScale(2,RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()+"%"
        if (entity.isExpanded) {
            // Only the three listed level values set a color. Any other value leaves whatever
            // color the view last had.
            when (entity.u_MasteredLevel){
                "一般" -> bind.tvHint.setTextColor(Color.parseColor("#00aa00"))
                "较好" -> bind.tvHint.setTextColor(Color.parseColor("#0099ff"))
                "较差" -> bind.tvHint.setTextColor(Color.parseColor("#ff6565"))
            }
            bind.ivArrow.setImageResource(R.mipmap.aibk_icon_arrow_up_blue)
            bind.cl.setBackgroundResource(R.drawable.aibk_item_light_blue_radius_2)
        } else {
            // Collapsed rows always reset the color, arrow and background, so a recycled view does
            // not keep its expanded styling.
            bind.tvHint.setTextColor(Color.parseColor("#333333"))
            bind.ivArrow.setImageResource(R.mipmap.aibk_icon_arrow_down_grammar)
            bind.cl.setBackgroundResource(R.drawable.aibk_item_light_grey_radius_2)
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val entity = data as SubsetGrammer
        if (entity.isExpanded) {
            // The passed position is not used here; layoutPosition is read from the holder at the
            // moment of the click.
            getAdapter()!!.collapse(helper.layoutPosition)
        } else {
            getAdapter()!!.expand(helper.layoutPosition)
        }
    }
}
