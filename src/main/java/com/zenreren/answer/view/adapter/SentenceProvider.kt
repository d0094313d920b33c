/*
 * Draws one comment row, view type 1. The row has an icon picked by the comment's type and an HTML
 * line that begins with its bold, bracketed category followed by the message.
 */
package com.zenreren.answer.view.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvItemSentenceSubBinding
import com.zenreren.answer.model.bean.Comment
import com.zenreren.answer.util.HtmlUtils

class SentenceProvider : BaseNodeProvider() {
    override val layoutId: Int = R.layout.ev_item_sentence_sub

    override val itemViewType: Int = 1

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val binding = EvItemSentenceSubBinding.bind(helper.itemView)
        val comment = item as Comment
        // Types other than these four leave the icon as the view already had it.
        when (comment.type) {
            "warn" -> binding.ivLogo.setImageResource(R.mipmap.ev_icon_warns)
            "error" -> binding.ivLogo.setImageResource(R.mipmap.ev_icon_wrongs)
            "great" -> binding.ivLogo.setImageResource(R.mipmap.ev_icon_recommended)
            "error_trp" -> binding.ivLogo.setImageResource(R.mipmap.ev_icon_tips)
        }
        // Bold tags inside the message become blue font tags, so only the category stays bold.
        // This runs before the category is prepended, or its own bold tags would be replaced too.
        val msg = comment.msg.replace("<b>", "<font color=\"#0099ff\">")
            .replace("</b>", "</font>")
        // For example, cat "Grammar" with msg "use <b>an</b>" gives "<b>[Grammar]</b>use <font
        // color="#0099ff">an</font>".
        val text = "<b>[" + comment.cat + "]</b>" + msg
        binding.tvComment.text = HtmlUtils.setText(text)

    }
}
