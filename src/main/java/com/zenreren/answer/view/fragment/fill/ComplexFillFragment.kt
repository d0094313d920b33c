/*
 * Shows one multi-blank fill-in question in an InteractWebView and tracks which blank is selected.
 * initData reads the question from the shared ConstantBean.constantExamBean using the typeIndex
 * and quesIndex arguments, picks a starting blank, and setInteractWebView renders every child's
 * HTML as one page. When loading finishes or a blank is tapped, wvLoadUrl highlights the blank
 * whose itemSortIndex matches and records its child and item indexes. A tap also opens
 * FillAnswerDialogFragment, and FillAnswerEventBean events sent over EventBus move the selection
 * back here.
 */
package com.zenreren.answer.view.fragment.fill

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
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
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.base.BaseVMFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Desc: 填空多小空 Fragment
 */
class ComplexFillFragment : BaseVMFragment<EvViewFillBinding>() {
    private var typeIndex = 0
    private var quesIndex = 0
    private lateinit var ques: Ques
    private var currentChildIndex = 0
    private var currentIndex = 0
    private val TAG = "ComplexFillFragment"
    /**
     * Selected blank key, compared as a string with each item's itemSortIndex.toString().
     */
    private var itemSortIndex: String = "" // item序号
    /**
     * "0" makes the first item the start blank, disables touch interception and makes
     * getCurrentIndex return 0.
     */
    private var sortIndexType: String = "0" // 序号类型

    override fun initView(view: View) {
        // This registration is paired with the unregister in onDestroyView, so events keep arriving
        // until the view is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId() = R.layout.ev_view_fill

    override fun initData() {
        val examViewBean = ConstantBean.constantExamBean ?: return
        val typeList = examViewBean.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        val quesList = typeList!![typeIndex].quesList
        ques = quesList!![quesIndex]
        // The starting child comes from ques.currentLoadChildIndex, not from the bundle's
        // loadChildIndex.
        val loadChildIndex = ques.currentLoadChildIndex
        sortIndexType = ques.childList!![loadChildIndex].sortIndexType!!
        // With type "0" the start is always item 0; otherwise it is the child's
        // currentLoadItemIndex.
        if (TextUtils.equals(sortIndexType,"0")){
            itemSortIndex = ques.childList!![loadChildIndex].itemList!![0].itemSortIndex!!
        }else{
            val loadItemIndex = ques.childList!![loadChildIndex].currentLoadItemIndex
            itemSortIndex = ques.childList!![loadChildIndex].itemList!![loadItemIndex].itemSortIndex!!
        }

        setInteractWebView()
    }

    private fun setInteractWebView() {
        var childAsk = ""
        // Joins all children into one page. A single-item child with sortIndex 3 turns "<p>Fill"
        // into "<p>3. Fill".
        ques.childList!!.forEach {
            //如果有多条记录，不需要修改序号
            if (it.itemList!!.size > 1) {
                childAsk += it.childAsk
            } else {
                childAsk += it.childAsk!!.replaceFirst(">", ">${it.itemList!![0].sortIndex}. ")
            }
        }
        mBinding.interactWv.setDisableInterceptTouch(sortIndexType=="0")
        mBinding.interactWv.initWebView(requireActivity(), childAsk, object : InteractWebView.Callback {
            override fun finishCallback() {
                mBinding.interactWv.showOrHideAnalysisButton(0)
                Log.e("填空题1","itemSortIndex:$itemSortIndex")
                wvLoadUrl(itemSortIndex)
            }

            override fun clickCallback(position: String) {
                itemSortIndex = position
                wvLoadUrl(itemSortIndex)
                showTest()
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Calls loadUrl for every item, passing true only for the match, so other items are passed
     * false. With no match the indexes stay as they were; with duplicate keys the last match wins.
     */
    private fun wvLoadUrl(position: String = "-1") {
        mBinding.interactWv.scrollPosition(position)
        ques.childList!!.forEachIndexed { childIndex, child ->
            child.itemList!!.forEachIndexed { itemIndex, item ->
                mBinding.interactWv.loadUrl(item, position == item.itemSortIndex.toString())
                if (position == item.itemSortIndex.toString()) {
                    // Taking sortIndexType from the matched child changes what getCurrentIndex
                    // returns.
                    sortIndexType = ques.childList!![childIndex].sortIndexType!!
                    currentIndex = itemIndex
                    currentChildIndex = childIndex
                }
            }
        }
    }

    private fun showTest() {
        FillAnswerDialogFragment.launchFillAnswerDialog(requireParentFragment(), typeIndex, quesIndex, currentChildIndex, currentIndex)
    }

    /**
     * 处理填空作答事件，定位到对应的空或切换小题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventMainThread(bean: FillAnswerEventBean) {
        Log.e("听力题","进来啦1")
        // Events for another type are ignored. For this question the blank is located here; for a
        // different question the ViewPager is asked to switch.
        if (typeIndex == bean.typeIndex) {
            if (quesIndex == bean.quesIndex) {
                getItemSortIndex(bean)
                wvLoadUrl(itemSortIndex)
            }
            if (bean.quesIndex!= quesIndex){
                FragmentCommunicationUtils.switchChildIndexToViewPager(this,bean.quesIndex,bean.childIndex,bean.itemIndex)
            }
        }
        Log.e("填空题2","itemSortIndex:$itemSortIndex")
    }

    private fun getItemSortIndex(bean: FillAnswerEventBean) {
        // The event's child and item indexes must be in range for this question, or this line
        // throws.
        itemSortIndex = ques.childList!![bean.childIndex].itemList!![bean.itemIndex].itemSortIndex!!
    }

    fun updateKeyboardShowState(isShow: Boolean) {
        // Scrolls back to the selected blank 300 ms later on the current thread's looper; isShow
        // is not read.
        Handler().postDelayed({
            mBinding.interactWv.scrollPosition(itemSortIndex)
        }, 300)
    }

    //跳转到指定小题的指定空
    fun jump(childIndex: Int, itemIndex: Int) {
        itemSortIndex = ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex.toString()
        wvLoadUrl(itemSortIndex)
    }

    /**
     * Item index of the last matched blank, or 0 when the matched child's type is "0".
     */
    fun getCurrentIndex() = if (sortIndexType=="0"){0}else {currentIndex}

    fun getCurrentChildIndex() = currentChildIndex

    companion object {
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            childIndex: Int,
            defaultLoadIndex: Int
        ): Fragment {
            // loadChildIndex and loadItemIndex are stored too, but initData reads only typeIndex
            // and quesIndex.
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("loadChildIndex", childIndex)
            bundle.putInt("loadItemIndex", defaultLoadIndex)
            val fragment = ComplexFillFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
