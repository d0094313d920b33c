/*
 * Shows a flat list of FirstVocab words. A tap sends the word's klgUniqueID to the listener. A
 * long press highlights the word and opens a CustomVocabularyDialog with its statistics, and
 * dismissing the dialog restores the normal look. Both listeners are replaced on every bind, so
 * they always capture the item and binding currently shown in that view.
 */
package com.zenreren.znbkxx.stuanalysis.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.databinding.ItemVocabBinding
import com.zenreren.znbkxx.stuanalysis.view.CustomVocabularyDialog
import java.math.RoundingMode

class VocabListAdapter(data:MutableList<FirstVocab>,val listener:onZsdClickListener) : BaseQuickAdapter<FirstVocab,BaseViewHolder>(R.layout.item_vocab,data) {

    /**
     * Declared separately from the same-named interface in GrammarListNodeAdapter, so callers
     * implement this one for the vocabulary list.
     */
    interface onZsdClickListener{
        fun onZsdClick(klgUniqueID:String)
    }

    override fun convert(holder: BaseViewHolder, item: FirstVocab) {
        val bind = ItemVocabBinding.bind(holder.itemView)
        bind.tvVocab.text = item.zsdString

        // Setting the selected color and background before show() means the word stays highlighted
        // while the dialog is open.
        bind.tvVocab.setOnLongClickListener {
            bind.tvVocab.setTextColor(Color.parseColor("#0099ff"))
            bind.tvVocab.setBackgroundResource(R.drawable.aibk_bg_vocab_select)
            // testRate is passed with two fixed decimals (3 becomes 3.00) and personalScore with
            // one. masteredLevel and scoreRate are passed unformatted.
            val customVocabularyDialog = CustomVocabularyDialog(
                context,
                holder.itemView,
                item.testRate.setScale(2,RoundingMode.HALF_UP).toPlainString(),
                item.personalScore.setScale(1,RoundingMode.HALF_UP).toPlainString(),
                item.masteredLevel,
                item.scoreRate
            )
            // Restores the unselected color and background set in the layout state, however the
            // dialog is closed.
            customVocabularyDialog.setOnDismissListener { dialog ->
                bind.tvVocab.setTextColor(Color.parseColor("#666666"))
                bind.tvVocab.setBackgroundResource(R.drawable.aibk_bg_vocab)
            }
            customVocabularyDialog.show()
            // Returning true consumes the long press, so the click listener below does not
            // fire on release.
            true
        }

        // A plain tap only forwards the id and changes no styling.
        bind.tvVocab.setOnClickListener {
            listener.onZsdClick(item.klgUniqueID)
        }

    }
}
