/*
 * Placeholder adapter that always shows exactly one row with an empty-state message, whatever data
 * exists. The middle phrase is tinted blue with a span and joined to plain text on either side.
 */
package com.zenreren.ai.mark.mark.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.mark.R

class NoteNullAdapter : RecyclerView.Adapter<NullHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NullHolder {

        return NullHolder(LayoutInflater.from(parent.context).inflate(R.layout.ai_mark_app_activity_mark_notes_null, parent, false))
    }

    override fun onBindViewHolder(holder: NullHolder, position: Int) {
        val spannable = SpannableString("长按作答")
        // The exclusive-exclusive flags keep the colour on this phrase alone, so the text appended
        // after it stays uncoloured.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#0099ff")), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("暂无批注内容，请").append(spannable).append("添加批注")
        holder.tv.text = spannableStringBuilder
    }

    override fun getItemCount(): Int {
        return 1
    }


}
