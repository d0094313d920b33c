/*
 * Shows a listen-matching question in analysis mode, with a web view that renders the question
 * text and one slot per child, and a nested ClozeChildLookingFragment that pages through the
 * children below it. initData reads the indices that loadFragment put in the arguments, finds the
 * Ques in the shared ConstantBean exam, and then sets up the web view and the pager. The two views
 * stay in step through itemSortIndex: a tap in the web view moves the pager, and a page change
 * highlights the matching slot in the web view again.
 */
package com.zenreren.answer.view.fragment.listenmatch

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvFragmentListenMatchBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.view.fragment.cloze.ClozeChildLookingFragment

class ListenMatchAnalysisFragment : BaseVMFragment<EvFragmentListenMatchBinding>() {

    /**
     * This is also the tag the nested fragment is added under, which lets jumpToAimChildFragment
     * find it again.
     */
    private val TAG = "ListenMatchAnswerFragment"


    companion object {
        fun loadFragment(typeIndex: Int, quesIndex: Int, childIndex: Int, defaultLoadIndex: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("childIndex", childIndex)
            // The default load index is stored under the key "itemIndex", and initData reads it
            // back from that key.
            bundle.putInt("itemIndex", defaultLoadIndex)
            return ListenMatchAnalysisFragment().apply {
                arguments = bundle
            }
        }
    }

    private var typeIndex = 0
    private var quesIndex = 0
    private lateinit var ques: Ques
    private var itemSortIndex: String = ""
    private var childIndex = 0
    private var defaultLoadIndex = 0
    private lateinit var clozeChildLookingFragment: ClozeChildLookingFragment

    override fun initView(view: View) {

    }


    override fun initData() {
        // Nothing is set up when no exam is loaded.
        if (ConstantBean.constantExamBean == null) return
        val constantExamBean = ConstantBean.constantExamBean!!
        val typeList = constantExamBean.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        childIndex = requireArguments().getInt("childIndex")

        defaultLoadIndex = requireArguments().getInt("itemIndex")
        Log.e("听力匹配", "loadChildIndex:$defaultLoadIndex" + "childIndex:$childIndex")
        ques = typeList!![typeIndex].quesList!![quesIndex]
        // An out-of-range default index falls back to the first item; for example, with 3 items an
        // index of 5 selects item 0. Both branches then build the web view and the pager the same
        // way.
        if (defaultLoadIndex >= 0 && defaultLoadIndex < ques.childList!![childIndex].itemList!!.size) {
            itemSortIndex = ques.childList!![childIndex].itemList!![defaultLoadIndex].itemSortIndex!!
            setInteractWebView()
            initAnswer()
        } else {
            itemSortIndex = ques.childList!![childIndex].itemList!![0].itemSortIndex!!
            setInteractWebView()
            initAnswer()
        }

    }

    private fun setInteractWebView() {
        // The question body is shown when it is present; a null or empty body falls back to the
        // chosen child's own prompt.
        val childAsk: String? = if (ques.quesBody == null || ques.quesBody!!.isEmpty()) {
            ques.childList!![childIndex].childAsk
        } else {
            ques.quesBody
        }

        mBinding.interactWv.setIsIndentation(ques.isIndentQuesBody)
        mBinding.interactWv.setQues(ques)
        mBinding.interactWv.initWebView(requireActivity(), childAsk!!, object : InteractWebView.Callback {
            // This runs once the page content is ready, so the highlight and font size are applied
            // only after there is content.
            override fun finishCallback() {
                wvLoadUrl(itemSortIndex)
                adjustFontSize()
            }

            override fun clickCallback(position: String) {
                // A tap reports the slot's item sort index, which becomes the current selection;
                // getRealIndex turns it into the page for the pager.
                itemSortIndex = position
                wvLoadUrl(position)
                clozeChildLookingFragment.setCurrentItem(getRealIndex())
            }
        })

    }

    /**
     * Scrolls to the given slot and redraws each child's first item, highlighting the one whose
     * sort index equals position. The ORIGINAL task state uses loadUrl with item answers shown,
     * and every other state uses loadOriginUrl.
     */
    private fun wvLoadUrl(position: String = "-1") {
        mBinding.interactWv.scrollPosition(position)
        for (child in ques.childList!!) {
            if (ConstantBean.taskState == TaskState.ORIGINAL) {
                mBinding.interactWv.loadUrl(child.itemList!![0], position == child.itemList!![0].itemSortIndex.toString(), isAnswer = false, showItemAnswer = true)
            } else {
                mBinding.interactWv.loadOriginUrl(child.itemList!![0], position == child.itemList!![0].itemSortIndex.toString(), true)
            }
        }
    }

    /**
     * Maps itemSortIndex to a child position by checking each child's first item, and returns 0
     * when nothing matches. For example, with first items sorted "1", "2" and "3", a selection of
     * "2" gives 1.
     */
    fun getRealIndex(): Int {
        for (i in ques.childList!!.indices) {
            val child = ques.childList!![i]
            if (child.itemList!![0].itemSortIndex == itemSortIndex) {
                return i
            }
        }
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.ev_fragment_listen_match
    }


    private fun initAnswer() {
        // The web view callbacks read this field, so they rely on it being assigned here before
        // any page-ready or tap event arrives.
        clozeChildLookingFragment = ClozeChildLookingFragment.loadFragment(typeIndex, quesIndex, defaultLoadIndex) as ClozeChildLookingFragment
        childFragmentManager.beginTransaction()
                .replace(mBinding.flAnswer.id, clozeChildLookingFragment, TAG)
                .commit()

        clozeChildLookingFragment.setPageChangeCallback(object : ClozeChildLookingFragment.PageChangeCallback {
            override fun callback(position: Int) {
                // The page position is used directly as a child index, the reverse of
                // getRealIndex.
                itemSortIndex = ques.childList!![position].itemList!![0].itemSortIndex!!
                wvLoadUrl(itemSortIndex)
            }

        })
    }

    //跳转到指定小题
    fun jumpToAimChildFragment(childIndex: Int) {
        if (childFragmentManager != null && mBinding != null) {
            // The lookup goes by TAG, and nothing happens unless a ClozeChildLookingFragment is
            // attached under that tag.
            val fragment = childFragmentManager.findFragmentByTag(TAG)
            if (fragment is ClozeChildLookingFragment) {
                fragment.setCurrentItem(childIndex)
            }
        }
    }


    fun adjustFontSize() {
        // Text is resized in the web view and in the nested pager together, so both keep the same
        // size.
        mBinding.interactWv.setFontSize()
        clozeChildLookingFragment.adjustFontSize()
    }

}
