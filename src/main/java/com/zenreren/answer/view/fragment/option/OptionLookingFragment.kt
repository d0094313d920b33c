/*
 * Shows a question's options in a read-only review mode, with the question text in an
 * InteractWebView and a MultiChildFragment of answer pages under it. initData reads the exam
 * shared in ConstantBean by the indices from loadFragment, picks a starting item, then builds the
 * web view and the answer fragment. Web-view taps, answer page swipes and jumpToAimChildFragment
 * all write itemSortIndex and then call wvLoadUrl to highlight that item. When analysis is not
 * hidden, picking an item slides up a result panel. convertView comes from initView and is read
 * once the web page has loaded.
 */
package com.zenreren.answer.view.fragment.option

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvFragmentLookingOptionBinding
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

/**
 * @Description: 选择题查看模式
 */
class OptionLookingFragment : BaseVMFragment<EvFragmentLookingOptionBinding>() {
    private val TAG = "OptionLookingFragment"

    private lateinit var ques: Ques
    private var typeIndex = 0
    private var quesIndex = 0
    /**
     * Position in ques.childList of the current child; getRealIndex, getChildIndex, the page
     * callback and jumps all rewrite it.
     */
    private var childIndex = 0
    private var defaultLoadIndex = 0
    /**
     * Item position queued by jumpToAimChildFragment for the next page-change callback; -1 means
     * none queued, so the callback uses item 0.
     */
    private var itemIndex = -1
    /**
     * Key of the selected item, matched against Item.itemSortIndex across all children; stays ""
     * until initData runs.
     */
    private var itemSortIndex: String = ""
    private lateinit var convertView: View
    private lateinit var multiChildFragment: MultiChildFragment

    private val optionList = ObservableArrayList<EvOptionBean>()

    override fun initData() {
        // Nothing is set up when no exam is loaded.
        if (ConstantBean.constantExamBean == null) return
        val examViewBean = ConstantBean.constantExamBean?.let { it } ?: return
        val typeLists = examViewBean.typeList!!
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        childIndex = requireArguments().getInt("loadChildIndex")
        defaultLoadIndex = requireArguments().getInt("loadItemIndex")
        this.ques = typeLists[typeIndex].quesList!![quesIndex]
        // The child saved on the question takes precedence over the loadChildIndex argument, and
        // -1 falls back to the first child.
        childIndex = this.ques.currentLoadChildIndex
        if (childIndex == -1) childIndex = 0
        defaultLoadIndex = this.ques.childList!![childIndex].currentLoadItemIndex
        // A saved item position outside that child's itemList, such as -1, selects the first item
        // of the first child instead, while childIndex keeps the value chosen above.
        if (defaultLoadIndex >= 0 && defaultLoadIndex < this.ques.childList!![childIndex].itemList!!.size) {
            itemSortIndex = this.ques.childList!![childIndex].itemList!![defaultLoadIndex].itemSortIndex!!
            initWeb()
            initAnswer()
        } else {
            itemSortIndex = this.ques.childList!![0].itemList!![0].itemSortIndex!!
            initWeb()
            initAnswer()
        }
    }

    override fun initView(view: View) {
        convertView = view
    }

    override fun getLayoutId(): Int {
        return R.layout.ev_fragment_looking_option
    }

