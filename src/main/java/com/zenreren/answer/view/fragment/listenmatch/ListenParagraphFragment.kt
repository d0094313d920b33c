/*
 * Shows one listening-matching question: the question text and its sub-items in a web view, and
 * one shared option list in a RecyclerView. The field itemSortIndex names the current sub-item.
 * The web view changes it when a sub-item is tapped, and onItemClick changes it when an option is
 * tapped. Tapping an option writes that option's index into the current item's stuAnswer,
 * re-renders the sub-items and moves to the next one. About 200 ms later it marks the option
 * answered, posts an event, and moves to the next question after the last sub-item. initData must
 * run before any other member, because it sets ques and mAdapter.
 */
package com.zenreren.answer.view.fragment.listenmatch

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvFragmentListenMatchChildBinding
import com.zenreren.answer.databinding.EvViewItemOptionBinding
import com.zenreren.answer.helper.recyclerview.BindingViewAdapter
import com.zenreren.answer.helper.recyclerview.BindingViewHolder
import com.zenreren.answer.helper.recyclerview.SingleTypeAdapter
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.CompleteCurrentAnsPointEventBean
import com.zenreren.answer.util.CustomPictureTextViewUtil
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.view.fragment.option.adapter.ItemPresenter

import org.greenrobot.eventbus.EventBus

/**
 * Acts as both the row decorator and the click presenter for its own option adapter.
 */
