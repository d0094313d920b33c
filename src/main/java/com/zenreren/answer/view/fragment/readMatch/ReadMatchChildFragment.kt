/*
 * Shows one reading-match question: a seven-column grid of shared options above a ViewPager2 of
 * child sentences, where each child keeps its chosen option in itemList[0].stuAnswer. initView
 * reads the question from ConstantBean.constantExamBean using the arguments set by loadFragment.
 * It fills optionList from the first child's options and childList from all children, builds both
 * adapters, then marks the options already chosen. A tap highlights the option, stores it on the
 * current child 200 ms later, then after 400 ms more moves to the next child (or the next
 * question) and posts a completion event. selectState drives how the decorator draws an option: 0
 * plain, 1 just tapped, 2 chosen by some child.
 */
package com.zenreren.answer.view.fragment.readMatch

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvViewChildAskBinding
import com.zenreren.answer.databinding.EvViewItemOption2Binding
import com.zenreren.answer.databinding.EvViewReadMatchBinding
import com.zenreren.answer.helper.recyclerview.BindingViewAdapter
import com.zenreren.answer.helper.recyclerview.BindingViewHolder
import com.zenreren.answer.helper.recyclerview.SingleTypeAdapter
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.CompleteCurrentAnsPointEventBean
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.view.fragment.option.adapter.ItemPresenter
import com.zenreren.answer.widget.combinationView.ReadingMatchQueseBodyView
import org.greenrobot.eventbus.EventBus

class ReadMatchChildFragment : BaseVMFragment<EvViewReadMatchBinding>(), BindingViewAdapter.ItemDecorator {
    private lateinit var mAdapter: SingleTypeAdapter<EvOptionBean>
    private var callback: OptionCallback? = null
    private val optionList = ObservableArrayList<EvOptionBean>()
    private val childList = ObservableArrayList<Child>()
    /**
     * Index of the child that the next tapped option is written to; onPageSelected and
     * getNextChildAsk keep it in step with the pager.
     */
    private var currentIndex: Int = 0
    private lateinit var ques: Ques
    private lateinit var mAnswerAdapter: SingleTypeAdapter<Child>
    private var defaultLoadIndex: Int = 0
    private var quesIndex: Int = 0
    private var typeIndex: Int = 0
    /**
     * Tap gate: set false after a click passes the expiry and enable checks, and reset to true
     * only at the end of the 600 ms chain, so taps during that chain start no second chain.
     */
    private var isQuick = true

