/*
 * Shows FirstVocab search results, with the current keyword highlighted in each word and its
 * statistics formatted in fixed columns. setKeyWord only stores the keyword. It is applied when
 * rows are next bound, so the caller must refresh the adapter after setting it. Mastery text is
 * colored by masteredLevel in the same way as the grammar rows.
 */
package com.zenreren.znbkxx.stuanalysis.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.databinding.ItemSearchVocabBinding
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

class VocabSearchListAdapter(data:MutableList<FirstVocab>) : BaseQuickAdapter<FirstVocab,BaseViewHolder>(R.layout.item_search_vocab,data) {

    /**
     * Read on every bind, so one keyword applies to all visible rows.
     */
    private var searchText = ""

    override fun convert(holder: BaseViewHolder, item: FirstVocab) {
        val bind = ItemSearchVocabBinding.bind(holder.itemView)
        bind.tvVocab.text =  matcherSearchText(context,item.zsdString,searchText)

        // Two fixed decimals, not stripped, so 3 shows as 3.00.
        bind.tvTestRate.text = item.testRate.setScale(2,RoundingMode.HALF_UP).toPlainString()
        // Printed at the BigDecimal's own scale, with no rounding.
        bind.tvIndex.text = item.personalScore.toPlainString()+"分"
        // Rounded to a whole percent: 0.875 becomes 87.5 and then 88%. A value of 1 becomes 100,
        // which stripping turns into 1E+2, and toPlainString prints as 100.
        bind.tvMaster.text=item.scoreRate.multiply(BigDecimal(100)).setScale(0,RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%"
        // Only these three values set a color; any other leaves the recycled view's previous
        // color.
        when(item.masteredLevel){
            "一般" -> bind.tvMaster.setTextColor(Color.parseColor("#00aa00"))
            "较好" -> bind.tvMaster.setTextColor(Color.parseColor("#0099ff"))
            "较差" -> bind.tvMaster.setTextColor(Color.parseColor("#ff6565"))
        }
    }

    /**
     * Does not notify the adapter, so existing rows keep their old highlight until they are
     * rebound.
     */
    fun setKeyWord(text:String){
        searchText = text
    }

    // Highlights the first literal occurrence of the keyword in the text
    fun matcherSearchText(context: Context, text: String?, keyword: String?):SpannableString {
        val spannableString = SpannableString(text)
        // Pattern.quote makes characters such as dots or plus signs in the keyword match literally
        // rather than as regex syntax. The match is case-sensitive.
        val pattern = Pattern.compile(Pattern.quote(keyword))
        val matcher = pattern.matcher(spannableString)
        // find is called once, so later occurrences of the keyword are not highlighted.
        if (matcher.find()) {
            val begin = matcher.start()
            val end = matcher.end()
            // Exclusive-exclusive means text inserted at either edge of the match would not take
            // the style.
            spannableString.setSpan(TextAppearanceSpan(context, R.style.style_color_0099FF),begin,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

}