    private fun initWeb() {
        // The page body is the question body followed by every child's prompt, in childList order.
        var quesBody: String? = ques.quesBody
        for (child in ques.childList!!) {
            var childAsk: String = child.childAsk!!
            // For these two feature codes, the first item's sortIndex is put after the first ">"
            // of the prompt, so "<p>Pick" with sortIndex 3 becomes "<p>3. Pick".
            if (ques.specialFeatureCodes == "47" || ques.specialFeatureCodes == "101") {
                childAsk =
                    child.childAsk?.replaceFirst(">", ">" + child.itemList!![0].sortIndex + ". ")!!
            }
            quesBody += childAsk
        }
        // Indentation follows the current child only.
        mBinding.interactWv.setIsIndentation(ques.childList!![childIndex].isIndentChildAsk)
        mBinding.interactWv.setQues(ques)
        mBinding.interactWv.initWebView(requireActivity() as Activity, quesBody!!,
                object : InteractWebView.Callback {
                    // Runs after the page has loaded. The analysis button is shown first, then
                    // hidden for trainSence 1, 2 or 3 or when isHideAnswerAnalysis is set; the
                    // selected item is highlighted last.
                    override fun finishCallback() {
                        initLayout()
                        mBinding.interactWv.znbkshowOrHideAnalysisButton(1)
                        if (ConstantBean.taskControlBean != null) {
                            if (ConstantBean.taskControlBean!!.trainSence == 1) {
                                mBinding.interactWv.znbkshowOrHideAnalysisButton(0)
                            } else if (ConstantBean.taskControlBean!!.trainSence == 2) {
                                mBinding.interactWv.znbkshowOrHideAnalysisButton(0)
                            } else if (ConstantBean.taskControlBean!!.trainSence == 3) {
                                mBinding.interactWv.znbkshowOrHideAnalysisButton(0)
                            }
                        }
                        val taskControlBean = ConstantBean.taskControlBean;
                        if (taskControlBean != null) {
                            if (taskControlBean.isHideAnswerAnalysis) {
                                mBinding.interactWv.znbkshowOrHideAnalysisButton(0)
                            }
                        }
                        wvLoadUrl(itemSortIndex)
                        adjustFontSize()
                    }

                    // position is the sort index of the tapped item. The result panel opens only
                    // when that index matches an item.
                    override fun clickCallback(position: String) {
                        itemSortIndex = position
                        wvLoadUrl(itemSortIndex)
                        if (getRealItem() != null) {
                            if (!ConstantBean.taskControlBean!!.isHideAnswerAnalysis) {
                                showResultView(getRealItem()!!)
                            }
                        }
                    }

                })

        // This runs right after initWebView is called, using the item chosen in initData. It
        // is skipped if taskControlBean is null.
        if (getRealItem() != null) {
            if (ConstantBean.taskControlBean?.isHideAnswerAnalysis == false) {
                showResultView(getRealItem()!!)
            }
        }
    }