    companion object {
        /**
         * The bundle keys must match those read in initView; defaultLoadIndex -1 means the pager
         * keeps its first page.
         */
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            defaultLoadIndex: Int
        ): Fragment {
            val args = Bundle()
            args.putInt("typeIndex", typeIndex)
            args.putInt("quesIndex", quesIndex)
            args.putInt("loadChildIndex", defaultLoadIndex)
            val fragment = ReadMatchChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.ev_view_read_match

    override fun initView(view: View) {
        ConstantBean.constantExamBean ?: return
        val typeList = ConstantBean.constantExamBean!!.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadChildIndex")
        // 取出当前题目
        val ques = typeList!![typeIndex].quesList!![quesIndex]
        this.ques = ques

        // Options come from child 0, so every child is expected to share that option set, and the
        // question needs at least one child.
        setOptionList(ques.childList!![0].childOptionList!!)
        childList.addAll(ques.childList as ArrayList<Child>)
        val childStatisticsView = getMBinding().childStatisticsView
        childStatisticsView.setQues(ques)

        // initAdapter and initVp must run before updateCheck, which calls notifyDataSetChanged on
        // both lateinit adapters.
        initAdapter()
        initVp()
        updateCheck()
    }

    private fun initAdapter() {
        mAdapter =
            SingleTypeAdapter<EvOptionBean>(requireContext(), R.layout.ev_view_item_option2, optionList)
        val optionRv = getMBinding().optionRv
        mAdapter.itemPresenter = itemPresenter
        mAdapter.itemDecorator = this
        optionRv.adapter = mAdapter
        val gridLayoutManager = GridLayoutManager(context, 7)
        getMBinding().optionRv.layoutManager = gridLayoutManager
    }

    private fun initVp() {
        mAnswerAdapter =
            SingleTypeAdapter<Child>(requireContext(), R.layout.ev_view_child_ask, childList)
        val vpChildAsk: ViewPager2 = getMBinding().vpChildAsk
        mAnswerAdapter.itemDecorator = object : BindingViewAdapter.ItemDecorator {
            override fun decorator(
                holder: BindingViewHolder<out ViewDataBinding>?,
                position: Int,
                viewType: Int
            ) {
                // Each page bind rebuilds the sentence view from childList[position] and applies
                // the current font size.
                val bind: EvViewChildAskBinding =
                    holder!!.binding as EvViewChildAskBinding
                bind.tvChildAsk.setTrainType(0)
                bind.tvChildAsk.initData(childList[position])
                bind.tvChildAsk.adjustFontSize()
            }
        }
        vpChildAsk.adapter = mAnswerAdapter
        // Page changes move currentIndex, so a later tap answers the visible sentence; the raw
        // page Int is also posted on EventBus.
        vpChildAsk.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                getMBinding().childStatisticsView.updateChildIndex(position)
                currentIndex = position
                EventBus.getDefault().post(position)
                FragmentCommunicationUtils.switchTestQuesionToEvent(typeIndex, quesIndex, position, false, 1)
            }
        })
        // -1 or an index past the last child skips the jump; the jump runs 200 ms after setup
        // rather than at once.
        if (defaultLoadIndex != -1 && defaultLoadIndex < ques.childList!!.size) {
            vpChildAsk.postDelayed({
                vpChildAsk.currentItem = defaultLoadIndex
            }, 200)
        }
    }

    /**
     * Recomputes all marks from the stored answers: with option indexes A to E and children
     * answered B, nothing, D, only B and D end at state 2 and the rest at 0.
     */
    private fun updateCheck() {
        resetState()
        for (questionOption in childList) {
            for (evOptionBean in optionList) {
                if (questionOption.itemList!![0].stuAnswer == evOptionBean.optionIndex) {
                    evOptionBean.selectState = 2
                }
            }
        }
        mAdapter.notifyDataSetChanged()
        mAnswerAdapter.notifyDataSetChanged()
    }

    private val itemPresenter = object : ItemPresenter {
        override fun onItemClick(v: View, item: EvOptionBean) {
            // ------------------------------TaskControlBean---------------------------------------
            val isExpired = ConstantBean.taskControlBean?.expired
            Log.e("click--\u9605\u8bfb\u5339\u914d", "isExpired=====$isExpired")
            // Taps are ignored when the task is expired or answering is disabled (enableAnwer 0);
            // isQuick stays unchanged in both cases.
            if (isExpired!!) return
            if (ConstantBean.taskControlBean!!.enableAnwer == 0) return
            if (isQuick) {
                // State 1 is the short pressed look shown before the answer is stored.
                item.selectState = 1

                mAdapter.notifyDataSetChanged()
                val handler = Handler()
                handler.postDelayed({
                    item.selectState = 2
                    mAdapter.notifyDataSetChanged()
                    // currentIndex is read when the timer fires, so a swipe made within the 200 ms
                    // sends the answer to the newly shown child.
                    val curItem: Child = childList[currentIndex]
                    curItem.itemList!![0].stuAnswer = item.optionIndex
                    // Because marks are rebuilt from the answers, an option this child held before
                    // and no other child uses goes back to 0.
                    updateCheck()
                    Handler().postDelayed({
                        getNextChildAsk()
                        // Scrolling fires onPageSelected, which sets currentIndex again to the
                        // same value.
                        getMBinding().vpChildAsk.setCurrentItem(currentIndex, true)
                        isQuick = true
                        // 广播触发完成一个作答点
                        EventBus.getDefault()
                            .post(CompleteCurrentAnsPointEventBean())
                    }, 400)
                }, 200)
            }
            // Runs on every tap that passes the checks, including taps ignored because a chain is
            // running.
            isQuick = false
        }
    }

    /**
     * Makes fresh EvOptionBean copies holding only the option text and index, so selectState
     * starts from its default.
     */
    fun setOptionList(optionList: ArrayList<ChildOption>) {
        this.optionList.clear()
        for (option in optionList) {
            val bean = EvOptionBean()
            bean.option = option.option
            bean.optionIndex = option.optionIndex
            this.optionList.add(bean)
        }
    }

    fun resetState() {
        optionList.forEach {
            it.selectState = 0
        }
    }

    /**
     * Draws each option cell from its selectState; a value other than 0, 1 or 2 keeps the cell's
     * previous background and then only the font size is applied.
     */
    override fun decorator(holder: BindingViewHolder<out ViewDataBinding>?, position: Int, viewType: Int) {
        val bind: EvViewItemOption2Binding = holder!!.binding as EvViewItemOption2Binding
        val item: EvOptionBean? = bind.item
        when (item!!.selectState) {
            0 -> {
                bind.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_white)
                bind.btnOption1.setTextColor(requireContext().resources.getColor(R.color.c333333))
            }
            1 -> {
                bind.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_blue)
                bind.btnOption1.setTextColor(requireContext().resources.getColor(R.color.cffffff))
            }
            2 -> {
                bind.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_light_blue)
                bind.btnOption1.setTextColor(requireContext().resources.getColor(R.color.cffffff))
            }
        }
        // 调整选项字号
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(bind.btnOption1, 15)
    }

    /**
     * 自动切下一句或者下一题
     */
    private fun getNextChildAsk() {
        // With three children, a tap on the last one raises the index to 3, which is clamped back
        // to 2; the next question is then requested, and the pager stays on child 2.
        currentIndex++
        // 最后一个句子了
        if (currentIndex >= childList.size) {
            currentIndex = childList.size - 1
            FragmentCommunicationUtils.autoNextQuesFragment(this, false)
        }
    }

    interface OptionCallback {
        fun clickCallback(item: EvOptionBean)
    }

    fun setCallback(callback: OptionCallback) {
        this.callback = callback
    }

    /**
     * 滑动切题
     */
    fun setCurrentItem(itemIndex: Int) {
        // Setting the page fires onPageSelected, which updates currentIndex and notifies the other
        // listeners.
        getMBinding().vpChildAsk.currentItem = itemIndex
    }

    /**
     * 调整字号
     */
    fun adjustFontSize() {
        // Rebinding reruns both decorators, which reapply the font size to the options and the
        // sentences.
        mAdapter.notifyDataSetChanged()
        mAnswerAdapter.notifyDataSetChanged()
    }

    /**
     * 点击标记
     */
    fun markQuestion() {
        // Does nothing when the pager has no child view yet; otherwise the first tv_child_ask
        // found under that child calls markQues.
        if (getMBinding().vpChildAsk.getChildAt(0) != null) {
            val view = getMBinding().vpChildAsk.getChildAt(0)
            val readingMatchQueseBodyView =
                view.findViewById<ReadingMatchQueseBodyView>(R.id.tv_child_ask)
            readingMatchQueseBodyView.markQues()
        }
    }
}
