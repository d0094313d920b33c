/*
 * Shows one exam question in a split layout: a web view renders the question body with every child
 * ask appended, and a MultiChildFragment below collects option choices. The question is taken from
 * the shared ConstantBean.constantExamBean by the type and question indices in the arguments
 * bundle. The focused item is tracked by the string key itemSortIndex. Answering, tapping in the
 * page, paging the answer fragment and jumpToAimChildFragment all update that key and call
 * wvLoadUrl to highlight it. Layout, highlight, font and mark setup run only from the web view's
 * finishCallback, after the page has loaded.
 */
package com.zenreren.answer.view.fragment.option

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvFragmentOptionBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.widget.SplitView
import com.rxjava.rxlife.RxLife
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class OptionFragment(
) : BaseVMFragment<EvFragmentOptionBinding>() {
    /**
     * Together with quesIndex, locates ques in constantExamBean.typeList; both are read once from
     * the arguments in initData.
     */
    private var typeIndex: Int = 0
    private var quesIndex: Int = 0
    /**
     * Index of the child ask in focus; the lookup helpers below overwrite it as a side effect of
     * searching.
     */
    private var childIndex: Int = 0
    private var defaultLoadIndex: Int = 0
    /**
     * Item position inside a child to focus on the next page change; -1 means item 0, and the page
     * callback resets it to -1 after use.
     */
    private var itemIndex: Int = -1
    private val TAG = "OptionFragment"
    private lateinit var ques: Ques
    /**
     * Key of the focused item, compared as a string with each item's itemSortIndex and parsed as
     * Int when advancing in the default answer branch.
     */
    private var itemSortIndex: String = ""
    /**
     * Set when advancing passes the last item; the answer callback then asks multiChildFragment
     * for the next child ask.
     */
    private var isFinish = false
    private var menuVisible = false
    /**
     * Flat 1-based position of the last answered item across all children, used only for codes
     * "47" and "101".
     */
    private var mItemIndex = 0
    private lateinit var multiChildFragment: MultiChildFragment
    /**
     * Root view kept from initView so initLayout can find the split view.
     */
    private var convertView: View? = null


    companion object {
        /**
         * The child and item indices stored here are read in initData but then replaced by the
         * question's own currentLoadChildIndex and currentLoadItemIndex.
         */
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            defaultLoadChildIndex: Int,
            defaultLoadItemIndex: Int
        ): Fragment {
            val args = Bundle()
            args.putInt("typeIndex", typeIndex)
            args.putInt("quesIndex", quesIndex)
            args.putInt("loadChildIndex", defaultLoadChildIndex)
            args.putInt("loadItemIndex", defaultLoadItemIndex)
            val fragment = OptionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ev_fragment_option
    }

    override fun initView(view: View) {
        convertView = view
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun initData() {
        // Does nothing when no exam is loaded, since the elvis branch returns.
        ConstantBean.constantExamBean?.run {
            val typeList = this.typeList
            typeIndex = requireArguments().getInt("typeIndex")
            quesIndex = requireArguments().getInt("quesIndex")
            childIndex = requireArguments().getInt("loadChildIndex")
            defaultLoadIndex = requireArguments().getInt("loadItemIndex")
            ques = typeList!![typeIndex].quesList!![quesIndex]
            // The saved child index wins over the argument; -1 falls back to the first child.
            childIndex = ques.currentLoadChildIndex
            if (childIndex == -1) {
                childIndex = 0
            }
            defaultLoadIndex = ques.childList!![childIndex].currentLoadItemIndex
            if (childIndex == -1) {
                childIndex = 0
            }
            ques.childList!!.size
            // A saved item index outside the child's item list falls back to the first item of the
            // first child.
            if (defaultLoadIndex >= 0 && defaultLoadIndex < ques.childList!![childIndex].itemList!!.size) {
                itemSortIndex = ques.childList!![childIndex].itemList!![defaultLoadIndex].itemSortIndex!!
            } else {
                itemSortIndex = ques.childList!![0].itemList!![0].itemSortIndex!!
            }
            mBinding.childStatisticsView.setQues(ques)
            if (childIndex == -1) {
                childIndex = 0
            }
            setInteractWebView()
            initAnswer()
        }?:return
    }

    private fun setInteractWebView() {
        mBinding.interactWv.setIsIndentation(ques.childList!![childIndex].isIndentChildAsk)
        mBinding.interactWv.setQues(ques)
        var quesBody: String? = ques.quesBody
        // For codes "47" and "101", the sortIndex of the child's first item is inserted after the
        // first ">" of its childAsk, so "<p>Text" becomes "<p>3. Text" when that sortIndex is 3.
        ques.childList!!.let {
            for (item in it) {
                quesBody += when (ques.specialFeatureCodes) {
                    "47", "101" -> item.childAsk!!.replaceFirst(
                        ">",
                        ">${item.itemList!![0].sortIndex}. ",
                        false
                    )
                    else -> item.childAsk!!
                }
            }
        }
        mBinding.interactWv.initWebView(requireActivity(), quesBody!!, object : InteractWebView.Callback {
            override fun finishCallback() {
                // In training mode the saved palette state is applied 200 ms later on the main
                // thread, tied to the fragment lifecycle through RxLife.
                if (ConstantBean.taskState == TaskState.TRAINING) {
                    Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).`as`(RxLife.`as`<Long>(this@OptionFragment)).subscribe {
                        if (arguments != null) openPalette()
                    }
                }
                initLayout()
                wvLoadUrl(itemSortIndex)
                mBinding.interactWv.showOrHideAnalysisButton(0)
                adjustFontSize()
                initMark()
            }

            // A tap in the page yields an item key; getChildIndex finds the child holding it and
            // also updates childIndex, so the pager is moved there before the highlight.
            override fun clickCallback(position: String) {
                itemSortIndex = position
                getChildIndex()
                multiChildFragment.setCurrentItem(getChildIndex())
                itemSortIndex = position
                wvLoadUrl(position)
            }

        })
    }

    private fun openPalette() {
        // Reads "sp_open_dash" from the "sp_exame_name" preferences; a missing value means the
        // palette starts closed.
        when(requireContext().getSharedPreferences("sp_exame_name", MODE_PRIVATE).getBoolean("sp_open_dash" , false)) {
            true -> { mBinding.interactWv.initOpenPalette() }
            else -> { mBinding.interactWv.initClosePalette()}
        }
    }

    /**
     * Scrolls to the key, then reloads every item of every child, flagging as current only the one
     * whose itemSortIndex equals position; the default "-1" flags none unless some item carries
     * that key.
     */
    private fun wvLoadUrl(position: String = "-1") {
        mBinding.interactWv.scrollPosition(position)
        ques.childList!!.apply {
            for (item in this) {
                item.itemList!!.apply {
                    for (temp in this) {
                        mBinding.interactWv.loadUrl(temp, position == "${temp.itemSortIndex}")
                    }
                }
            }
        }
    }

    private fun initAnswer() {
        multiChildFragment = MultiChildFragment.loadFragment(typeIndex, quesIndex, childIndex) as MultiChildFragment
        multiChildFragment.let {
            it.setChooseCallback(object : SingleOptionFragment.ChooseCallback {
                override fun clickCallback(item: EvOptionBean) {
                    // getRealIndex looks up the current key and also sets childIndex to its child,
                    // so the choice is stored on that item's stuAnswer.
                    val realIndex = getRealIndex()
                    ques.childList!![childIndex].itemList!![realIndex].stuAnswer = item.optionIndex
                    when (ques.specialFeatureCodes) {
                        "47", "101" -> {
                            // Advances by flat position. getItemIndex gives the 1-based position
                            // of the answered item, which is the 0-based position of the next one.
                            // With children of 2 and 3 items, answering child 0 item 1 gives 2,
                            // and getItemSortIndex maps that to child 1 item 0.
                            mItemIndex =
                                getItemIndex(childIndex, realIndex)
                            dealItemIndexOverSize()
                            if (!isFinish)
                            itemSortIndex =
                                getItemSortIndex()
                        }

                        else -> {
                            // Here keys are treated as consecutive integers: "4" becomes "5", and
                            // dealOverSize then clamps past the last key.
                            itemSortIndex = (itemSortIndex.toInt() + 1).toString()
                            dealOverSize()
                        }
                    }
                    wvLoadUrl(itemSortIndex)
                    if (isFinish) {
                        multiChildFragment.nextChildAsk()
                    }
                }
            })
            it.setPageChangeCallback(object : MultiChildFragment.PageChangeCallback {
                // Focus moves to item itemIndex of the new child, or to item 0 when no item was
                // requested.
                override fun callback(position: Int) {
                    if (itemIndex == -1) {
                        itemIndex = 0
                    }
                    childIndex = position
                    itemSortIndex = ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex!!
                    wvLoadUrl(itemSortIndex)
                    itemIndex = -1
                }
            })
        }
        childFragmentManager
            .beginTransaction()
            .replace(mBinding.flAnswer.id, multiChildFragment, TAG)
            .commit()
    }

    fun dealOverSize() {
        // With at most two children, the limit is the last key of the current child; otherwise it
        // is the last key of the last child. For example, with a last key of "8", the key "9" is
        // clamped to "8" and isFinish is set.
        if (ques.childList!!.size <= 2) {
            val size = ques.childList!![childIndex].itemList!!.size
            val sortIndex = ques.childList!![childIndex].itemList!![size - 1].itemSortIndex!!
            if (itemSortIndex.toInt() > sortIndex.toInt()) {
                itemSortIndex = sortIndex
                isFinish = true
            } else {
                isFinish = false
            }
        } else {
            val size =
                ques.childList!![ques.childList!!.size - 1].itemList!!.size
            val sortIndex =
                ques.childList!![ques.childList!!.size - 1].itemList!![size - 1].itemSortIndex!!
            if (itemSortIndex.toInt() > sortIndex.toInt()) {
                itemSortIndex = sortIndex
                isFinish = true
            } else {
                isFinish = false
            }
        }


    }

    fun dealItemIndexOverSize() {
        // Counts all items across children. A position at or beyond that total is clamped to it
        // and marked finished. For example, with 5 items, mItemIndex 5 sets isFinish.
        var maxIndex = 0
        for (i in ques.childList!!.indices) {
            for (j in ques.childList!![i].itemList!!.indices) {
                maxIndex++
            }
        }
        if (mItemIndex >= maxIndex) {
            mItemIndex = maxIndex
            isFinish = true
        } else {
            isFinish = false
        }
    }

    /**
     * Returns the item's index within its child, or 0 when no key matches, in which case
     * childIndex is left unchanged.
     */
    fun getRealIndex(): Int {
        var realIndex = 0
        label@ for (i in ques.childList!!.indices) {
            for (j in ques.childList!![i].itemList!!.indices) {
                if (ques.childList!![i].itemList!![j].itemSortIndex==itemSortIndex) {
                    childIndex = i
                    realIndex = j
                    break@label
                }
            }
        }
        return realIndex
    }

    /**
     * Same search as getRealIndex but returns the child index; returns 0 on no match.
     */
    fun getChildIndex(): Int {
        var realIndex = 0
        label@ for (i in ques.childList!!.indices) {
            for (j in ques.childList!![i].itemList!!.indices) {
                if (ques.childList!![i].itemList!![j].itemSortIndex==itemSortIndex) {
                    childIndex = i
                    realIndex = i
                    break@label
                }
            }
        }
        return realIndex
    }

    /**
     * Returns the matched item's own itemIndex field rather than its list position.
     */
    fun getItemIndex(): Int {
        var realIndex = 0
        label@ for (i in ques.childList!!.indices) {
            for (j in ques.childList!![i].itemList!!.indices) {
                if (ques.childList!![i].itemList!![j].itemSortIndex==itemSortIndex) {
                    childIndex = i
                    realIndex = ques.childList!![i].itemList!![j].itemIndex
                    break@label
                }
            }
        }
        return realIndex
    }

    /**
     * Returns the 1-based flat position of child indexA, item indexB; a pair that does not exist
     * yields the total item count.
     */
    fun getItemIndex(indexA: Int, indexB: Int): Int {
        var itemIndex = 0
        for (i in ques.childList!!.indices) {
            for (j in ques.childList!![i].itemList!!.indices) {
                itemIndex++
                if (indexA == i && indexB == j) {
                    return itemIndex
                }
            }
        }
        return itemIndex
    }

    fun getItemSortIndex(): String {
        // count starts at -1 so the first item is position 0; if mItemIndex is never reached, the
        // first item of the first child is used. The result is also written to itemSortIndex.
        var aimChildIndex = 0
        var aimItemIndex = 0
        var count = -1
        // Walk all items in order and stop at the one whose running position equals mItemIndex
        label@ for (i in ques.childList!!.indices) {
            for (j in ques.childList!![i].itemList!!.indices) {
                if (++count == mItemIndex) {
                    aimChildIndex = i
                    aimItemIndex = j
                    break@label
                }
            }
        }
        itemSortIndex = ques.childList!![aimChildIndex].itemList!![aimItemIndex].itemSortIndex!!
        return itemSortIndex
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getOpenDash(event: String) {
        // Other event strings are ignored.
        if (TextUtils.equals(event, "dash_open")){
            mBinding.interactWv.openDash()
        }else if (TextUtils.equals(event, "dash_close")){
            mBinding.interactWv.closeDash()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this)
    }

    fun jumpToAimChildFragment(childIndex: Int, itemIndex: Int) {
        if (mBinding == null)return
        // After 200 ms, focuses the requested item and moves the pager. itemIndex is kept so the
        // page callback picks the same item, then resets it.
        Handler().postDelayed({
            itemSortIndex = ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex!!
            this.childIndex = childIndex
            this.itemIndex = itemIndex
            wvLoadUrl(itemSortIndex)
            multiChildFragment.setCurrentItem(childIndex)
        },200)
    }

    fun adjustFontSize() {
        mBinding.interactWv.setFontSize()
        multiChildFragment.adjustFontSize()
    }

    fun initLayout() {
        if (convertView == null)return
        val splitView: SplitView = convertView!!.findViewById<SplitView>(R.id.split_view)
        // Waits 250 ms before splitting the layout in half; the error handler is empty.
        Single.timer(250, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).`as`(RxLife.`as`<Long>(this)).subscribe({
            splitView.initLayout(0.5f)
        })  {

        }
    }

    fun initMark() {
        ques.childList!!.apply {
            for (item in this) {
                item.itemList!!.let {
                    for (temp in it) {
                        // Sends each item's mark to the page under "znbkflag" plus its sortIndex,
                        // or an empty suffix when that is null: 1 for marked, 0 otherwise.
                        val flag = if(temp.itemMark)1 else 0
                        mBinding.interactWv.showFlag("znbkflag${temp.sortIndex ?: ""}" , flag)
                    }
                }
            }
        }
    }

    fun markQuestion() {
        // Toggles itemMark on every item whose key matches and sends the new state; the flag stays
        // 0 when nothing matches.
        var flag = 0
        ques.childList!!.apply {
            for (item in this) {
                item.itemList!!.let {
                    for (temp in it) {
                        if (temp.itemSortIndex == itemSortIndex) {
                            flag = if(!temp.itemMark)1 else 0
                            temp.itemMark = !temp.itemMark
                        }
                    }
                }
            }
            mBinding.interactWv.showFlag("znbkflag${itemSortIndex}" , flag)
        }
    }
}
