/*
 * Lists search results for one keyword. Row i is built from the paper name and set name at index
 * i: they are filled into a string resource, parsed as HTML and reduced to plain text, and then
 * every occurrence of the keyword is tinted blue. refreshList swaps the keyword and both arrays
 * together and redraws the list. The row count follows the paper-name array, so the set-name array
 * has to be at least as long. Tapping a row passes the displayed text to the listener.
 */
package com.zenreren.znbkxx.testreview.examsHomeworkView.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.EvAdapterObjectKeywordItemBinding

class ObjectKeywordItemAdapter(val context: Context) :
    XBaseRecyclerAdapter<EvAdapterObjectKeywordItemBinding>() {
    private var keyword: String? = null
    private var paperNameArray: Array<String>? = null
    private var setNameArray: Array<String>? = null

    override fun onBindingView(viewGroup: ViewGroup?): EvAdapterObjectKeywordItemBinding {
        return EvAdapterObjectKeywordItemBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: XBaseRecyclerHolder<EvAdapterObjectKeywordItemBinding>,
        position: Int
    ) {
        if (paperNameArray != null) {
            // An empty keyword skips the row entirely, so no text or click listener is set on it.
            if (keyword.isNullOrEmpty()) {
                return
            }
            val originalString =
                Html.fromHtml(context.resources.getString(
                    R.string.ev_object_keywords_original,
                    paperNameArray!![position],
                    setNameArray!![position]
                ))
            // toString drops any HTML styling, so the keyword spans are the only formatting left.
            setSpecifiedTextsColor(
                holder.viewBinding.TvObjectKeyword,
                originalString.toString(),
                keyword!!
            )

            holder.viewBinding.LayoutObjectKeyword.setOnClickListener {
                if (clickListener != null) {
                    clickListener!!.onClick(holder.viewBinding.TvObjectKeyword.text.toString())
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return (paperNameArray?.size ?: 0)
    }

    private var clickListener: OnClickListener? = null

    /**
     * 刷新列表
     */
    fun refreshList(mKeyWord: String, mPaperNameArray: Array<String>, mSetNameArray: Array<String>) {
        keyword = mKeyWord
        paperNameArray = mPaperNameArray
        setNameArray = mSetNameArray
        notifyDataSetChanged()
    }

    interface OnClickListener {
        fun onClick(keywords: String)
    }

    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * 输入要搜索的子串 设置指定子串的颜色
     */
    fun setSpecifiedTextsColor(
        tv: TextView,
        text: String,
        specifiedTexts: String,
    ) {
        val indexList: MutableList<Int> = ArrayList()
        var startIndexs = 0
        var textStr = text
        val endIndexs = specifiedTexts.length
        var start = 0
        while (start != -1) {
            start = textStr.indexOf(specifiedTexts, 0, ignoreCase = false)
            if (start != -1) {
                indexList.add(start + startIndexs)
                startIndexs += start + endIndexs
                textStr = text.substring(startIndexs)
            }
        }
        val stringBuilder = SpannableStringBuilder(text)
        for (index in indexList) {
            // Each span covers [index, index + keyword length) and is exclusive at both ends, so
            // text inserted beside it stays uncolored.
            stringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#0099ff")),
                index,
                index + endIndexs,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        //给textView设置setText
        tv.text = stringBuilder
    }
}
