/*
 * Shows one reading-match question. The question body goes into the InteractWebView of the common
 * layout, and a ReadMatchChildFragment in flAnswer holds the answer area. initData takes the type,
 * question and child indexes from the arguments that loadFragment stores, then looks the question
 * up in the exam held by ConstantBean. When the web view reports that loading is done, the split
 * layout and font size are set, and in training mode the palette is opened or closed after a short
 * delay. EventBus messages, registered in initView and dropped in onDestroyView, toggle the dash
 * and track the current small question.
 */
package com.zenreren.answer.view.fragment.readMatch

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvFragmentCommonBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.widget.SplitView
import com.rxjava.rxlife.RxLife
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReadMatchFragment : BaseVMFragment<EvFragmentCommonBinding>() {
    private val TAG = "ReadMatchFragment"
    private var typeIndex = 0
    private var quesIndex = 0
    /**
     * Set in initData from the exam's type list; setQues can replace it later.
     */
    private lateinit var ques: Ques
    private var defaultLoadIndex = 0
    /**
     * Lateinit and assigned only in initAnswer, so adjustFontSize and markQuestion throw if they
     * run before initAnswer has.
     */
    private lateinit var readMatchChildFragment: ReadMatchChildFragment
    private lateinit var convertView: View
    /**
     * Starts at 0 and then follows any Int posted on EventBus to onGetPosition.
     */
    var currentSmallQueseIndex = 0
        private set

    override fun getLayoutId(): Int {
        return R.layout.ev_fragment_common
    }

    override fun initView(view: View) {
        convertView = view
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        // With no exam loaded nothing is shown, and ques and the child fragment stay
        // uninitialised.
        if (ConstantBean.constantExamBean == null) return
        val examViewBean: ExamViewBean = ConstantBean.constantExamBean!!
        val typeList: List<Type>? = examViewBean.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadChildIndex")
        // Throws if either list is null or either index is out of range.
        ques = typeList!![typeIndex].quesList!![quesIndex]

        mBinding.interactWv.setIsIndentation(ques.isIndentQuesBody)

        mBinding.interactWv.setQues(ques)
        mBinding.interactWv.initWebView(requireActivity(), ques.quesBody!!, object : InteractWebView.Callback {
            override fun finishCallback() {
                initLayout()
                adjustFontSize()
                // Only in training mode the palette is set, 200 ms after the page finishes, and
                // skipped if the fragment has no arguments by then.
                if (ConstantBean.taskState == TaskState.TRAINING) {
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .`as`(RxLife.`as`<Long>(this@ReadMatchFragment))
                            .subscribe {
                                if (arguments == null) return@subscribe
                                openPalette()
                            }
                }
            }

            override fun clickCallback(position: String) {}
        })
        initAnswer()
    }

    private fun openPalette() {
        // The stored "sp_open_dash" flag picks open or closed; it reads as false when it was never
        // saved.
        val isOpenDash = mBinding.interactWv.context.getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE).getBoolean("sp_open_dash", false)
        if (isOpenDash) {
            mBinding.interactWv.initOpenPalette()
        } else {
            mBinding.interactWv.initClosePalette()
        }
    }

    /**
     * Receives every String posted on EventBus while this fragment is registered; only "dash_open"
     * and "dash_close" have an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getOpenDash(result: String) {
        if ("dash_open" == result) {
            mBinding.interactWv.openDash()
        } else if ("dash_close" == result) {
            mBinding.interactWv.closeDash()
        }
    }

    private fun initAnswer() {
        // The child gets the same indexes, so it reads the same question; the TAG used in the
        // transaction lets jumpToAimChildFragment find it again.
        readMatchChildFragment = ReadMatchChildFragment.loadFragment(typeIndex, quesIndex, defaultLoadIndex) as ReadMatchChildFragment

        childFragmentManager.beginTransaction()
                .replace(mBinding.flAnswer.id, readMatchChildFragment, TAG)
                .commit()
    }

    fun setQues(ques: Ques) {
        this.ques = ques
    }

    fun jumpToAimChildFragment(childIndex: Int) {
        if (childFragmentManager == null || mBinding == null) return
        // Does nothing when no child has this tag or the child is of another type.
        val fragment = childFragmentManager.findFragmentByTag(TAG)
        if (fragment is ReadMatchChildFragment) {
            fragment.setCurrentItem(childIndex)
        }
    }

    /**
     * Takes every Int posted on EventBus, whoever sends it; a null position throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPosition(position: Int?) {
        currentSmallQueseIndex = position!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, so events stop reaching a fragment without a
        // view.
        EventBus.getDefault().unregister(this)
    }

    fun adjustFontSize() {
        mBinding.interactWv.setFontSize()
        readMatchChildFragment.adjustFontSize()
    }

    fun initLayout() {
        // The split is set to half and half 250 ms later, and RxLife ties the timer to this
        // fragment's lifecycle.
        val splitView = convertView.findViewById<SplitView>(R.id.split_view)
        // Errors of the delayed layout are ignored
        Single.timer(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`<Long>(this))
                .subscribe({ splitView.initLayout(0.5f) }) { }
    }

    fun markQuestion() {
        readMatchChildFragment.markQuestion()
    }

    /**
     * Always returns 0, whatever child the answer area shows.
     */
    fun getChildIndex(): Int {
        return 0
    }

    companion object {
        /**
         * The bundle keys must match the ones initData reads.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadIndex: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("loadChildIndex", defaultLoadIndex)

            val cloneFragment = ReadMatchFragment()
            cloneFragment.arguments = bundle
            return cloneFragment
        }
    }
}
