/*
 * Shows one paragraph-sorting question: the ask text renders in an InteractWebView while a
 * seven-column grid lists the options of the first child, and tapping an option writes its
 * optionIndex as the stuAnswer of the item whose itemSortIndex is current. itemSortIndex is the
 * shared cursor: initData seeds it, web-view taps and setCurrentItem move it, onItemClick advances
 * it by one and dealOverSize clamps it. initData must call setOptionList before initAdapter and
 * initAdapter before updateCheck, because the adapter wraps optionList and updateCheck notifies
 * mAdapter. decorator paints each option from its selectState, which updateCheck rebuilds from the
 * items' answers.
 */
package com.zenreren.answer.view.fragment.paragraphSort

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvViewItemOption2Binding
import com.zenreren.answer.databinding.EvViewParagraphSortBinding
import com.zenreren.answer.helper.recyclerview.BindingViewAdapter
import com.zenreren.answer.helper.recyclerview.BindingViewHolder
import com.zenreren.answer.helper.recyclerview.SingleTypeAdapter
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.CompleteCurrentAnsPointEventBean
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.view.fragment.option.adapter.ItemPresenter
import org.greenrobot.eventbus.EventBus

class ParagraphSortingChildFragment : BaseVMFragment<EvViewParagraphSortBinding>(),
    BindingViewAdapter.ItemDecorator, ItemPresenter {
    private lateinit var mAdapter: SingleTypeAdapter<EvOptionBean>
    private var optionList = ObservableArrayList<EvOptionBean>()
    private lateinit var ques: Ques
    /**
     * Sort index of the item being answered, held as a String; it is compared as text with each
     * item's itemSortIndex and parsed as an Int only when advancing or clamping.
     */
    private var itemSortIndex = ""
    private var quesIndex = 0
    private var typeIndex = 0
    /**
     * List position from the arguments that picks the first focused item; only values from 1 to
     * size-1 take effect.
     */
    private var defaultLoadIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.ev_view_paragraph_sort
    }

    override fun initView(view: View) {

    }

    override fun initData() {

        // With no exam loaded initData stops here, leaving ques and mAdapter uninitialised.
        val paperData = ConstantBean.constantExamBean ?: return

        val typeList = paperData.typeList

        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadChildIndex")

        ques = typeList!![typeIndex].quesList!![quesIndex]

        val childOptionList = ques.childList!![0].childOptionList!!
        setOptionList(childOptionList)

        val itemList = ques.childList!![0].itemList!!

        // Example: with four items, loadChildIndex 2 focuses the third item's sort index, while 0
        // or 4 fall back to the first item.
        itemSortIndex =
            if (defaultLoadIndex > 0 && defaultLoadIndex < itemList.size) itemList[defaultLoadIndex].itemSortIndex!!
            else itemList[0].itemSortIndex!!

        mBinding.childStatisticsView.setQues(ques)
        initWvAsk()
        initAdapter()
        updateCheck()
    }

    private fun initAdapter() {
        mAdapter = SingleTypeAdapter<EvOptionBean>(
            requireContext(),
            R.layout.ev_view_item_option2,
            optionList
        ).apply {
            itemPresenter = this@ParagraphSortingChildFragment
            itemDecorator = this@ParagraphSortingChildFragment
        }

        mBinding.optionRv.adapter = mAdapter
        // Seven option buttons per row.
        val manager = GridLayoutManager(context, 7)
        mBinding.optionRv.layoutManager = manager
    }

    private fun initWvAsk() {
        mBinding.tvChildAsk.setDisableInterceptTouch(true)
        mBinding.tvChildAsk.setQues(ques)
        mBinding.tvChildAsk.initWebView(requireActivity(), ques.childList!![0].childAsk!!,
            object : InteractWebView.Callback {
                // Once the page has finished loading, scroll to and highlight the current item.
                override fun finishCallback() {
                    wvLoadUrl(itemSortIndex)
                }

                // Tapping an item in the text makes it current, so the next option tap answers it.
                override fun clickCallback(position: String) {
                    itemSortIndex = position
                    wvLoadUrl(itemSortIndex)
                }
            })
    }

    /**
     * Scrolls to the given sort index and reloads every item, passing true only for items whose
     * itemSortIndex matches it; an explicit null throws at the !! check.
     */
    private fun wvLoadUrl(position: String? = "-1") {
        mBinding.tvChildAsk.scrollPosition(position!!)
        ques.childList!![0].itemList!!.forEach {
            mBinding.tvChildAsk.loadUrl(it, position == it.itemSortIndex.toString())
        }
    }

    /**
     * Clears every option to 0, then sets 2 on each option whose optionIndex is some item's
     * stuAnswer, so an option used by several items stays highlighted.
     */
    private fun updateCheck() {
        resetState()
        for (item in ques.childList!![0].itemList!!) {
            for (option in optionList) {
                if (item.stuAnswer == option.optionIndex) {
                    option.selectState = 2
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Refills the bound list in place, so an adapter already holding optionList sees the new
     * entries.
     */
    fun setOptionList(optionList: ArrayList<ChildOption>) {
        this.optionList.clear()
        for (optionBean in optionList) {
            val ToOptionBean = EvOptionBean()
            ToOptionBean.setOption(optionBean.option)
            ToOptionBean.setOptionIndex(optionBean.optionIndex)
            this.optionList.add(ToOptionBean)
        }
    }

    fun resetState() {
        for (optionBean in optionList) {
            optionBean.selectState = 0
        }
    }

    /**
     * selectState 0 gives a white button with dark text, 1 a blue button for the option just
     * tapped, 2 a light blue button for options already used as answers; any other value leaves
     * the button's styling unchanged.
     */
    override fun decorator(holder: BindingViewHolder<out ViewDataBinding?>?, position: Int, viewType: Int) {
        val itemBinding = holder!!.binding as EvViewItemOption2Binding
        when (itemBinding.item!!.selectState) {
            0 -> {
                itemBinding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_white)
                itemBinding.btnOption1.setTextColor(requireContext().resources.getColor(R.color.c333333))
            }
            1 -> {
                itemBinding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_blue)
                itemBinding.btnOption1.setTextColor(requireContext().resources.getColor(R.color.cffffff))
            }
            2 -> {
                itemBinding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_light_blue)
                itemBinding.btnOption1.setTextColor(requireContext().resources.getColor(R.color.cffffff))
            }
        }
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(itemBinding.btnOption1, 15)
    }

    companion object {
        /**
         * These argument keys must match the ones read in initData.
         */
        fun loadFragment(
            typeIndex: Int,
            queseIndex: Int,
            defaultLoadIndex: Int
        ): ParagraphSortingChildFragment {
            val args = Bundle()
            args.putInt("typeIndex", typeIndex)
            args.putInt("quesIndex", queseIndex)
            args.putInt("loadChildIndex", defaultLoadIndex)
            val fragment = ParagraphSortingChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var callback: OptionCallback? = null

    interface OptionCallback {
        fun clickCallback(item: EvOptionBean?)
    }

    fun setCallback(callback: OptionCallback) {
        this.callback = callback
    }

    override fun onItemClick(v: View, item: EvOptionBean) {
        // Taps are ignored while the task flag enableAnwer is 0.
        if (ConstantBean.taskControlBean!!.enableAnwer == 0) {
            return
        }
        // Blue for now; the delayed block below turns it light blue.
        item.selectState = 1
        // Resolved before the cursor moves, so the answer lands on the current item; if no item
        // matches, the item at index 0 receives it.
        val realIndex = getRealIndex()
        ques.childList!![0].itemList!![realIndex].stuAnswer = item.optionIndex
        wvLoadUrl(itemSortIndex)
        // Example: with items sorted 1 to 4 and current 2, the cursor moves to 3; from 4 it
        // becomes 5 and dealOverSize pulls it back to 4, so later taps keep overwriting the last
        // item.
        val nextIndex = Integer.parseInt(itemSortIndex) + 1
        var nextItemIndex = "$nextIndex"

        itemSortIndex = nextItemIndex
        dealOverSize()
        mAdapter.notifyDataSetChanged()

        // After 200 ms the tapped option settles to light blue; if the answered item was the last
        // one, the fragment asks to move on to the next question, then the highlight state is
        // rebuilt and CompleteCurrentAnsPointEventBean is posted.
        Handler().postDelayed(Runnable {
            item.selectState = 2
            mAdapter.notifyDataSetChanged()
            if (realIndex == ques.childList!![0].itemList!!.size - 1) {
                FragmentCommunicationUtils.autoNextQuesFragment(this, true)
            }
            updateCheck()
            EventBus.getDefault().post(CompleteCurrentAnsPointEventBean())
        }, 200)
    }

    // Keeps the current sort index from moving past the last item's index
    fun dealOverSize() {
        // Both sides are parsed as Int, so the comparison is numeric: "10" counts as greater than
        // "9".
        val itemSortIndex = ques.childList!![0].itemList!![ques.childList!![0].itemList!!.size - 1].itemSortIndex!!
        if (Integer.parseInt(this.itemSortIndex) > Integer.parseInt(itemSortIndex)) {
            this.itemSortIndex = itemSortIndex
        }
    }

    /**
     * Linear search for the list position of the current sort index; 0 is also returned when
     * nothing matches.
     */
    fun getRealIndex(): Int {
        ques.childList!![0].itemList!!.forEachIndexed { index, item ->
            if (item.itemSortIndex == itemSortIndex) {
                return index
            }
        }
        return 0
    }

    /**
     * Takes a list position, not a sort index, and makes that item current and highlighted.
     */
    fun setCurrentItem(itemIndex: Int) {
        itemSortIndex = ques.childList!![0].itemList!![itemIndex].itemSortIndex!!
        wvLoadUrl(itemSortIndex)
    }

    fun adjustFontSize() {
        // Rebinding runs decorator again, which reapplies the option font size.
        mBinding.tvChildAsk.setFontSize()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Toggles itemMark on every item in every child whose sort index is current; isMark carries
     * the new state, 1 for marked and 0 for unmarked, and stays 0 when nothing matches.
     */
    fun markQuestion() {
        var isMark = 0
        ques.childList!!.forEach {
            it.itemList!!.forEach { item ->
                if (item.itemSortIndex == itemSortIndex) {
                    isMark = if (item.itemMark) 0 else 1
                    item.itemMark = !item.itemMark
                }
            }
        }
        val signCode = "znbkflag" + itemSortIndex
        mBinding.tvChildAsk.showFlag(signCode, isMark)
    }
}
