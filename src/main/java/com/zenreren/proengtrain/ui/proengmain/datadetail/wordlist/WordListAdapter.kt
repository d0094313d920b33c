/*
 * Binds a sectioned word list to RecyclerView rows, with header rows showing an index letter and
 * item rows showing a word, its two phonetic spellings and a translation. The row and header
 * layouts are passed in by the caller, and the shown data list is the one the base adapter holds.
 * The same list is scanned by getLetterPosition to turn a letter into a scroll position. Phonetic
 * views use a bundled font that is loaded once, on the first bind.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import android.graphics.Typeface
import android.util.Log
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.proengtrain.R

class WordListAdapter constructor(layoutResId: Int, sectionHeadResId: Int, data: MutableList<WordUiModel>) :
    BaseSectionQuickAdapter<WordUiModel, BaseViewHolder>(layoutResId, sectionHeadResId, data)
    , LoadMoreModule {
    companion object {
        const val WORD_LIST_HEAD = -99
    }

    /**
     * Loaded lazily from the app assets the first time a row is bound; if loading throws, it stays
     * null and rows keep the layout's default font.
     */
    private val mTypeface: Typeface? by lazy {
        try {
            Typeface.createFromAsset(context.assets, "klg_droid_sans_bold.ttf")
        } catch (e: Exception) {
            null
        }
    }


    override fun convert(helper: BaseViewHolder, item: WordUiModel) {
        if (mTypeface != null) {
            val tv_phonetic_eng = helper.getView<TextView>(R.id.tv_phonetic_eng)
            val tv_phonetic_us = helper.getView<TextView>(R.id.tv_phonetic_us)
            try {
                tv_phonetic_eng.setTypeface(mTypeface)
                tv_phonetic_us.setTypeface(mTypeface)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        helper.setText(R.id.tv_word_txt, item.wordStr)

        // Both phonetic fields are read with .length, so they are treated as non-null strings.
        Log.e("2022206", "item.phoneticEng:" + item.phoneticEng)
        Log.e("2022206", "item.phoneticUs:" + item.phoneticUs)
        // Both phonetic views are decided in two passes. With both values empty, both views become
        // gone, so no space is left. With only one empty, that view becomes invisible and still
        // takes space. Example: eng "abc" and us "" gives eng the text "英: abc" and makes us
        // invisible with the text "美: 无".
        if (item.phoneticEng.length == 0) {
            helper.setText(R.id.tv_phonetic_eng, "英: 无")
            if (item.phoneticUs.length == 0) {
                //都为空隐藏
                helper.setGone(R.id.tv_phonetic_eng, true)
                helper.setGone(R.id.tv_phonetic_us, true)
            } else {
                helper.setVisible(R.id.tv_phonetic_eng, false)
            }
        } else {
            // The gone flag is reset because recycled holders may carry the hidden state of an
            // earlier row.
            helper.setGone(R.id.tv_phonetic_eng, false)
            helper.setText(R.id.tv_phonetic_eng, "英: " + item.phoneticEng)
        }

        if (item.phoneticUs.length == 0) {
            helper.setText(R.id.tv_phonetic_us, "美: 无")
            if (item.phoneticEng.length == 0) {
                //都为空隐藏
                helper.setGone(R.id.tv_phonetic_eng, true)
                helper.setGone(R.id.tv_phonetic_us, true)
            } else {
                helper.setVisible(R.id.tv_phonetic_us, false)
            }
        } else {
            helper.setGone(R.id.tv_phonetic_us, false)
            helper.setText(R.id.tv_phonetic_us, "美: " + item.phoneticUs)
        }
        helper.setText(R.id.tv_translation, item.translation)
        // The divider is hidden only on the row whose adapter position is the last index of data.
        helper.setVisible(R.id.divider_line, helper.getAdapterPosition() != data.size - 1)
    }

    override fun convertHeader(helper: BaseViewHolder, item: WordUiModel) {
        helper.setText(R.id.tv_index, "" + item.header)
    }


    /**
     * 获取指定字母的位置
     *
     * @param letter 指定要定位的字母
     * @return 指定字母的头部位置；不存在时为最后一个小于它的头部位置
     */
    fun getLetterPosition(letter: String): Int {
        // Walks data in order and assumes headers appear in ascending letter order. It returns the
        // index of the header equal to the letter, else the last smaller header, else 0. Example:
        // headers "A" at 0 and "C" at 3 give 0 for "B" and 3 for "D". A header item whose header
        // is null throws at the non-null assertion.
        var lastItemPos = 0//记录上一个头部item的位置
        var itemCounts = 0//当前遍历到的位置
        for (model in data) {
            if (model.isHeader) {
                val compareResult = model.header!!.compareTo(letter)
                if (compareResult < 0) {
                    //头部字母小于指定字母，记录该头部的位置
                    lastItemPos = itemCounts
                } else if (compareResult == 0) {
                    //比较相等，说明找到字母表中的字母了，跳出循环
                    lastItemPos = itemCounts
                    break
                } else {
                    break
                }
            }
            itemCounts++
        }
        return lastItemPos
    }

    /**
     * Builds the load-more module tied to this adapter, which the adapter gets from implementing
     * LoadMoreModule.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(this)
    }
}
