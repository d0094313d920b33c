/*
 * Shows one multi-part fill-in-the-blank question from the shared ConstantBean.constantExamBean in
 * an InteractWebView, for the LOOKING and ORIGINAL task states. initData picks the question from
 * the typeIndex and quesIndex arguments and sets the starting blank. setInteractWebView then
 * builds the HTML from every child's childAsk and loads it. After the page finishes loading, and
 * on every tap, wvLoadUrl scrolls to the blank, redraws each item with the matching one flagged,
 * and records that item's child and item positions. itemSortIndex is the shared cursor used by
 * jump, getRealItem, showResultView and the keyboard scroll, and all of them need initData to have
 * set the lateinit ques first.
 */
package com.zenreren.answer.view.fragment.fill

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvViewLookingQuesBodyBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.FillAnswerEventBean
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.widget.combinationView.FillContextAnswerResultView

class ComplexFillLookingFragment : BaseVMFragment<EvViewLookingQuesBodyBinding>() {

    private var typeIndex = 0
    private var quesIndex = 0
    private var childIndex = 0
    /**
     * Item position within its child, set by wvLoadUrl when an item matches the cursor.
     */
    private var currentIndex = 0
    private var currentChildIndex = 0
    /**
     * Cursor holding the itemSortIndex of the selected blank; it is compared as a string against
     * each item.
     */
    private var itemSortIndex: String = ""
    private lateinit var ques: Ques
    private var sortIndexType = "0"

