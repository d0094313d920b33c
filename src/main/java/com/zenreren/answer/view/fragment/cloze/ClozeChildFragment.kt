/*
 * Shows one cloze question from the exam held in ConstantBean as a pager of its sub-questions,
 * with one SingleOptionFragment page for each child. The host creates it through loadFragment,
 * whose bundle holds the type, question and starting child indexes. initData reads those indexes
 * back, resolves the question and builds the pager. Callbacks and title visibility are plain
 * fields read when the pager or a page is built, so the host sets them first. Each page selection
 * goes to the statistics view, EventBus, the optional PageChangeCallback and
 * FragmentCommunicationUtils, and also sets currentPosition, which nextChildAsk advances from.
 */
package com.zenreren.answer.view.fragment.cloze

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenreren.answer.R
import com.zenreren.answer.component.OptionComponent
import com.zenreren.answer.databinding.EvViewClozeBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.view.fragment.option.SingleOptionFragment
import org.greenrobot.eventbus.EventBus

class ClozeChildFragment : BaseVMFragment<EvViewClozeBinding>() {

    /**
     * Index into the exam's typeList; together with quesIndex it locates ques.
     */
    private var typeIndex = 0

    private lateinit var ques: Ques

    private var currentPosition = 0

    private var quesIndex = 0

    /**
     * Child to open first; -1 leaves the pager on its initial page.
     */
    private var defaultLoadIndex = 0

    /**
     * Handed to each page only when that page is created, so pages built before setChooseCallback
     * never receive it.
     */
    private var chooseCallback: SingleOptionFragment.ChooseCallback? = null

    private var pageChangeCallback : PageChangeCallback? = null

    /**
     * Read only in initVp, so titleVisible must be called before initData runs for it to take
     * effect.
     */
    private var titleVisible: Int = View.VISIBLE


    override fun initView(view: View) {

    }

    /**
     * Does nothing when no exam is loaded, which leaves ques uninitialized, so any later method
     * that reads it throws. For example, typeIndex 1 and quesIndex 3 pick typeList[1].quesList[3].
     */
    override fun initData() {
        if (ConstantBean.constantExamBean == null)
            return
        val allQues = ConstantBean.constantExamBean!!.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadChildIndex")
        ques = allQues!![typeIndex].quesList!![quesIndex]
        mBinding.childStatisticsView.setQues(ques)
        initVp()
    }

    private fun initVp() {
        mBinding.childStatisticsView.visibility = titleVisible
        // One page per entry in ques.childList; the pages live in childFragmentManager and follow
        // this fragment's lifecycle.
        mBinding.vpChildAsk.adapter = object :
            FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return ques.childList!!.size
            }

            override fun createFragment(position: Int): Fragment {
                // Every page gets the same type, question and default-child arguments; its own
                // sub-question is set afterwards through setChildIndex(position).
                val fragment = SingleOptionFragment.loadFragment(typeIndex, quesIndex, defaultLoadIndex)
                (fragment as SingleOptionFragment).run {
                    //根据题型隐藏每小题题干
                    when (this@ClozeChildFragment.ques.genreID) {
                        "65" -> this.setTvChildVisibility(View.GONE)
                        "62" -> this.setTvChildVisibility(View.GONE)
                        "61" -> this.setTvChildVisibility(View.GONE)
                        "79" -> this.setTvChildVisibility(View.GONE)
                    }
                    // Pages in this pager always take a single choice.
                    this.setMultiable(false)
                    this.setChildIndex(position)
                    chooseCallback?.let { it1 -> this.setChooseCallback(it1) }
                }
                return fragment
            }
        }

        // Fires both for swipes and for setCurrentItem calls, including those made by
        // nextChildAsk.
        mBinding.vpChildAsk.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mBinding.childStatisticsView.updateChildIndex(position)
                // Posts the bare Int, so any EventBus subscriber registered for Int receives it.
                EventBus.getDefault().post(position)
                // Kept so that nextChildAsk and adjustFontSize act on the page currently on
                // screen.
                currentPosition = position
                pageChangeCallback?.callback(position)
                FragmentCommunicationUtils.switchTestQuesionToEvent(typeIndex, quesIndex, currentPosition, false, 1)
            }
        })
        // Skips -1 and indexes past the last child; a valid jump is posted to run 200 ms later
        // instead of at once.
        if (defaultLoadIndex != -1 && defaultLoadIndex < ques.childList!!.size) {
            mBinding.vpChildAsk.postDelayed({
                mBinding.vpChildAsk.setCurrentItem(defaultLoadIndex)
            }, 200)
        }

    }

    fun setChooseCallback(chooseCallback: SingleOptionFragment.ChooseCallback) {
        this.chooseCallback = chooseCallback
    }

    /**
     * An explicit index scrolls straight to it. Null or the default -1 steps one child forward
     * from currentPosition; with 5 children, position 2 moves to 3.
     */
    fun nextChildAsk(nextIndex: Int?=-1) {
        if (nextIndex != null && nextIndex != -1) {
            mBinding.vpChildAsk.setCurrentItem(nextIndex, true)
        } else {
            getCurrentPosition()
            mBinding.vpChildAsk.setCurrentItem(currentPosition, true)
        }
    }

    /**
     * Increments currentPosition and clamps it at the end. With 5 children, 4 becomes 5, which
     * fails the bound, so it goes back to 4 and autoNextQuesFragment fires while the pager stays
     * on the last child.
     */
    private fun getCurrentPosition() {
            if (++currentPosition >= ques.childList!!.size){
                currentPosition = (ques.childList!!.size - 1)  //已是最后一小题：停在最后一小题并自动切换到下一大题
                FragmentCommunicationUtils.autoNextQuesFragment(this, true)
            }
    }

    override fun getLayoutId() = R.layout.ev_view_cloze

    fun setPageChangeCallback(pageChangeCallback : PageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback
    }

    companion object {
        /**
         * This is the only place the arguments are set; initData reads the same three keys, so
         * renaming a key means changing both places.
         */
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            defaultLoadChildIndex: Int
        ): Fragment {
            return ClozeChildFragment().apply {
                arguments = Bundle().apply {
                    putInt("typeIndex", typeIndex)
                    putInt("quesIndex", quesIndex)
                    putInt("loadChildIndex", defaultLoadChildIndex)
                }
            }
        }
    }

    /**
     * Receives the newly selected child position after the header and EventBus have been updated.
     */
    interface PageChangeCallback {
        fun callback(position: Int)
    }

    fun titleVisible(visible: Int) {
        this.titleVisible = visible
    }

    /**
     * No range check is done here; ViewPager2 clamps the index to the page count.
     */
    fun setCurrentItem(itemIndex: Int) {
        mBinding.vpChildAsk.setCurrentItem(itemIndex)
    }

    /**
     * ViewPager2's first child is its internal RecyclerView. Only the holder at currentPosition is
     * resized, and nothing happens if that page is not laid out or the cast fails.
     */
    fun adjustFontSize() {
        (mBinding.vpChildAsk.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForAdapterPosition(currentPosition)?.itemView
            ?.let {  option ->
                (option.findViewById<OptionComponent>(R.id.option_component)).adjustFontSize()
            }
    }
}
