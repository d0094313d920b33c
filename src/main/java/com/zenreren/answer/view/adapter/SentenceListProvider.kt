/*
 * Draws a sentence title row, view type 0, as its number and original text.
 */
package com.zenreren.answer.view.adapter

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvItemSentenceTitleBinding
import com.zenreren.answer.model.bean.Sentence

class SentenceListProvider : BaseNodeProvider() {
    override val layoutId: Int = R.layout.ev_item_sentence_title

    override val itemViewType: Int = 0

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val binding = EvItemSentenceTitleBinding.bind(helper.itemView)
        // The cast assumes nodes of this type are Sentence objects, and any other node class
        // throws ClassCastException.
        val sentence = item as Sentence
        // index is zero-based, so index 0 with sntOri "Hello" shows "1.Hello".
        binding.tvSentence.text = "${sentence.index + 1}.${sentence.sntOri}"
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val sentence = data as Sentence
    }
}