    companion object {
        /**
         * Stores the four indices in the arguments, but initData reads only typeIndex and
         * quesIndex; the starting child comes from ques.currentLoadChildIndex instead.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, childIndex: Int, defaultLoadIndex: Int):
                Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("childIndex", childIndex)
            bundle.putInt("loadChildIndex", defaultLoadIndex)
            val fragment = ComplexFillLookingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.ev_view_looking_ques_body

    override fun initView(view: View) {

    }

    override fun initData() {
        // Returning here leaves ques uninitialized, so any later method that reads ques throws
        // UninitializedPropertyAccessException.
        if (ConstantBean.constantExamBean == null)
            return
        ConstantBean.constantExamBean!!.run {
            val quesListBean = typeList
            typeIndex = requireArguments().getInt("typeIndex")
            quesIndex = requireArguments().getInt("quesIndex")
            ques = quesListBean!![typeIndex].quesList!![quesIndex]
            val loadChildIndex = ques.currentLoadChildIndex
            sortIndexType = ques.childList!![loadChildIndex].sortIndexType!!
            // With sortIndexType "0" the cursor starts at the child's first item; otherwise it
            // starts at currentLoadItemIndex, so an index of 2 selects itemList[2].
            itemSortIndex = if (TextUtils.equals(sortIndexType, "0")) {
                ques.childList!![loadChildIndex].itemList!![0].itemSortIndex!!
            } else {
                val index = ques.childList!![loadChildIndex].currentLoadItemIndex
                ques.childList!![loadChildIndex].itemList!![index].itemSortIndex!!
            }
            setInteractWebView()
        }
    }

    /**
     * 设置Webview
     */
    private fun setInteractWebView() {
        val initData = buildString {
            ques.childList!!.forEach {
                // Children with several items keep their childAsk as is. A single-item child gets
                // its sortIndex inserted after the first ">", so "<p>text" becomes "<p>3. text"
                // when sortIndex is 3.
                if (it.itemList!!.size > 1) {
                    append(it.childAsk)
                } else {
                    append(
                        it.childAsk!!.replaceFirst(
                            ">",
                            ">${it.itemList!![0].sortIndex}. "
                        )
                    )
                }
            }
        }

        // When sortIndexType is "0" the web view's touch interception is disabled; otherwise it is
        // enabled.
        if (sortIndexType == "0") {
            mBinding.interactWv.setDisableInterceptTouch(true)
        } else {
            mBinding.interactWv.setDisableInterceptTouch(false)
        }
        mBinding.interactWv.initWebView(requireActivity(), initData, object : InteractWebView
        .Callback {
            // Runs once the page is ready: it reveals the analysis button and renders the blanks
            // with the starting cursor flagged.
            override fun finishCallback() {
                mBinding.interactWv.showOrHideAnalysisButton(View.VISIBLE)
                Log.e("填空题1", "itemSortIndex:$itemSortIndex")
                wvLoadUrl(itemSortIndex)


            }

            // The tapped position becomes the cursor. In LOOKING state the result panel opens for
            // it, and the !! throws if no item has that itemSortIndex.
            override fun clickCallback(position: String) {
                itemSortIndex = position
                wvLoadUrl(itemSortIndex)

            if (ConstantBean.taskState == TaskState.LOOKING)
                showResultView(getRealItem()!!)
            }
        })

    }

    /**
     * Each item of every child is drawn with a flag that is true only when its itemSortIndex
     * string equals position. That match also updates sortIndexType, currentChildIndex and
     * currentIndex. Any state other than LOOKING or ORIGINAL draws nothing.
     */
    private fun wvLoadUrl(position: String = "-1") {
        mBinding.interactWv.scrollPosition(position)

        ques.childList!!.forEachIndexed { index, child ->
            child.itemList!!.forEachIndexed { index2, item ->
                when (ConstantBean.taskState) {
                    TaskState.LOOKING -> {

                        mBinding.interactWv.loadUrl(
                            item, position == item.itemSortIndex.toString(),
                            isAnswer = false
                        )
                        if (position == item.itemSortIndex.toString()) {
                            sortIndexType = ques.childList!![index].sortIndexType!!
                            currentIndex = index2
                            currentChildIndex = index
                        }

                    }

                    TaskState.ORIGINAL -> {
                        mBinding.interactWv.loadOriginUrl(
                            item, position == item.itemSortIndex
                                .toString(), true
                        )
                        if (position == item.itemSortIndex.toString()) {
                            sortIndexType = ques.childList!![index].sortIndexType!!
                            currentIndex = index2
                            currentChildIndex = index
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Resolves the cursor from the child and item indices carried by the event.
     */
    private fun getItemSortIndex(eventBean: FillAnswerEventBean) {
        itemSortIndex =
            ques.childList!![eventBean.childIndex].itemList!![eventBean.itemIndex].itemSortIndex!!
    }

    /**
     * The web view scrolls back to the current blank after 300 ms, whether or not the keyboard is
     * showing.
     */
    fun updateKeyboardShowState(isShow: Boolean) {
        if (isShow) {
            Handler().postDelayed({ mBinding.interactWv.scrollPosition(itemSortIndex) }, 300L)
        } else {
            Handler().postDelayed({ mBinding.interactWv.scrollPosition(itemSortIndex) }, 300L)
        }
    }

    /**
     * Moves the cursor by child and item position, then redraws and scrolls through wvLoadUrl.
     */
    fun jump(childIndex: Int, itemIndex: Int) {
        itemSortIndex = ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex.toString()
        wvLoadUrl(itemSortIndex)
    }

    /**
     * Gives 0 when sortIndexType is "0", otherwise the item index recorded by the last match.
     */
    fun getCurrentIndex() = if (sortIndexType == "0") 0 else currentIndex

    fun getCurrentChildIndex() = currentChildIndex

    /*
    给显示查看答案的fragment提供真实节点（包含答案的节点）
    */
    fun getRealItem(): Item? {
        // Returns the first item whose itemSortIndex equals the cursor, or null when none does.
        ques.childList!!.forEach { child ->
            child.itemList!!.forEach { item ->
                if (itemSortIndex == item.itemSortIndex) {
                    return item
                }
            }
        }
        return null
    }

    fun showResultView(item: Item) {
        // Guards against calls that arrive while the fragment has no view, for example from the
        // tap callback.
        if (view == null) {
            return
        }

        val fillContextAnswer =
            mBinding.resultView.root.findViewById<FillContextAnswerResultView>(R.id
                .fill_context_answer)

        val typeNo = ques.typeNo

        fillContextAnswer.setFillResult(item)


        mBinding.resultView.root.findViewById<View>(R.id.ll_close).setOnClickListener {
            mBinding.resultView.root.visibility = View.GONE
        }


        // When typeNo equals "m", the panel shows only the analysis.
        if (TextUtils.equals("m", typeNo)) {
            fillContextAnswer.onlyShowAnalysis()
        }


        // Slides the panel up over 400 ms, starting one full height of itself below its resting
        // place.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation
            .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0.0f)
        animation.duration = 400
        mBinding.resultView.root.visibility = View.VISIBLE
        mBinding.resultView.root.startAnimation(animation)
        // The 500 ms delay lets the 400 ms slide finish before the web view scrolls back to the
        // selected blank.
        Handler().postDelayed({ mBinding.interactWv.scrollPosition(itemSortIndex) }, 500L)

    }
}
