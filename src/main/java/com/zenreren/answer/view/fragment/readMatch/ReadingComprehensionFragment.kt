/*
 * Shows a reading-comprehension question: the passage goes into the web view, and a
 * ClozeChildFragment in flAnswer shows the options for each small question. initData finds the
 * question in ConstantBean's exam using the indexes that loadFragment puts in the arguments. When
 * an option is chosen, its index is stored as the answer of the small question last reported
 * through EventBus, and the child moves on to the next one.
 */
package com.zenreren.answer.view.fragment.readMatch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvFragmentCommonBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.view.fragment.cloze.ClozeChildFragment
import com.zenreren.answer.view.fragment.option.SingleOptionFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 阅读理解
 */
class ReadingComprehensionFragment : BaseVMFragment<EvFragmentCommonBinding>() {
    private var typeIndex = 0
    private var quesIndex = 0
    private var defaultLoadIndex = 0
    private lateinit var ques: Ques
    private lateinit var clozeChildFragment: ClozeChildFragment
    /**
     * Taken from the first item of the first child question; nothing else in this class reads it.
     */
    private var itemSortIndex: String = ""

    /**
     * Set by onGetPosition; it picks which child question the next chosen option is written to.
     */
    private var currentSmallQuesIndex = 0

    fun getCurrentSmallQueseIndex(): Int {
        return currentSmallQuesIndex
    }

    override fun getLayoutId(): Int {
        return R.layout.ev_fragment_common
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        if (ConstantBean.constantExamBean == null) return

        val examViewBean: ExamViewBean = ConstantBean.constantExamBean!!
        val typeList = examViewBean.typeList

        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        // The key here is "loadQuesIndex", not the "loadChildIndex" used by ReadMatchFragment;
        // loadFragment below writes the same key.
        defaultLoadIndex = requireArguments().getInt("loadQuesIndex")
        ques = typeList!![typeIndex].quesList!![quesIndex]

        // Throws if the question has no children, or the first child has no items or no sort
        // index.
        val itemList = ques.childList!![0].itemList
        itemSortIndex = itemList!![0].itemSortIndex!!

        initAnswer()
        setInteractWebView()
    }

    private fun setInteractWebView() {
        // No callback is passed, so unlike ReadMatchFragment there is no layout, font or palette
        // step after loading.
        mBinding.interactWv.initWebView(requireActivity(), ques.quesBody!!, null)
    }

    private fun initAnswer() {
        clozeChildFragment = ClozeChildFragment.loadFragment(typeIndex, quesIndex, defaultLoadIndex) as ClozeChildFragment

        clozeChildFragment.setChooseCallback(object : SingleOptionFragment.ChooseCallback{
            override fun clickCallback(item: EvOptionBean) {
                // Only the first item of each small question gets the answer; for example, after
                // position 2 is posted, a chosen option sets stuAnswer on the first item of
                // childList[2].
                ques.childList!![currentSmallQuesIndex]
                    .itemList!![0].stuAnswer = item.optionIndex
                clozeChildFragment.nextChildAsk()
            }

        })
        childFragmentManager.beginTransaction()
                .replace(mBinding.flAnswer.id, clozeChildFragment as Fragment)
                .commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPosition(position: Int?) {
        // Any Int posted on EventBus is taken as the index; a null position throws.
        currentSmallQuesIndex = position!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The keys must match the ones initData reads, including "loadQuesIndex".
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadIndex: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("loadQuesIndex", defaultLoadIndex)

            val clozeFragment = ReadingComprehensionFragment()
            clozeFragment.arguments = bundle
            return clozeFragment
        }
    }
}
