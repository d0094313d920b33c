/*
 * Shows one listen-and-match question: the question text sits in an InteractWebView, and the
 * answer choices sit in an embedded ClozeChildFragment. initData reads the indices from the
 * arguments and takes the Ques from the global ConstantBean exam. It then builds the child
 * fragment before the web view, because the web view's click callback drives that fragment. The
 * string itemSortIndex is the shared cursor. Web-view clicks, page changes and option picks all
 * update it, and wvLoadUrl then redraws the highlight from it. The task state picks which
 * behaviour applies: answering with option callbacks, or ORIGINAL with the analysis panel.
 */
package com.zenreren.answer.view.fragment.listenmatch

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.fragment.app.Fragment

import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvFragmentListenMatchBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.view.fragment.cloze.ClozeChildFragment
import com.zenreren.answer.view.fragment.option.SingleOptionFragment
import com.zenreren.answer.widget.combinationView.FillContextAnswerResultView

class ListenMatchAnswerFragment : BaseVMFragment<EvFragmentListenMatchBinding>() {
    private val TAG = "ListenMatchAnswerFragment"
    private var typeIndex = 0 //试题大题index
    private var quesIndex = 0 //试题小题index
    private var childIndex = 0 //试题小小题index
    private var defaultLoadIndex = 0 //定位ITEM序号
    /**
     * Sort number of the current item, kept as a string; increments and clamping parse it with
     * toInt, so it must hold digits.
     */
    private var itemSortIndex = ""
    private lateinit var clozeChildFragment: ClozeChildFragment //子切换显示碎片
    private lateinit var ques: Ques

