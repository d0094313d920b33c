/*
 * Binds each special-grammar item to its data-binding layout and then writes a description line.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenreren.znbkk.base.view.BaseDataBindingHolder
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.SpecialGrammarBean
import com.zenreren.znbkxx.outschool.databinding.OsItemSpecialGrammarBinding

class SpecialGrammarAdapter(list: MutableList<SpecialGrammarBean>?) :
    BaseQuickAdapter<SpecialGrammarBean, BaseDataBindingHolder<OsItemSpecialGrammarBinding>>(
        R.layout.os_item_special_grammar, list
    ) {
    override fun convert(helper: BaseDataBindingHolder<OsItemSpecialGrammarBinding>, item: SpecialGrammarBean) {
        helper.dataBinding?.data = item
        // The text is fixed, not taken from item, so every row shows the same HTML line with a
        // coloured, underlined part.
        helper.dataBinding?.tvGammarDesc?.text =
            Html.fromHtml("考察点：被动语态等<font color='#ff9900'><u>六个专题</u></font>")
    }
}
