/*
 * Draws the child rows under an expanded grammar topic, each a GrammerZsd with a test rate, a
 * mastery percentage and a personal score. The background depends on the row's index and size
 * within its group. The last child gets the rounded-bottom drawable that closes the card, and the
 * other children get a flat fill. Clicks pass only klgUniqueID to the listener given in the
 * constructor.
 */
package com.zenreren.znbkxx.stuanalysis.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.GrammerZsd
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.databinding.ItemGrammarSubBinding
import java.math.BigDecimal
import java.math.RoundingMode

class GrammarProvider(val listener:GrammarListNodeAdapter.onZsdClickListener) : BaseNodeProvider() {

    /**
     * Type 1 marks child rows, separate from the parent type 0.
     */
    override val itemViewType: Int get() = 1

    override val layoutId: Int get() = R.layout.item_grammar_sub

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bind = ItemGrammarSubBinding.bind(helper.itemView)
        val entity = item as GrammerZsd
        bind.tvGrammar.text = entity.zsdString
        // One decimal, half up, trailing zeros removed: 3.25 becomes 3.3, and 4.0 becomes 4.
        bind.tvTestRate.text = entity.testRate.setScale(1,RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        // A fraction shown as a percent: 0.456 becomes 45.60, which strips to 45.6%.
        bind.tvMaster.text = entity.scoreRate.multiply(BigDecimal(100)).setScale(2,RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()+"%"
        // Two decimals with trailing zeros stripped, so 7.50 shows as 7.5.
        bind.tvIndex.text = entity.personalScore.setScale(2,RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

        // With size 3, indices 0 and 1 get the flat color, and index 2 fails (2+1)<3, so it gets
        // the rounded bottom. A lone child (index 0, size 1) also gets the rounded bottom. Every
        // branch sets a background, so recycled views never keep an old one.
        if (entity.index==0){
            if(entity.size==1){
                helper.itemView.setBackgroundResource(R.drawable.aibk_item_light_blue_radius_2_bottom)
            }else{
                helper.itemView.setBackgroundColor(Color.parseColor("#f2faff"))
            }
        }else {
            if((entity.index+1)<entity.size){
                helper.itemView.setBackgroundColor(Color.parseColor("#f2faff"))
            }else{
                helper.itemView.setBackgroundResource(R.drawable.aibk_item_light_blue_radius_2_bottom)
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val beanZsd = data as GrammerZsd
        listener.onZsdClick(beanZsd.klgUniqueID)
    }
}
