/*
 * Shows the current user's keyword search history as a list, read through SPUtils from a key made
 * of the user ID plus "_KeywordAllString", where the history is stored as one "|"-joined string.
 * refreshList loads that string, turns it into an array and redraws the list. Tapping an item puts
 * its keyword in front of the stored history, strips repeats with deleteSameData, saves the result
 * back and then hands the keyword to the registered listener.
 */
package com.zenreren.znbkxx.testreview.examsHomeworkView.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.LogUtil
import com.zenreren.znbkk.base.utils.SPUtils
import com.zenreren.znbkxx.testreview.databinding.EvAdapterHistoryKeywordItemBinding

class HistoryKeywordItemAdapter(val context: Context) :
    XBaseRecyclerAdapter<EvAdapterHistoryKeywordItemBinding>() {
    /**
     * Stays null until refreshList first runs; getItemCount counts null as zero rows, so binding
     * never reads it before then.
     */
    private var keywordArray: Array<String>? = null

    override fun onBindingView(viewGroup: ViewGroup?): EvAdapterHistoryKeywordItemBinding {
        return EvAdapterHistoryKeywordItemBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: XBaseRecyclerHolder<EvAdapterHistoryKeywordItemBinding>,
        position: Int
    ) {
        if (keywordArray!!.isNotEmpty()) {
            holder.viewBinding.TvHistoryKeyword.text = keywordArray!![position]
            ZenrerenMethod.addClickScale(holder.viewBinding.LayoutHistoryKeyword)
            holder.viewBinding.LayoutHistoryKeyword.setOnClickListener {
                //搜索历史进行增量更新，增加最新搜索的关键词，并去除重复的历史搜索
                val arrayKeyword = ZenrerenUtils.returnArray(
                    keywordArray!![position] + "|" + SPUtils.get(
                        context,
                        CurrentUser.UserID + "_KeywordAllString",
                        ""
                    ), "|", 1
                )
                // Since the tapped keyword comes first, a stored "a|b" and a tap on "b" give the
                // sequence b, a, b, which is saved as "b|a".
                SPUtils.put(
                    context,
                    CurrentUser.UserID + "_KeywordAllString",
                    deleteSameData(arrayKeyword)
                )
                if (clickListener != null) {
                    clickListener!!.onClick(keywordArray!![position])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return (keywordArray?.size ?: 0)
    }

    private var clickListener: OnClickListener? = null

    /**
     * 刷新列表
     */
    fun autoRefresh() {
        refreshList()
    }

    fun refreshList() {
        val keywordString = SPUtils.get(
            context,
            CurrentUser.UserID + "_KeywordAllString",
            ""
        ).toString()
        // An empty stored string becomes an empty array instead of being passed to returnArray,
        // which gives zero rows.
        keywordArray = if (keywordString.isNotEmpty()) {
            ZenrerenUtils.returnArray(keywordString, "|", 1)
        } else {
            arrayOf()
        }
        notifyDataSetChanged()
    }

    /**
     * LinkedHashSet keeps only the first occurrence of each keyword, in input order; the survivors
     * are joined with "|" with no trailing separator, and an empty array yields an empty string.
     */
    fun deleteSameData(arrayKeyword: Array<String>): String {
        //LinkedHashSet运用
        val linkedHashSet = LinkedHashSet<String>()
        for (s in arrayKeyword) {
            linkedHashSet.add(s)
        }
        var joined = ""
        val iterator = linkedHashSet.iterator()
        while (iterator.hasNext()) {
            val keyword = iterator.next()
            LogUtil.e("LinkedHashSet对字符串数组去重结果(按输入顺序)：====", (keyword))
            joined = if (joined.isEmpty()) {
                keyword
            } else {
                "$joined|$keyword"
            }
        }
        return joined
    }

    interface OnClickListener {
        fun onClick(keyword: String)
    }

    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }
}
