/*
 * Shows the child questions of one exam question in a ViewPager2, with one SingleOptionFragment
 * per page, and slides in an answer-result panel when an Item event arrives. The arguments set by
 * loadFragment select the question from ConstantBean.constantExamBean in initData, which then
 * builds the pager. Each page selection updates the statistics view and reports the position
 * through FragmentCommunicationUtils. Once a swipe or nextChildAsk has set isScrolled, each
 * selection also posts the position on EventBus and passes it to the PageChangeCallback. The
 * EventBus registration made in initView lasts until onDestroyView.
 */
package com.zenreren.answer.view.fragment.option

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenreren.answer.R
import com.zenreren.answer.component.OptionComponent
import com.zenreren.answer.databinding.EvViewClozeBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.widget.combinationView.FillContextAnswerResultView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//选择是子题也是单选题
class MultiChildFragment : BaseVMFragment<EvViewClozeBinding>() {

    /**
     * Together with quesIndex, this selects the question as
     * typeList[typeIndex].quesList[quesIndex].
     */
    private var typeIndex: Int = 0

    //大题的索引
    private var quesIndex: Int = 0

    //切换考题的Item Index
    private var defaultLoadIndex = 0
    /**
     * This is only invoked from onPageSelected, and only after isScrolled has become true.
     */
    private var pageChangeCallback: PageChangeCallback? = null
    private lateinit var ques: Ques

    //是否是滚动 加载习题的UI 还是被动通知的UI
    private var isScrolled = false
    //自定义子题可以手动点击切换到下一个的index
    private var currentPosition = 0

    /**
     * createFragment reads this when each page is built, so pages built before setChooseCallback
     * is called never receive it.
     */
    private var chooseCallback: SingleOptionFragment.ChooseCallback? = null