    companion object {
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            childIndex: Int,
            defaultLoadIndex: Int
        ): Fragment {
            // The key "itemIndex" carries defaultLoadIndex; initData reads the same key back.
            val args = Bundle()
            args.putInt("typeIndex", typeIndex)
            args.putInt("quesIndex", quesIndex)
            args.putInt("childIndex", childIndex)
            args.putInt("itemIndex", defaultLoadIndex)
            val fragment = ListenMatchAnswerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.ev_fragment_listen_match

    override fun initView(view: View) {

    }

    override fun initData() {
        // With no exam loaded, nothing is initialised, so ques and clozeChildFragment stay unset.
        val examBean = ConstantBean.constantExamBean ?: return
        val ques = examBean.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        childIndex = requireArguments().getInt("childIndex")
        defaultLoadIndex = requireArguments().getInt("itemIndex")
        Log.e(
            "听力匹配",
            "loadChildIndex:" + defaultLoadIndex + "childIndex:" + childIndex
        )
        ques!![typeIndex].quesList!![quesIndex].let {
            this@ListenMatchAnswerFragment.ques = it
        }
        // An out-of-range start index falls back to the first item; for example, with three items,
        // index 5 selects item 0's sort number.
        if (defaultLoadIndex >= 0 && defaultLoadIndex < ques[typeIndex]
            .quesList!![quesIndex].childList!![childIndex].itemList!!.size
        ) {
            //设置当前项的序号字符串
            itemSortIndex =
                ques[typeIndex].quesList!![quesIndex].childList!![childIndex].itemList!![defaultLoadIndex]
                    .itemSortIndex!!
            initAnswer()
            setInteractWebView()
        } else {
            itemSortIndex =
                ques[typeIndex].quesList!![quesIndex].childList!![childIndex].itemList!![0]
                    .itemSortIndex!!
            initAnswer()
            setInteractWebView()
        }
    }

    private fun initAnswer() {
        // The fragment is built and its callbacks are set before the transaction commits. This is
        // also why it must exist before setInteractWebView registers clicks that call
        // nextChildAsk.
        clozeChildFragment =
            ClozeChildFragment.loadFragment(
                typeIndex,
                quesIndex,
                defaultLoadIndex
            ) as ClozeChildFragment

        // The option callback exists only when the task state is not ORIGINAL; in ORIGINAL state,
        // picking an option records nothing.
        if (ConstantBean.getTaskState() != TaskState.ORIGINAL) {
            clozeChildFragment.setChooseCallback(object : SingleOptionFragment.ChooseCallback {
                override fun clickCallback(item: EvOptionBean) {
                    //设置本题目，子题目的作答内容
                    val index = getRealIndex()
                    ques.childList!![index].let {
                        // The answer is written to the first item of the child whose first item
                        // matches the cursor.
                        it.itemList!![0].stuAnswer = item.optionIndex
                        wvLoadUrl(itemSortIndex)
                    }
                    // Advances the cursor numerically, for example "7" to "8", before dealOverSize
                    // caps it.
                    itemSortIndex = (itemSortIndex.toInt() + 1).toString()
                    //处理itemSortIndex大于小题长度的问题
                    dealOverSize()
                    clozeChildFragment.nextChildAsk()
                }
            })
        }
        clozeChildFragment.setPageChangeCallback(object : ClozeChildFragment.PageChangeCallback {
            override fun callback(position: Int) {
                // The page position is used directly as an index into childList, and the cursor
                // moves to that child's first item.
                itemSortIndex = ques.childList!![position].itemList!![0].itemSortIndex!!
                wvLoadUrl(itemSortIndex)
            }
        })
        this.childFragmentManager
            .beginTransaction()
            .replace(mBinding.flAnswer.id, clozeChildFragment, TAG)
            .commit()
    }

    private fun setInteractWebView() {
        // The web view shows the shared question body, or the childIndex child's own prompt when
        // the body is null or empty.
        val webAsk = if (ques.quesBody.isNullOrEmpty()) {
            ques.childList!![childIndex].childAsk
        } else {
            ques.quesBody
        }
        mBinding.interactWv.setIsIndentation(ques.isIndentQuesBody)
        mBinding.interactWv.setQues(ques)
        mBinding.interactWv.initWebView(requireActivity(), webAsk!!, object : InteractWebView.Callback {
            override fun finishCallback() {
                // Draws the initial highlight once the page has finished loading.
                wvLoadUrl(itemSortIndex)
            }

            override fun clickCallback(position: String) {
                itemSortIndex = position
                wvLoadUrl(position)
                clozeChildFragment.nextChildAsk(getRealIndex())
                // In ORIGINAL state, a click also opens the analysis for the item that matches the
                // clicked sort number, if one exists.
                if (ConstantBean
                        .getTaskControlBean()!!.taskState == TaskState.ORIGINAL
                    && getRealItem() != null
                )
                    showResultView(getRealItem()!!)
            }
        })
    }

    /**
     * Searches every item of every child and returns the first whose sort number equals the
     * cursor, or null if none does.
     */
    fun getRealItem(): Item? {
        ques.childList!!.forEach { childTem ->
            childTem.itemList!!.forEach { item ->
                if (item.itemSortIndex == itemSortIndex) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Compares only each child's first item; when nothing matches, it returns 0, so callers land
     * on the first child.
     */
    fun getRealIndex(): Int {
        ques.childList!!.forEachIndexed { index, childTem ->
            if (childTem.itemList!![0].itemSortIndex == itemSortIndex)
                return index
        }
        return 0
    }

    fun dealOverSize() {
        // The upper bound is the first item of the last child; for example, with a last value of
        // "10", a cursor of "11" is set back to "10".
        val size = ques.childList!![ques.childList!!.size - 1].itemList!![0].itemSortIndex!!
        if (itemSortIndex.toInt() > size.toInt()) {
            itemSortIndex = size
        }
    }

    /**
     * 加载coodeUrl
     * @param position 选中item的编码
     */
    private fun wvLoadUrl(position: String = "-1") {
        // Every child's first item is redrawn, and only the one whose sort number equals position
        // is flagged as selected. The default "-1" therefore selects none when sort numbers are
        // non-negative.
        mBinding.interactWv.scrollPosition(position)
        if (ConstantBean.getTaskState() != TaskState.ORIGINAL) {
            ques.childList!!.forEach { childTem ->
                childTem.itemList!!.let {
                    mBinding.interactWv.loadUrl(
                        childTem.itemList!![0],
                        position == it[0].itemSortIndex.toString()
                    )
                }
            }
        } else {
            ques.childList!!.forEach { childTem ->
                childTem.itemList!!.let {
                    mBinding.interactWv.loadOriginUrl(
                        childTem.itemList!![0],
                        position == it[0].itemSortIndex.toString(), true
                    )
                }
            }
        }
    }

    fun jumpToAimChildFragment(childIndex: Int) {
        // Finds the child by the same TAG used in the replace transaction; the parameter shadows
        // the childIndex field.
        if (childFragmentManager != null && mBinding != null) {
            val fragment = childFragmentManager.findFragmentByTag(TAG)
            if (fragment != null && fragment is ClozeChildFragment) {
                fragment.setCurrentItem(childIndex)
            }
        }
    }

    fun showResultView(item: Item) {
        // The panel stays hidden when trainSence is 1, 2 or 3.
        if (ConstantBean.getTaskControlBean()!!.trainSence != 1
            && ConstantBean.getTaskControlBean()!!.trainSence != 2
            && ConstantBean.getTaskControlBean()!!.trainSence != 3
        ) {
            item.let {
                val result = mBinding.resultView.root.findViewById<FillContextAnswerResultView>(
                    R.id.fill_context_answer
                )
                ques.typeNo
                result.setFillResult(it)
                mBinding.resultView.root.findViewById<View>(R.id.ll_close).setOnClickListener {
                    mBinding.resultView.root.visibility = View.GONE
                }
                result.onlyShowAnalysis()
                // Slides the panel from one full height below its place up to its final position
                // over 400 ms.
                val mHiddenAction = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
                )
                mHiddenAction.duration = 400
                mBinding.resultView.root.visibility = View.VISIBLE
                mBinding.resultView.root.startAnimation(mHiddenAction)
            }
        }
    }

    fun adjustFontSize() {
        mBinding.interactWv?.setFontSize()
        // Requires clozeChildFragment to be set, which only happens after initData finds an exam.
        clozeChildFragment.adjustFontSize()
    }

    fun markQuestion() {
        // Holds the new mark value so the web view flag matches; if no item matches the cursor,
        // flag 0 is sent.
        var itemMark = false
        ques.childList!!.forEach { child ->
            child.itemList!!.forEach { item ->
                if (item.itemSortIndex == itemSortIndex) {
                    itemMark = !item.itemMark
                    item.itemMark = !item.itemMark
                }
            }
        }
        mBinding.interactWv.showFlag("znbkflag$itemSortIndex", if (itemMark) 1 else 0)
    }


}
