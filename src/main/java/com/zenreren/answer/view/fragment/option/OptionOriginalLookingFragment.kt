/*
 * Shows one question in a web view beside a child answer fragment in a split layout, and keeps the
 * item highlighted in the web view in step with the answer page. initData finds the question in
 * the shared exam data by type and question index and picks a starting item, then builds the web
 * content and attaches the answer fragment. When the web view finishes loading, fonts and the
 * split are set up and the starting item is highlighted. Taps in the web view, page changes in the
 * answer fragment and outside jump requests all update itemSortIndex, which wvLoadUrl, realItem,
 * realIndex and getChildIndex read.
 */
package com.zenreren.answer.view.fragment.option

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvFragmentLookingOptionBinding
import com.zenreren.answer.helper.recyclerview.SingleTypeAdapter
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.widget.SplitView
import com.zenreren.answer.widget.combinationView.FillContextAnswerResultView
import com.rxjava.rxlife.RxLife
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class OptionOriginalLookingFragment : BaseVMFragment<EvFragmentLookingOptionBinding>() {
    private val TAG = "OptionLookingFragment"
    private var typeIndex = 0
    private var quesIndex = 0
    private var childIndex = 0
    private var defaultLoadIndex: Int = 0
    private lateinit var multiChildFragment: MultiChildFragment
    /**
     * Holds -1 when no item is pending; jumpToAimChildFragment sets it, and the page-change
     * callback uses it once and then resets it to -1.
     */
    private var itemIndex = -1
    /**
     * Sort key of the highlighted item; matched as a string against each item's itemSortIndex.
     */
    private var itemSortIndex = ""
    private var optionList = ObservableArrayList<EvOptionBean>()
    private lateinit var ques: Ques
    private val mAdapter: SingleTypeAdapter<EvOptionBean>
            by lazy { SingleTypeAdapter(requireContext(), R.layout.ev_view_item_option, optionList) }
    private lateinit var convertView: View

    override fun initData() {
        // With no exam data loaded, nothing is read and neither the web view nor the answer
        // fragment is built.
        if (ConstantBean.constantExamBean == null) {
            return
        }
        val typeList = ConstantBean.constantExamBean!!.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        childIndex = requireArguments().getInt("loadChildIndex")
        defaultLoadIndex = requireArguments().getInt("loadItemIndex")
        ques = typeList!![typeIndex].quesList!![quesIndex]
        // The child and item indices passed as arguments are replaced by the values stored on the
        // question; -1 means no child was chosen yet, so the first child is used.
        childIndex = ques.currentLoadChildIndex
        if (childIndex == -1) {
            childIndex = 0
        }
        defaultLoadIndex = ques.childList!![childIndex].currentLoadItemIndex
        // An out-of-range stored index, such as -1 or one equal to the list size, falls back to
        // the first item of the first child, even when childIndex is not 0.
        if (defaultLoadIndex >= 0 && defaultLoadIndex < ques.childList!![childIndex].itemList!!.size) {
            itemSortIndex = ques.childList!![childIndex].itemList!![defaultLoadIndex].itemSortIndex!!
        } else {
            itemSortIndex = ques.childList!![0].itemList!![0].itemSortIndex!!
        }
        initWeb()
        initAnswer()
    }

    override fun getLayoutId(): Int = R.layout.ev_fragment_looking_option

    override fun initView(view: View) {
        convertView = view
    }

    private fun initWeb() {
        var quesBody = ques.quesBody
        // The web content is the question body followed by every child's ask text, in list order.
        for (child in ques.childList!!) {
            var childAsk = child.childAsk!!
            // For these feature codes, the first item's sortIndex and ". " go right after the
            // first ">", so "<p>Text" with sortIndex 3 becomes "<p>3. Text".
            if (ques.specialFeatureCodes == "47" || ques.specialFeatureCodes == "101") {
                childAsk = child.childAsk?.replaceFirst(">", ">" + child.itemList!![0].sortIndex + ". ")!!
            }
            quesBody += childAsk
        }
        mBinding.interactWv.setIsIndentation(ques.childList!![childIndex].isIndentChildAsk)
        mBinding.interactWv.setQues(ques)
        mBinding.interactWv.initWebView(requireActivity(), quesBody!!, object : InteractWebView.Callback {
            // Runs after the page has loaded: font size, then split layout, then the analysis
            // button is hidden, and only then is the starting item highlighted.
            override fun finishCallback() {
                adjustFontSize()
                initLayout()
                mBinding.interactWv.showOrHideAnalysisButton(0)
                wvLoadUrl(itemSortIndex)
            }

            // A tapped item becomes current, is highlighted, and opens the result panel when a
            // matching item is found.
            override fun clickCallback(itemSortIndex: String) {
                this@OptionOriginalLookingFragment.itemSortIndex = itemSortIndex
                wvLoadUrl(itemSortIndex)
                realItem?.let { showResultView(it) }
            }
        })
        // Opens the result panel at once if the starting sort key matches an item.
        realItem?.let { showResultView(it) }
    }

    private fun initAnswer() {
        multiChildFragment = MultiChildFragment.loadFragment(typeIndex, quesIndex, childIndex) as MultiChildFragment
        multiChildFragment.setPageChangeCallback(object : MultiChildFragment.PageChangeCallback {
            override fun callback(index: Int) {
                // The new child's item comes from a pending jump, or the first item otherwise, and
                // is then highlighted.
                if (itemIndex == -1) {
                    itemIndex = 0
                }
                childIndex = index
                itemSortIndex = ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex!!
                wvLoadUrl(itemSortIndex)
                itemIndex = -1
            }
        })
        // Tagged replace puts the answer fragment into the flAnswer container in place of whatever
        // it held.
        childFragmentManager
            .beginTransaction()
            .replace(mBinding.flAnswer.id, multiChildFragment, TAG)
            .commit()
    }

    /**
     * Scrolls to the item, then passes every item of every child to loadOriginUrl, with the flag
     * true only for the item whose key equals itemSortIndex.
     */
    private fun wvLoadUrl(itemSortIndex: String = "-1") {
        mBinding.interactWv.scrollPosition(itemSortIndex)
        for (childItem in ques.childList!!) {
            for (item in childItem.itemList!!) {
                mBinding.interactWv.loadOriginUrl(item, itemSortIndex == item.itemSortIndex.toString(), true)
            }
        }
    }

    companion object {
        /**
         * The child and item indices stored here are overwritten in initData by the question's own
         * stored indices.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadChildIndex: Int, defaultLoadItemIndex: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("loadChildIndex", defaultLoadChildIndex)
            bundle.putInt("loadItemIndex", defaultLoadItemIndex)
            val fragment = OptionOriginalLookingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Fills the result panel for the item, shows only the analysis when typeNo is "m", and slides
     * the panel up from one full height below into place over 400 ms; the close button hides it
     * again.
     */
    fun showResultView(item: Item) {
        val fillContextAnswer =
            mBinding.resultView.root.findViewById<FillContextAnswerResultView>(R.id.fill_context_answer)
        val typeNo = ques.typeNo
        fillContextAnswer.setFillResult(item)
        mBinding.resultView.root.findViewById<View>(R.id.ll_close).setOnClickListener {
            mBinding.resultView.root.visibility = View.GONE
        }
        if (TextUtils.equals("m", typeNo)) {
            fillContextAnswer.onlyShowAnalysis()
        }
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        animation.duration = 400
        mBinding.resultView.root.visibility = View.VISIBLE
        mBinding.resultView.root.startAnimation(animation)
    }

    /**
     * First item, across all children, whose sort key equals itemSortIndex; null if none matches.
     */
    val realItem: Item?
        get() {
            for (childItem in ques.childList!!) {
                for (item in childItem.itemList!!) {
                    if (item.itemSortIndex == itemSortIndex) {
                        return item
                    }
                }
            }
            return null
        }
    /**
     * Returns the matching item's position within its child and sets childIndex to that child; for
     * example, a match at child 1, position 2 sets childIndex to 1 and returns 2. With no match it
     * returns 0 and leaves childIndex unchanged.
     */
    val realIndex: Int
        get() {
            for ((i, childItem) in ques.childList!!.withIndex()) {
                for ((j, item) in childItem.itemList!!.withIndex()) {
                    if (item.itemSortIndex == itemSortIndex) {
                        childIndex = i
                        return j
                    }
                }
            }
            return 0
        }

    /**
     * Same search as realIndex, but returns the child position and also stores it in childIndex; 0
     * when nothing matches.
     */
    fun getChildIndex(): Int {
        for ((i, childItem) in ques.childList!!.withIndex()) {
            for (item in childItem.itemList!!) {
                if (item.itemSortIndex == itemSortIndex) {
                    childIndex = i
                    return i
                }
            }
        }
        return 0
    }

    //跳转到所需要的ChildFragment
    fun jumpToAimChildFragment(childIndex: Int, itemIndex: Int) {
        if (mBinding != null) {
            // Applied after 200 ms; itemIndex is set before setCurrentItem so that a page-change
            // callback fired by that call picks this item instead of the first.
            Handler().postDelayed({
                itemSortIndex = ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex!!
                wvLoadUrl(itemSortIndex)
                this.childIndex = childIndex
                this.itemIndex = itemIndex
                multiChildFragment.setCurrentItem(childIndex)
            }, 200)
        }
    }

    fun adjustFontSize() {
        if (mBinding.interactWv != null) {
            mBinding.interactWv.setFontSize()
        }
        // Needs multiChildFragment, which initAnswer sets before the web view's finish callback
        // can call this.
        multiChildFragment.adjustFontSize()
    }

    fun initLayout() {
        val splitView = convertView.findViewById<SplitView>(R.id.split_view)
        // The split is set to half after a 250 ms delay; RxLife ties the timer to this fragment's
        // lifecycle, and errors are ignored.
        Single.timer(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this)).subscribe({
                splitView.initLayout(0.5f)
            }) { }
    }
}
