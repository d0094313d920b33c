/*
 * Shows each offline test as a row with a nested paper list that the user can page through and
 * fold back. convert binds an ItemOfflineTest view model, then builds a fresh OfflinePaperAdapter
 * over a new local list for the row's inner RecyclerView and seeds it with the first three tests.
 * The footer text's click listener closes over that list, the inner adapter and the item. So the
 * expand state lives only in that closure and starts over whenever the row is bound again.
 */
package com.zenreren.znbkxx.outschool.adapter

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenreren.znbkk.base.utils.getResString
import com.zenreren.znbkk.base.view.BaseDataBindingHolder
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.OfflineTestBean
import com.zenreren.znbkxx.outschool.bean.TestBean
import com.zenreren.znbkxx.outschool.databinding.OsItemOfflineTestBinding
import com.zenreren.znbkxx.outschool.vm.ItemOfflineTest

class OfflineTestAdapter(val list: MutableList<OfflineTestBean>?) :
    BaseQuickAdapter<OfflineTestBean, BaseDataBindingHolder<OsItemOfflineTestBinding>>(
        R.layout.os_item_offline_test, list
    ) {
    override fun convert(helper: BaseDataBindingHolder<OsItemOfflineTestBinding>, item: OfflineTestBean) {
        val itemVm = ItemOfflineTest(item)
        helper.dataBinding?.vm = itemVm
        val list = mutableListOf<TestBean>()
        val testAdapter = OfflinePaperAdapter(list)
        helper.dataBinding?.recyclerPaper?.run {
            layoutManager = LinearLayoutManager(this@OfflineTestAdapter.context)
            this.adapter = testAdapter
        }
        // A zero change duration stops change animations on the inner list when the footer click
        // calls notifyDataSetChanged.
        helper.dataBinding?.recyclerPaper?.itemAnimator?.changeDuration = 0
        // Takes up to three tests: a list of 2 shows both and an empty list shows none; the insert
        // notice that follows uses the same count.
        list.addAll(item.testList.subList(0, item.testList.size.coerceAtMost(3)))
        testAdapter.notifyItemRangeInserted(0, item.testList.size.coerceAtMost(3))
        helper.dataBinding?.run {
            ivBottomExpend.setImageResource(R.drawable.ic_os_item_expend)
            tvBottomExpend.text = R.string.os_036.getResString()
            tvBottomExpend.setOnClickListener {
                // Each click grows the shown count by ten, or to the end, and the click after that
                // folds back to three; with 25 tests the count goes 3, 13, 23, 25, then 3 again.
                if (testAdapter.data.size >= item.testList.size) {
                    list.clear()
                    list.addAll(item.testList.subList(0, item.testList.size.coerceAtMost(3)))
                    testAdapter.notifyDataSetChanged()
                    ivBottomExpend.setImageResource(R.drawable.ic_os_item_expend)
                    tvBottomExpend.text = R.string.os_036.getResString()
                } else {
                    if (testAdapter.data.size + 10 >= item.testList.size) {
                        val index = testAdapter.data.size
                        list.addAll(
                            item.testList.subList(
                                index,
                                item.testList.size
                            )
                        )
                        testAdapter.notifyDataSetChanged()
                        ivBottomExpend.setImageResource(R.drawable.ic_os_item_close)
                        tvBottomExpend.text = R.string.os_037.getResString()
                    } else {
                        val index = testAdapter.data.size
                        list.addAll(
                            item.testList.subList(
                                index,
                                index + 10
                            )
                        )
                        testAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