    fun setChooseCallback(chooseCallback: SingleOptionFragment.ChooseCallback) {
        this.chooseCallback = chooseCallback
    }
    companion object {
        /**
         * The defaultLoadIndex value is stored under "loadChildIndex", and initData reads it back
         * from there. A value of -1 means the pager does not jump to a page at start.
         */
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            defaultLoadIndex: Int
        ): Fragment {
            val bundle = Bundle().apply {
                putInt("typeIndex", typeIndex)
                putInt("quesIndex", quesIndex)
                putInt("loadChildIndex", defaultLoadIndex)
            }
            val fragment = MultiChildFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.ev_view_cloze

    /**
     * The matching unregister happens in onDestroyView.
     */
    override fun initView(view: View) {
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        // When no exam is loaded, ques is never assigned and the pager is never built, so any
        // later method that reads ques depends on this check having passed.
        if (ConstantBean.constantExamBean == null) {
            return
        }
        val typeList =
            ConstantBean.constantExamBean!!.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadChildIndex")

        ques = typeList!!.get(typeIndex).quesList!!.get(quesIndex)
        // A genreID of "0" hides the statistics view, and it is never given the question.
        if (ques.genreID == "0") {
            mBinding.childStatisticsView.visibility = View.GONE
        } else {
            mBinding.childStatisticsView.setQues(ques)
        }
        initVp()
    }

    private fun initVp() {
        /**
         * 默认载入子题的Fragment
         * 然后绑定默认item的考题
         */
        mBinding.vpChildAsk.run {
            adapter = object :
                FragmentStateAdapter(childFragmentManager, lifecycle)
            {
                // Only the exact codes "46" and "2|46" get one page per child. For example, "2|46"
                // with 4 children gives 4 pages, while "47" gives a single page whatever the child
                // count.
                override fun getItemCount(): Int = if (ques.specialFeatureCodes
                    == "46" || ques.specialFeatureCodes == "2|46"
                ) ques.childList!!.size else 1

                override fun createFragment(position: Int): Fragment {
                    // Every page receives the same arguments, and setChildIndex(position) is what
                    // tells each page which child it shows.
                    return (SingleOptionFragment.loadFragment(
                        typeIndex,
                        quesIndex,
                        defaultLoadIndex
                    ) as SingleOptionFragment).apply {
                        chooseCallback?.let { setChooseCallback(it) }
                        setDeepable(false)
                        setMultiable(true)
                        setChildIndex(position)
                        setTvChildVisibility(View.GONE)
                    }
                }
            }

            //viewpager子考题滑动回调跳转到对应考题
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // A positive offset marks a user-driven move. Nothing in this class sets
                    // isScrolled back to false, so every later selection posts as well.
                    if (positionOffset > 0) {
                        isScrolled = true
                    }
                }
                //页面选中回调
                override fun onPageSelected(position: Int) {
                    mBinding.childStatisticsView.updateChildIndex(position)
                    currentPosition = position
                    if (isScrolled) {
                        //通知主线程发送刷新 回调
                        EventBus.getDefault().post(position)
                        pageChangeCallback?.callback(position)
                    }
                    // This runs on every selection, including the initial one, whatever the value
                    // of isScrolled.
                    FragmentCommunicationUtils.switchTestQuesionToEvent(typeIndex, quesIndex, currentPosition, false, 1)
                }
            })
            // The bound check uses childList size rather than itemCount. On a single-page
            // question, an index that passes this check is clamped by ViewPager2 to its last page.
            if (defaultLoadIndex != -1 && defaultLoadIndex < ques.childList!!.size) {
                //延迟200ms 等待其他ui加载完毕才滚动
                postDelayed({
                    setCurrentItem(defaultLoadIndex)
                }, 200)
            }
        }
    }

    /**
     * 切换到下一子题
     */
    fun nextChildAsk(position: Int? = -1) {
        // When position is null or -1, the pager advances one page. Any other value jumps straight
        // to that page.
        isScrolled = true
        if (position == null || position == -1) {
            // This changes currentPosition as a side effect. For example, with 3 pages and
            // currentPosition 2, it becomes 3, is clamped back to 2 and the next question is
            // requested, so the pager stays on page 2.
            getCurrentPosition()
            mBinding.vpChildAsk.run {
                val currentItem = currentPosition
                setCurrentItem(currentItem, true)
            }
        } else {
            mBinding.vpChildAsk.run {
                setCurrentItem(position, true)
            }
        }
    }

    private fun getCurrentPosition() {
        // 专业码为47或101时直接切换到下一大题
        if (ques.specialFeatureCodes == "47" || ques.specialFeatureCodes == "101") {
            // With codes 47 and 101, currentPosition is left unchanged, so nextChildAsk re-selects
            // the current page while the next question is requested.
            FragmentCommunicationUtils.autoNextQuesFragment(this, true)
        } else {
            ++currentPosition
            //说明是最后一道子题
            if (currentPosition >= mBinding.vpChildAsk.adapter!!.itemCount) {
                currentPosition = mBinding.vpChildAsk.adapter!!.itemCount - 1
                FragmentCommunicationUtils.autoNextQuesFragment(
                    this, true
                )
            }
        }
    }

    fun setPageChangeCallback(pageChangeCallback: PageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback
    }

    /**
     * 切换到某个子题考题
     */
    fun setCurrentItem(itemIndex: Int) {
        mBinding.vpChildAsk.setCurrentItem(itemIndex)
    }

    /**
     * 选项卡点击事件
     *
     * @param bean Event事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventMainThread(bean: Item) {
        // Several of these fragments can be registered at once inside a pager, so only the one
        // marked visible reacts.
        if (isVisibleToUser) {
            showResultView(bean)
        }
    }

    private fun showResultView(item: Item) {
        // Training scenes 1, 2 and 3 show no panel at all. Any other value shows it, and
        // taskControlBean must already be set.
        val taskControlBean = ConstantBean.taskControlBean!!
        when (taskControlBean.trainSence) {
            1, 2, 3 -> {
            }
            else -> {
                val fillContextAnswerResultView = mBinding.resultView.root.findViewById<FillContextAnswerResultView>(R.id.fill_context_answer)
                val typeNo = ques.typeNo
                val childList = ques.childList
                // The third argument is always 0, and the child index comes from the pager's
                // current item.
                fillContextAnswerResultView.setPaperIndex(typeIndex,quesIndex,0,mBinding.vpChildAsk.currentItem)
                fillContextAnswerResultView.setFillResult(item)
                // The close listener is replaced each time the panel is shown, and it only hides
                // the panel.
                mBinding.resultView.root.findViewById<View>(R.id.ll_close)
                    .setOnClickListener(View.OnClickListener { view: View? -> mBinding.resultView.root.visibility = View.GONE })
                val expired: Boolean = ConstantBean.taskControlBean!!.expired
                //展示解析和答案
                if (expired) {
                    fillContextAnswerResultView.showAnalysisAndAnswer()
                }
                // This check runs after the expired check, so for typeNo "m" onlyShowAnalysis is
                // called even if showAnalysisAndAnswer has already run.
                if (TextUtils.equals("m", typeNo)) {
                    fillContextAnswerResultView.onlyShowAnalysis()
                }
                // The Y offset goes from 1.0 to 0 of the panel's own height, so the panel slides
                // up from just below its final place to its final place.
                val animation = TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                )
                animation.duration = 400
                mBinding.resultView.root.visibility = View.VISIBLE
                mBinding.resultView.root.startAnimation(animation)
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * This stays false until setMenuVisibility(true) is called, and until then Item events are
     * ignored.
     */
    private var isVisibleToUser = false
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            isVisibleToUser = true
        } else {
            isVisibleToUser = false
        }
    }

    fun adjustFontSize() {
        val page = currentPageView()
        if (page != null) {
            page.findViewById<OptionComponent>(R.id.option_component).adjustFontSize()
        }
    }

    fun markQuestion() {
        val page = currentPageView()
        if (page != null) {
            page.findViewById<OptionComponent>(R.id.option_component).markQuestion()
        }
    }

    /**
     * The first child of a ViewPager2 is its internal RecyclerView. The result is null if no
     * holder is bound at currentPosition, for example before layout, and callers then do nothing.
     */
    private fun currentPageView(): View? =
        (mBinding.vpChildAsk.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForAdapterPosition(currentPosition)?.itemView

    /**
     * The callback receives the newly selected page index, but only for selections made after
     * isScrolled is set.
     */
    interface PageChangeCallback {
        fun callback(position: Int)
    }



}
