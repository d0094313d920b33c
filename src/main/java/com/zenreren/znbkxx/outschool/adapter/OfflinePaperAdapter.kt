/*
 * Binds offline paper rows by wrapping each TestBean in a new ItemOfflinePaper view model on every
 * bind, and hides the divider under the last row.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenreren.znbkk.base.view.BaseDataBindingHolder
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.TestBean
import com.zenreren.znbkxx.outschool.databinding.OsItemPaperBinding
import com.zenreren.znbkxx.outschool.vm.ItemOfflinePaper

class OfflinePaperAdapter(val list:MutableList<TestBean>?) :
    BaseQuickAdapter<TestBean, BaseDataBindingHolder<OsItemPaperBinding>>(R.layout.os_item_paper,list){
    override fun convert(helper: BaseDataBindingHolder<OsItemPaperBinding>, item: TestBean) {
        val itemViewmodel = ItemOfflinePaper(item)
        helper.dataBinding?.item = itemViewmodel


        // Visibility is set in both branches because holders are recycled, so with 3 items only
        // position 2 loses its line.
        if (helper.layoutPosition == data.size-1){
            helper.dataBinding?.viewLine?.visibility = View.GONE
        }else{
            helper.dataBinding?.viewLine?.visibility = View.VISIBLE
        }
    }
}
