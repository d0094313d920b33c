/*
 * Shows one fill-in-the-blank child question in an InteractWebView and tracks which blank is
 * selected. initData finds the question in the shared ConstantBean.constantExamBean, picks the
 * child and starting blank, then loads the web view. The starting blank is highlighted once the
 * page finishes. Tapping a blank highlights it and opens FillAnswerDialogFragment, while
 * FillAnswerEventBean events and jump move the highlight from outside.
 */
package com.zenreren.answer.view.fragment.fill

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvViewFillBinding
import com.zenreren.answer.helper.answer.FillAnswerDialogFragment
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.FillAnswerEventBean
import com.zenreren.answer.view.base.BaseVMFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FillItemFragment : BaseVMFragment<EvViewFillBinding>() {

    /**
     * Set in initData and read by every later method, so calling them before initData fails on the
     * uninitialized lateinit property.
     */
    private lateinit var ques: Ques

    private var typeIndex = 0 //题型大题下标
    private var quesIndex = 0 //题型小题下标
    private var childIndex = 0 //题型小题的小小题下标
    private var defaultLoadIndex = 0 //题型小题的小小题的子下标
    private var itemSortIndex = "" //当前横条内容空的下标
    private var sortIndexType = "0" //小题下标排序类型

    private var currentIndex = 0 //第几个空


    companion object {
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            childIndex: Int,
            defaultLoadIndex: Int
        ): Fragment =
            FillItemFragment().apply {
                // The default load index is stored under the key "loadChildIndex", but initData
                // only logs it and takes the starting blank from the question's child instead.
                val bundle = Bundle().apply {
                    putInt("typeIndex", typeIndex)
                    putInt("quesIndex", quesIndex)
                    putInt("childIndex", childIndex)
                    putInt("loadChildIndex", defaultLoadIndex)
                }
                arguments = bundle
            }
    }


    override fun getLayoutId(): Int {
        return R.layout.ev_view_fill
    }

    override fun initView(view: View) {
        // Paired with unregister in onDestroyView, so events stop arriving once the view is gone.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        // With no exam loaded, nothing is set up and ques stays uninitialized.
        if (ConstantBean.constantExamBean == null) return
        val constantExamBean = ConstantBean.constantExamBean!!
        val typeList = constantExamBean.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        childIndex = requireArguments().getInt("childIndex")

        Log.e("填空题", "loadChildIndex:" + requireArguments().getInt("loadChildIndex") + "childIndex:" + childIndex)

        ques = typeList!![typeIndex].quesList!![quesIndex]
        // Replaces the childIndex argument read above with the question's own
        // currentLoadChildIndex.
        childIndex = ques.currentLoadChildIndex
        Log.e("填空题1", "1018:$childIndex")


        defaultLoadIndex = ques.childList!![childIndex].currentLoadItemIndex
        itemSortIndex = ques.childList!![childIndex].itemList!![defaultLoadIndex].itemSortIndex!!
        sortIndexType = ques.childList!![childIndex].sortIndexType!!
        setInteractWebView()

    }

    private fun setInteractWebView() {
        val childAsk = ques.childList!![childIndex].childAsk!!

        mBinding.interactWv.setIsIndentation(true)
        mBinding.interactWv.setDisableInterceptTouch(false)
        mBinding.interactWv.initWebView(requireActivity(), childAsk,
            object : InteractWebView.Callback {
                // Runs after the page has loaded, so the starting blank is highlighted only at
                // that point.
                override fun finishCallback() {
                    mBinding.interactWv.showOrHideAnalysisButton(0)
                    Log.e("填空题1", "itemSortIndex:$itemSortIndex")
                    wvLoadUrl(itemSortIndex)
                }

                // position is the tapped blank's itemSortIndex as text. showTest then uses the
                // currentIndex that wvLoadUrl derived from it.
                override fun clickCallback(position: String) {
                    itemSortIndex = position
                    wvLoadUrl(itemSortIndex)
                    wvLoadUrl(itemSortIndex)
                    showTest()
                }
            })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    //在ui线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventMainThread(bean: FillAnswerEventBean) {
        val lastChidIndex = bean.lastChidIndex
        val thisChidIndex = bean.childIndex
        Log.e("听力题", "进来啦")
        // Ignores events for other questions. bean.itemIndex is a position in the current child's
        // itemList.
        if (typeIndex == bean.typeIndex && quesIndex == bean.quesIndex) {
            itemSortIndex = getItemSortIndex(bean.itemIndex)
            wvLoadUrl(itemSortIndex)
            val thisChidIndex = bean.quesIndex
        }
        Log.e("填空题2", "itemSortIndex:$itemSortIndex")

    }

    private fun getItemSortIndex(index: Int): String {
        //解析子内容下标
        return ques.childList!![childIndex].itemList!![index].itemSortIndex!!
    }

    /**
     * 获取当前子题空下标
     */
    private fun getItemSortIndex(bean: FillAnswerEventBean) {
        //解析子内容下标
        itemSortIndex = ques.childList!![childIndex].itemList!![bean.itemIndex].itemSortIndex!!
    }

    /**
     * 填充问题内容 指定某个空高亮
     */
    private fun wvLoadUrl(position: String = "-1") {

        mBinding.interactWv.scrollPosition(position)

        // Reloads every blank but flags only the one whose itemSortIndex text equals position. For
        // example, with sort indices 1, 2, 3 and position "2", the second item is highlighted and
        // currentIndex becomes 1. If nothing matches, currentIndex keeps its old value.
        ques.childList!![childIndex].itemList!!.forEachIndexed { i, itemBean ->
            mBinding.interactWv.loadUrl(itemBean, position == itemBean.itemSortIndex.toString())

            if (position == itemBean.itemSortIndex.toString()) {
                currentIndex = i
            }
        }

    }

    /**
     * Opens the answer dialog on the parent fragment for the blank at currentIndex.
     */
    private fun showTest() {
        FillAnswerDialogFragment.launchFillAnswerDialog(
            requireParentFragment(),
            typeIndex,
            quesIndex,
            childIndex,
            currentIndex
        )
    }

    /**
     * 键盘是否显示了
     */
    fun updateKeyboardShowState(isShow: Boolean) {
        // Scrolls back to the selected blank 300 ms later, whatever isShow is.
        Handler().postDelayed({
            mBinding.interactWv.scrollPosition(itemSortIndex)
        }, 300)
    }

    /**
     * index is a position in the current child's itemList, and an out-of-range value throws.
     */
    fun jump(index: Int) {
        itemSortIndex = getItemSortIndex(index)
        wvLoadUrl(itemSortIndex)
    }

    /**
     * Returns the itemList position of the blank that wvLoadUrl last matched.
     */
    fun getCurrentIndex(): Int {
        return currentIndex
    }


}
