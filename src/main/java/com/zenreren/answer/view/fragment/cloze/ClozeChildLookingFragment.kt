/*
 * Pages through a cloze question's children like ClozeChildFragment, with the same argument
 * bundle, pager setup and navigation, but each page is a ChildSelectLookReviewFragment built for
 * its own position. The host creates it through loadFragment. It may set titleVisible and the
 * PageChangeCallback beforehand, because titleVisible is read while the pager is built and the
 * callback on each selection. A selection updates the statistics view, posts the position to
 * EventBus and records currentPosition for nextChildAsk. Unlike ClozeChildFragment, it does not
 * notify FragmentCommunicationUtils when a page is selected.
 */
package com.zenreren.answer.view.fragment.cloze

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvViewClozeBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.ui.child.lookReview.ChildSelectLookReviewFragment
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.view.fragment.option.SingleOptionFragment
import org.greenrobot.eventbus.EventBus

class ClozeChildLookingFragment : BaseVMFragment<EvViewClozeBinding>() {

    private var typeIndex = 0

    private lateinit var ques: Ques

    private var currentPosition = 0

    private var quesIndex = 0

    private var defaultLoadIndex = 0

    private var chooseCallback: SingleOptionFragment.ChooseCallback? = null

    private var pageChangeCallback: PageChangeCallback? = null

    /**
     * Read only while the pager is built, so it must be set before initData.
     */
    private var titleVisible: Int = View.VISIBLE

    override fun initView(view: View) {

    }

    /**
     * Returns early without building the pager when no exam is loaded; ques then stays
     * uninitialized and any later method that reads it throws.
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
        mBinding.vpChildAsk.adapter = object :
            FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return ques.childList!!.size
            }

            // Each page receives its own position as the child index, along with the type and
            // question indexes.
            override fun createFragment(position: Int): Fragment {
                val fragment =
                    ChildSelectLookReviewFragment.loadChildFragment(typeIndex, quesIndex, position)
                return fragment as ChildSelectLookReviewFragment
            }
        }

        mBinding.vpChildAsk.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mBinding.childStatisticsView.updateChildIndex(position)
                // Any EventBus subscriber for Int receives this position, exactly as with the
                // answering pager.
                EventBus.getDefault().post(position)
                currentPosition = position
                pageChangeCallback?.callback(position)
            }
        })
        // -1 or an out-of-range index leaves the pager on its initial page; otherwise the jump is
        // posted to run 200 ms later.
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
     * Null or -1 means step forward from currentPosition; any other value goes to ViewPager2
     * unchanged.
     */
    fun nextChildAsk(nextIndex: Int? = -1) {
        if (nextIndex != null && nextIndex != -1) {
            mBinding.vpChildAsk.setCurrentItem(nextIndex, true)
        } else {
            getCurrentPosition()
            mBinding.vpChildAsk.setCurrentItem(currentPosition, true)
        }
    }

    /**
     * With 3 children, position 2 increments to 3, which fails the bound, so it returns to 2 and
     * autoNextQuesFragment is asked to move on.
     */
    private fun getCurrentPosition() {
        if (++currentPosition >= ques.childList!!.size) {
            // 已是最后一小题：停在最后一小题并自动切换到下一大题
            currentPosition = (ques.childList!!.size - 1)
            FragmentCommunicationUtils.autoNextQuesFragment(this, true)
        }
    }

    override fun getLayoutId() = R.layout.ev_view_cloze

    fun setPageChangeCallback(pageChangeCallback: PageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback
    }

    companion object {
        /**
         * Keys must match those read in initData.
         */
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            defaultLoadChildIndex: Int
        ): Fragment {
            return ClozeChildLookingFragment().apply {
                arguments = Bundle().apply {
                    putInt("typeIndex", typeIndex)
                    putInt("quesIndex", quesIndex)
                    putInt("loadChildIndex", defaultLoadChildIndex)
                }
            }
        }
    }

    interface PageChangeCallback {
        fun callback(position: Int)
    }

    fun titleVisible(visible: Int) {
        this.titleVisible = visible
    }

    fun setCurrentItem(index: Int) {
        mBinding.vpChildAsk.setCurrentItem(index)
    }

    /**
     * Tells the adapter that every page changed, then resizes the statistics header as well.
     */
    fun adjustFontSize() {
        mBinding.vpChildAsk.adapter?.notifyDataSetChanged()
        mBinding.childStatisticsView.adjustFontSize()
    }
}