    private fun initAnswer() {
        // Opens the answer pages on the same type, question and child as this fragment.
        multiChildFragment =
                MultiChildFragment.loadFragment(typeIndex, quesIndex, childIndex) as MultiChildFragment
        multiChildFragment.setPageChangeCallback(object : MultiChildFragment.PageChangeCallback {
            // A page change selects item itemIndex of the new child. For example, after
            // jumpToAimChildFragment(2, 3) this picks childList[2].itemList[3]; otherwise it picks
            // item 0. It then clears itemIndex back to -1.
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
        childFragmentManager.beginTransaction().replace(mBinding.flAnswer.id, multiChildFragment, TAG)
                .commit()
    }

    /**
     * Scrolls to the item, then passes every item of every child to loadUrl, flagging only the
     * matching one as selected. The last flag is true only when analysis is shown. With no
     * taskControlBean the scroll still happens, but no item is loaded.
     */
    private fun wvLoadUrl(itemSortIndex: String = "-1") {
        mBinding.interactWv.scrollPosition(itemSortIndex)
        for (child in ques.childList!!) {
            for (item in child.itemList!!) {
                if (ConstantBean.taskControlBean != null) {
                    if (ConstantBean.taskControlBean!!.isHideAnswerAnalysis) {
                        mBinding.interactWv.loadUrl(item, itemSortIndex == item.itemSortIndex.toString(),
                                false, false)
                    } else {
                        mBinding.interactWv.loadUrl(item, itemSortIndex == item.itemSortIndex.toString(),
                                false, true)
                    }
                }
            }
        }
    }

    fun showResultView(item: Item) {
        // Returns when the fragment has no view.
        if (view == null) return
        val fillContextAnswerResultView =
                mBinding.resultView.root.findViewById<FillContextAnswerResultView>(R.id.fill_context_answer)
        val fillType = ques.typeNo
        // getRealIndex() updates childIndex as a side effect, so it is called before childIndex
        // is read.
        val realIndex = getRealIndex()
        fillContextAnswerResultView.setPaperIndex(typeIndex, quesIndex, childIndex, realIndex)
        fillContextAnswerResultView.setFillResult(item)
        mBinding.resultView.root.findViewById<View>(R.id.ll_close).setOnClickListener { view: View? -> mBinding.resultView.root.visibility = View.GONE }
        // When expired, the panel shows analysis and answer. For typeNo "m", onlyShowAnalysis is
        // called after that check, so it is the last call made.
        if (ConstantBean.taskControlBean!!.expired) {
            fillContextAnswerResultView.showAnalysisAndAnswer()
        }
        if (TextUtils.equals("m", fillType)) {
            fillContextAnswerResultView.onlyShowAnalysis()
        }
        // Slides the panel up from one own height below its place over 400 ms. The close button
        // hides it without an animation.
        val ta: TranslateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        ta.setDuration(400);
        mBinding.resultView.root.visibility = View.VISIBLE;
        mBinding.resultView.root.startAnimation(ta);
    }


    /**
     * Returns the first item in any child whose sort index equals itemSortIndex, or null when none
     * matches, for example while it is still "".
     */
    fun getRealItem(): Item? {
        for (child in ques.childList!!) {
            for (item in child.itemList!!) {
                if (item.itemSortIndex == itemSortIndex) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Returns the item's position inside its own child and sets childIndex to that child. With
     * children of 2 and 3 items, a match on the third item of the second child sets childIndex to
     * 1 and returns 2. With no match it returns 0 and leaves childIndex unchanged.
     */
    fun getRealIndex(): Int {
        var realChildIndex = 0
        for (child in ques.childList!!) {
            var graphIndex = 0
            for (item in child.itemList!!) {
                if (item.itemSortIndex == itemSortIndex) {
                    childIndex = realChildIndex
                    return graphIndex
                }
                graphIndex++
            }
            realChildIndex++
        }
        return 0
    }

    /**
     * Runs the same search as getRealIndex, but returns the child position and also stores it in
     * childIndex.
     */
    fun getChildIndex(): Int {
        var realChildIndex = 0
        for (child in ques.childList!!) {
            for (item in child.itemList!!) {
                if (item.itemSortIndex == itemSortIndex) {
                    childIndex = realChildIndex
                    return realChildIndex
                }
            }
            realChildIndex++
        }
        return 0
    }

    /**
     * Both indices must be valid positions in ques.childList and in that child's itemList. After
     * 200 ms on the calling thread's looper, the item is highlighted and the pager is moved, so
     * the page callback picks up the queued itemIndex.
     */
    fun jumpToAimChildFragment(childIndex: Int, itemIndex: Int) {
        Log.e("词汇匹配", "childIndex:" + childIndex + "...itemIndex:" + itemIndex)
        if(null == mBinding){
            return
        }
        Handler().postDelayed({
            itemSortIndex = ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex!!
            wvLoadUrl(itemSortIndex)
            this.childIndex = childIndex
            this.itemIndex = itemIndex
            multiChildFragment.setCurrentItem(childIndex)
        }, 200)
    }

    /**
     * multiChildFragment must already exist, which initAnswer ensures.
     */
    fun adjustFontSize() {
        if (mBinding.interactWv != null) {
            mBinding.interactWv.setFontSize()
        }
        multiChildFragment.adjustFontSize()
    }

    companion object {
        /**
         * Stores the four indices under the keys that initData reads.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadChildIndex: Int, defaultLoadItemIndex: Int): Fragment {
            val fragment = OptionLookingFragment()
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("loadChildIndex", defaultLoadChildIndex)
            bundle.putInt("loadItemIndex", defaultLoadItemIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * After 250 ms on the main thread this calls splitView.initLayout(0.5f). RxLife ties the timer
     * to this fragment's lifecycle, and the empty error handler swallows failures.
     */
    fun initLayout() {
        val splitView = convertView!!.findViewById<SplitView>(R.id.split_view)
        Single.timer(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`(this))
                .subscribe({
                    splitView.initLayout(0.5f)
                }, {

                })
    }
}
