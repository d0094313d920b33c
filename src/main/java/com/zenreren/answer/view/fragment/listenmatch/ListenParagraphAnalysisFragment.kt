/*
 * Shows one listening-matching question: a web view renders the stem and its sub-items, a list
 * shows the candidate options, and a panel slides up with the result for the chosen sub-item.
 * initData reads the question from the shared exam state using the indices in the arguments,
 * builds the option beans, picks the starting sub-item, then sets up the web view, the adapter and
 * the check marks, in that order. The current sub-item is tracked by its itemSortIndex string,
 * which web view clicks and setCurrentItem write and which getRealItem, getRealIndex and wvLoadUrl
 * read.
 */
package com.zenreren.answer.view.fragment.listenmatch

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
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
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.util.CustomPictureTextViewUtil
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.widget.combinationView.FillContextAnswerResultView

/**
 * 听力配伍题小题父view
 */
class ListenParagraphAnalysisFragment : BaseVMFragment<EvFragmentListenMatchChildBinding>(),
    BindingViewAdapter.ItemDecorator {

    companion object {
        /**
         * The bundle keys written here must match the ones initData reads back with
         * requireArguments().
         */
        fun loadFragment(typeIndex: Int, queseIndex: Int, defaultLoadIndex: Int): Fragment {
            val EvFragment = ListenParagraphAnalysisFragment()
            val bundle = Bundle().apply {
                putInt("typeIndex", typeIndex)
                putInt("quesIndex", queseIndex)
                putInt("loadChildIndex", defaultLoadIndex)
            }
            EvFragment.arguments = bundle
            return EvFragment
        }
    }


    private lateinit var ques: Ques
    private var typeIndex = 0 //配伍大题index
    private var quesIndex = 0 //配伍第x小题
    private var defaultLoadIndex = 0
    /**
     * Set only as a side effect of getRealItem, then passed to the result panel in showResultView.
     */
    private var itemIndex = 0//配伍字题index
    private val optionList = ObservableArrayList<EvOptionBean>()//备选选项答案
    private lateinit var mAdapter: SingleTypeAdapter<EvOptionBean>
    private var itemSortIndex: String = ""//当前webView加载的needLoadIndex
    private var callback: OptionCallback? = null


    override fun getLayoutId(): Int {
        return R.layout.ev_fragment_listen_match_child
    }

    override fun initData() {
        // Without a loaded exam it returns before ques, mAdapter or any view is set up.
        if (ConstantBean.constantExamBean == null) return

        val typeList: List<Type>? = ConstantBean.constantExamBean!!.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadChildIndex")

        Log.e("听力排序", "initData $defaultLoadIndex")

        ques = typeList!![typeIndex].quesList!![quesIndex]

        // Options come only from the first child; this local shadows the optionList field, which
        // setOptionList fills.
        val optionList = ques.childList!![0].childOptionList!!

        setOptionList(optionList)

        // A defaultLoadIndex of zero, a negative one or one past the end falls back to the first
        // item. With three items, index 2 picks item 2 and index 3 picks item 0.
        if (defaultLoadIndex > 0 && defaultLoadIndex < ques.childList!![0].itemList!!.size) {
            itemSortIndex = ques.childList!![0].itemList!![defaultLoadIndex].itemSortIndex!!
        } else {
            itemSortIndex = ques.childList!![0].itemList!![0].itemSortIndex!!
        }

        mBinding.childStatisticsView.setQues(ques)

        // initAdapter must run before updateCheck, because updateCheck calls notifyDataSetChanged
        // on mAdapter.
        initWvAsk()
        initAdapter()
        updateCheck()

    }

    private fun initAdapter() {
        mAdapter = SingleTypeAdapter(
            requireContext(),
            R.layout.ev_view_item_option,
            optionList
        )
        mBinding.optionRv.apply {
            adapter = mAdapter.apply {
                itemDecorator = this@ListenParagraphAnalysisFragment
            }
            layoutManager = LinearLayoutManager(requireContext())
        }

    }

    private fun initWvAsk() {
        mBinding.tvChildAsk.setDisableInterceptTouch(true)
        mBinding.tvChildAsk.setQues(ques)
        mBinding.tvChildAsk.initWebView(requireActivity(), ques.childList!![0].childAsk!!,
            object : InteractWebView.Callback {
                // Runs when the page has loaded. With task control, trainSence 1, 2 or 3 passes 0
                // to showOrHideAnalysisButton, while other values leave it unchanged; without task
                // control it passes 1. It then highlights the current sub-item.
                override fun finishCallback() {

                    mBinding.tvChildAsk.znbkshowOrHideAnalysisButton(1)
                    if (ConstantBean.taskControlBean != null) {
                        when (ConstantBean.taskControlBean!!.trainSence) {
                            1, 2 -> mBinding.tvChildAsk.showOrHideAnalysisButton(0)
                            3 -> mBinding.tvChildAsk.showOrHideAnalysisButton(0)
                        }
                    } else mBinding.tvChildAsk.showOrHideAnalysisButton(1)

                    wvLoadUrl(itemSortIndex)

                }

                // A sub-item tapped in the page becomes the current one, the page is refreshed and
                // the result panel is shown for it.
                override fun clickCallback(position: String) {
                    itemSortIndex = position
                    wvLoadUrl(position)
                    if (getRealItem() != null) showResultView(getRealItem()!!)
                }
            })

        // Shows the panel at once when itemSortIndex already matches an item, before the page has
        // finished loading.
        if (getRealItem() != null)
            showResultView(getRealItem()!!)
    }

    /**
     * 刷新视图状态
     */
    private fun wvLoadUrl(position: String = "-1") {
        mBinding.tvChildAsk.scrollPosition(position)
        // Every item of the first child is reloaded. Only the one whose itemSortIndex equals
        // position is flagged as current. Outside ORIGINAL the answer view is used, otherwise the
        // original view.
        if (ConstantBean.taskState != TaskState.ORIGINAL) {
            ques.childList!![0].itemList!!.forEach {
                mBinding.tvChildAsk.loadUrl(it, position == it.itemSortIndex.toString(), isAnswer = false, showItemAnswer = true) //配伍题点击作用于小题
            }
        } else {
            ques.childList!![0].itemList!!.forEach {
                mBinding.tvChildAsk.loadOriginUrl(it, position == it.itemSortIndex.toString(), true)
            }
        }
    }

    /**
     * Clears all marks, then sets selectState 2 on every option that some item's stuAnswer equals.
     * If two items share an answer, that option is still marked once.
     */
    private fun updateCheck() {
        resetState()
        ques.childList!![0].itemList!!.forEach { item ->
            optionList.forEach { option ->
                if (item.stuAnswer == option.optionIndex) {
                    option.selectState = 2
                }
            }

        }
        mAdapter.notifyDataSetChanged()


    }


    /**
     * Replaces the contents rather than appending, and copies only option and optionIndex. New
     * beans therefore start with the default selectState.
     */
    fun setOptionList(optionList: ArrayList<ChildOption>) {
        this.optionList.clear()
        optionList.forEach {
            val item = EvOptionBean()
            item.option = it.option
            item.optionIndex = it.optionIndex
            this.optionList.add(item)
        }
    }

    fun resetState() {
        optionList.forEach {
            it.selectState = 0
        }
    }

    fun setCallback(callback: OptionCallback) {
        this.callback = callback
    }

    interface OptionCallback {
        fun clickCallback(item: EvOptionBean)

    }

    override fun initView(view: View) {

    }

    /**
     * Unlike the other lookups, this one searches every child, not just the first. It returns the
     * first match and records its index within that child's list in itemIndex, or returns null
     * when nothing matches.
     */
    fun getRealItem(): Item? {
        ques.childList!!.forEach { child ->
            child.itemList!!.forEachIndexed { index, item ->
                if (item.itemSortIndex == itemSortIndex) {
                    itemIndex = index
                    return item
                }

            }
        }
        return null
    }

    /**
     * When trainSence is 1, 2 or 3 it returns without showing anything. It requires
     * taskControlBean to be non-null.
     */
    fun showResultView(item: Item) {
        val exitFragment = mBinding.resultView.root.findViewById<FillContextAnswerResultView>(R.id.fill_context_answer)
        when (ConstantBean.taskControlBean!!.trainSence) {
            1, 2,3 -> {
                return
            }
        }

        val typeNo = ques.typeNo
        val genreID = ques.genreID
        exitFragment.setPaperIndex(typeIndex, quesIndex, 0, itemIndex)
        exitFragment.setFillResult(item)
        // The close button only hides the panel and does not reset the current sub-item.
        mBinding.resultView.root.findViewById<View>(R.id.ll_close).setOnClickListener {
            mBinding.resultView.root.visibility = View.GONE
        }
        if (ConstantBean.taskControlBean!!.expired) exitFragment.showAnalysisAndAnswer()
        // For these question kinds only the analysis is shown, even after showAnalysisAndAnswer
        // has run for an expired task.
        if (TextUtils.equals("m", typeNo) || genreID == "66" || genreID == "67") {
            exitFragment.onlyShowAnalysis()
        }
        // The Y offset goes from one full own height down to zero, so the panel slides up into
        // place over 400 ms.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 400
        mBinding.resultView.root.visibility = View.VISIBLE
        mBinding.resultView.root.startAnimation(animation)


    }

    /**
     * 设置当前加载的子题
     */
    fun setCurrentItem(itemIndex: Int) {
        // Indexes the first child's items directly, so an out-of-range index throws. The result
        // panel is not refreshed here.
        itemSortIndex = ques.childList!![0].itemList!![itemIndex].itemSortIndex!!
        wvLoadUrl(itemSortIndex)
    }

    /**
     * 以图文方式显示备选选项内容
     */
    override fun decorator(holder: BindingViewHolder<out ViewDataBinding>?, position: Int, viewType: Int) {
        // Runs for each bound option row and renders its option text, which may contain pictures,
        // into tvContent.
        val binding = holder!!.binding as EvViewItemOptionBinding
        val tvOption = binding.tvContent
        CustomPictureTextViewUtil(context, tvOption, binding.item!!.option)
    }

    /**
     * Searches only the first child and returns 0 when nothing matches, so a miss looks the same
     * as the first item. Unlike getRealItem, it leaves itemIndex unchanged.
     */
    fun getRealIndex(): Int {
        ques.childList!![0].itemList!!.forEachIndexed { index, item ->
            if (item.itemSortIndex == itemSortIndex) return index
        }
        return 0
    }

    fun adjustFontSize() {
        // Passes font size changes to the web view. The option list is not resized here.
        mBinding.tvChildAsk.setFontSize()
    }

}