class ListenParagraphFragment : BaseVMFragment<EvFragmentListenMatchChildBinding>(),
    BindingViewAdapter.ItemDecorator, ItemPresenter {

    override fun getLayoutId() = R.layout.ev_fragment_listen_match_child

    private var typeIndex = 0
    private var quesIndex = 0
    /**
     * Zero means no tap has been accepted yet, so isFastDoubleClick does not reject the first tap.
     */
    private var lastClickTime: Long = 0
    private lateinit var ques: Ques

    private val optionList = ObservableArrayList<EvOptionBean>()

    private lateinit var mAdapter: SingleTypeAdapter<EvOptionBean>
    private var callback: OptionCallback? = null
    /**
     * An index into the first child's itemList that picks the sub-item shown first; it is used
     * only when it falls within that list.
     */
    private var defaultLoadIndex = 0
    /**
     * Held as a string but parsed with toInt in onItemClick and dealOverSize, so it must stay
     * numeric.
     */
    private var itemSortIndex: String = ""
    /**
     * Once this is cleared because answering is disabled, every later tap returns at the first
     * check in onItemClick.
     */
    private var clickEnable = true

    override fun initData() {
        // Without an exam bean this returns before ques and mAdapter are assigned.
        val constantExamBean = ConstantBean.constantExamBean ?: return
        val typeList = constantExamBean.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadChildIndex")
        Log.e("0726", "$typeIndex,$quesIndex,,initData $defaultLoadIndex")
        // Only childList[0] of this question is read or written anywhere in the class.
        ques = typeList!![typeIndex].quesList!![quesIndex]
        val choiceList = ques.childList!![0].childOptionList!!
        setOptionList(choiceList)
        // Zero falls to the else branch, which picks the same item. With five items, 3 selects
        // item 3 and 7 selects item 0.
        if (defaultLoadIndex > 0 && defaultLoadIndex < ques.childList!![0].itemList!!.size) {
            itemSortIndex = ques.childList!![0].itemList!![defaultLoadIndex].itemSortIndex!!
        } else{
            itemSortIndex = ques.childList!![0].itemList!![0].itemSortIndex!!
        }

        mBinding.childStatisticsView.setQues(ques)

        // initAdapter must run before updateCheck, which calls mAdapter.notifyDataSetChanged.
        initWvAsk()
        initAdapter()
        updateCheck()
    }

    /**
     * 初始化RecyclerView适配器，用于显示选项列表。
     * 该函数将准备RecyclerView，以便显示选项数据，并设置适配器，
     * 包括设置item点击事件处理器和item装饰器。
     */
    private fun initAdapter() {
        // 初始化适配器，传入上下文、布局资源和选项列表
        mAdapter = SingleTypeAdapter(
            requireContext(),
            R.layout.ev_view_item_option,
            optionList
        )
        // 获取binding中的RecyclerView，并设置适配器
        mBinding.optionRv.adapter = mAdapter
        // 设置item点击事件处理器和item装饰器
        mAdapter.setItemPresenter(this)
        mAdapter.setItemDecorator(this)
        // 设置RecyclerView的布局管理器
        mBinding.optionRv.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * 初始化WebView以显示问题内容
     * 此函数负责设置WebView，并加载问题内容
     */
    private fun initWvAsk() {
        mBinding.tvChildAsk.setDisableInterceptTouch(true)
        mBinding.tvChildAsk.setQues(ques)
        mBinding.tvChildAsk.initWebView(
            requireActivity(),
            ques.childList!![0].childAsk!!, object : InteractWebView.Callback {
                // Runs when the web view reports it has finished; it then draws the sub-items with
                // the current one selected.
                override fun finishCallback() {
                    mBinding.tvChildAsk.znbkshowOrHideAnalysisButton(0)
                    wvLoadUrl(itemSortIndex)
                }

                // The tapped sub-item in the web view becomes the target for the next option tap.
                override fun clickCallback(position: String) {
                    // 当点击某个位置时，更新itemSortIndex并加载更新后的URL
                    itemSortIndex = position
                    wvLoadUrl(itemSortIndex)
                    adjustFontSize()
                }

            }
        )
    }

    /**
     * 滚动WebView到指定位置，并为每个小题加载内容，
     * 与位置参数相同的小题处于选中状态
     *
     * @param position 加载URL的位置，默认为-1，表示不特定位置
     */
    private fun wvLoadUrl(position: String = "-1") {
        // Every item is reloaded, and only the one whose sort index equals position is flagged
        // selected. The default "-1" selects none unless some item has that sort index.
        mBinding.tvChildAsk.scrollPosition(position)
        ques.childList!![0].itemList!!.forEach {
            mBinding.tvChildAsk.loadUrl(it, position == it.itemSortIndex.toString())
        }
    }

    /**
     * 更新选项的选择状态
     */
    private fun updateCheck() {
        // An option gets state 2 if any sub-item's stuAnswer equals its optionIndex. For example,
        // sub-items answered A and C leave options A and C light blue.
        resetState()
        for (item: Item in ques.childList!![0].itemList!!) {
            for (option: EvOptionBean in optionList) {
                if (item.stuAnswer == option.optionIndex) {
                    // 如果找到匹配的选项，设置其选择状态为已作答
                    option.selectState = 2
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Copies only the text and index; selectState is left at the bean's default until resetState
     * or updateCheck sets it.
     */
    fun setOptionList(optionList: ArrayList<ChildOption>) {
        this.optionList.clear()
        for (option: ChildOption in optionList) {
            this.optionList.add(EvOptionBean().apply {
                this.option = option.option
                this.optionIndex = option.optionIndex
            })
        }
    }

    fun resetState() {
        for (option in optionList) {
            option.selectState = 0
        }
    }

    override fun decorator(holder: BindingViewHolder<out ViewDataBinding>?, position: Int, viewType: Int) {
        val binding = holder!!.binding as EvViewItemOptionBinding
        // Both tags hold the adapter position, which onItemClick reads back from the clicked view.
        binding.root.tag = position
        binding.btnOption1.tag = position
        CustomPictureTextViewUtil(context, binding.tvContent, binding.item!!.option)
        // 0：未选，1：刚选中，2：已作答
        when (binding.item!!.selectState) {
            0 -> {
                binding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_white)
                binding.btnOption1.setTextColor(requireContext().resources.getColor(R.color.c333333))
            }

            1 -> {
                binding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_blue)
                binding.btnOption1.setTextColor(requireContext().resources.getColor(R.color.cffffff))
            }

            2 -> {
                binding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_light_blue)
                binding.btnOption1.setTextColor(requireContext().resources.getColor(R.color.cffffff))
            }
        }
    }

    override fun initView(view: View) {

    }


    interface OptionCallback {
        fun clickCallback(item: EvOptionBean)
    }

    fun setCallback(callback: OptionCallback) {
        this.callback = callback
    }

    override fun onItemClick(v: View, item: EvOptionBean) {
        if (isFastDoubleClick() || clickEnable == false) {
            return
        }
        // When enableAnwer is 0 the tap is dropped and clickEnable is cleared.
        if (ConstantBean.taskControlBean!!.enableAnwer == 0) {
            clickEnable = false
            return
        }
        clickEnable = true
        // The item's state is set to 1 before and after updateCheck. updateCheck resets every
        // option to 0 and then marks answered ones 2, so the second assignment keeps the tapped
        // option blue while the others show light blue.
        resetState()
        item.selectState = 1
        // Found from the current itemSortIndex before it advances, so the delayed block below
        // checks the sub-item just answered.
        var realIndex = getRealIndex()
        ques.childList!![0].itemList!![realIndex].stuAnswer = item.optionIndex
        updateCheck()
        item.selectState = 1
        wvLoadUrl(itemSortIndex)
        // Advances numerically, for example "3" to "4". If the last sort index is "5", then "5"
        // becomes "6" and dealOverSize clamps it back to "5".
        itemSortIndex = (itemSortIndex.toInt() + 1).toString()
        dealOverSize()
        val pos = v.tag as Int
        mAdapter.notifyItemChanged(pos, 0)
        // After 200 ms the tapped option turns to state 2. The event is posted on every accepted
        // tap, and the question advances only when the last sub-item was answered.
        Handler().postDelayed({
            item.selectState = 2
            mAdapter.notifyItemChanged(pos, 0)
            if (realIndex == ques.childList!![0].itemList!!.size - 1) {
                FragmentCommunicationUtils.autoNextQuesFragment(this, true)
            }
            EventBus.getDefault().post(CompleteCurrentAnsPointEventBean())
        }, 200)
    }

    /**
     * 处理超出最大序号的情况
     * 该函数检查当前的 itemSortIndex 是否超过了最后一个小题的序号，
     * 如果是，则将 itemSortIndex 设置为最后一个小题的序号
     */
    fun dealOverSize() {
        // Assumes the last item in the list carries the largest sort index.
        val maxIndex = ques.childList!![0].itemList!!.size - 1
        val maxSortIndex = ques.childList!![0].itemList!![maxIndex].itemSortIndex!!
        if (itemSortIndex.toInt() > maxSortIndex.toInt()) {
            itemSortIndex = maxSortIndex
        }
    }

    /**
     * A linear search by sort index that returns 0 when nothing matches, so an unknown
     * itemSortIndex writes the answer into the first sub-item.
     */
    fun getRealIndex(): Int {
        for ((index, item) in ques.childList!![0].itemList!!.withIndex()) {
            if (item.itemSortIndex == itemSortIndex) {
                return index
            }
        }
        return 0
    }

    /**
     * itemIndex must be a valid position in the first child's itemList.
     */
    fun setCurrentItem(itemIndex: Int) {
        itemSortIndex = ques.childList!![0].itemList!![itemIndex].itemSortIndex!!
        wvLoadUrl(itemSortIndex)
    }

    companion object {
        /**
         * The bundle keys must match those read in initData.
         */
        fun loadFragment(
            typeIndex: Int,
            queseIndex: Int,
            defaultLoadIndex: Int
        ): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", queseIndex)
            bundle.putInt("loadChildIndex", defaultLoadIndex)
            val fragment = ListenParagraphFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 检查当前点击是否为快速双击
     * 此方法用于判断用户是否在短时间内多次触发按钮的点击事件
     *
     * @return Boolean 如果是快速双击（即两次点击间隔小于500毫秒），则返回true；否则返回false
     * 例如：
     * - 用户第一次点击按钮时，不会被视为快速双击，返回false
     * - 用户在第一次点击后的500毫秒内再次点击按钮，会被视为快速双击，返回true
     * - 用户第一次点击后，超过500毫秒再点击，不会被视为快速双击，返回false
     */
    fun isFastDoubleClick(): Boolean {
        val DOUBLE_CLICK_TIME = 500L
        val currentTime = System.currentTimeMillis()
        val timeInterval = currentTime - lastClickTime
        // A rejected tap does not update lastClickTime, so the window runs from the last accepted
        // tap. For example, with an accepted tap at 1000 ms, a tap at 1300 is rejected and a tap
        // at 1550 is accepted.
        if (lastClickTime > 0 && timeInterval < DOUBLE_CLICK_TIME) {
            Log.v("isFastDoubleClick", "短时间内按钮多次触发")
            return true
        }
        lastClickTime = currentTime
        return false
    }

    /**
     * 调整字体大小
     */
    fun adjustFontSize() {
        // 检查tvChildAsk视图是否已初始化
        if (mBinding.tvChildAsk != null) {
            // 调用tvChildAsk的setFontSize方法来设置字体大小
            mBinding.tvChildAsk.setFontSize()
        }

        // Rebinds every option row so decorator redraws its text after the font change.
        mAdapter.notifyDataSetChanged()
    }

    /**
     *标记与解除标记
     */
    fun markQuestion() {
        // Toggles itemMark on each item in every child whose sort index equals itemSortIndex. mark
        // becomes 1 when a mark was just set and stays 0 if nothing matches.
        var mark = 0
        ques.childList!!.forEach { child ->
            child.itemList!!.forEach { item ->
                if (item.itemSortIndex == itemSortIndex) {
                    mark = if (item.itemMark == false) {
                        1
                    } else {
                        0
                    }
                    item.itemMark = !item.itemMark
                }
            }
        }
        // The flag is addressed by "znbkflag" followed by the current sort index.
        mBinding.tvChildAsk.showFlag("znbkflag" + itemSortIndex, mark)
    }
}
