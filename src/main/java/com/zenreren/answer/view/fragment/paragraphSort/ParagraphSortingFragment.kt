/*
 * Hosts the answering screen of a paragraph-sorting question: the question body is rendered in an
 * InteractWebView, and a ParagraphSortingChildFragment for the answer area is placed in flAnswer
 * under TAG. initView reads the indices and resolves ques from the exam in ConstantBean, and
 * initData then loads the web view and adds the child fragment. When the page finishes loading,
 * the font is adjusted and the split view is laid out after a delay. In training mode, the draft
 * palette is also opened or closed from a saved preference. Between initView and onDestroyView the
 * fragment listens on EventBus for dash open/close strings, and it forwards font, mark and
 * item-selection calls to the child fragment.
 */
package com.zenreren.answer.view.fragment.paragraphSort

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvFragmentCommonBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.Ques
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

/**
 * 排序题填题
 */
class ParagraphSortingFragment : BaseVMFragment<EvFragmentCommonBinding>() {

    /**
     * The same tag names the child fragment in the transaction and is used to find it again in
     * jumpToAimChildFragment and getItemIndex.
     */
    private val TAG = "ParagraphSortingFragmen"
    private var typeIndex = 0
    private var quesIndex = 0
    private var defaultLoadIndex = 0
    private lateinit var convertView: android.view.View
    private lateinit var paragraphSortingChildFragment: ParagraphSortingChildFragment
    private lateinit var ques: Ques

    override fun getLayoutId(): Int = R.layout.ev_fragment_common

    /**
     * Registration here is paired with the unregister in onDestroyView. ques must be set here because
     * initData dereferences it.
     */
    override fun initView(view: View) {
        // Kept so initLayout can find the split view after the web page has loaded.
        convertView = view
        //注册EventBus
        EventBus.getDefault().register(this)

        val typeList = ConstantBean.constantExamBean!!.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadChildIndex")
        ques = typeList!![typeIndex].quesList!![quesIndex]
    }

    override fun initData() {
        mBinding.interactWv.initWebView(requireActivity(), ques.quesBody!!, object :
            InteractWebView.Callback {
            override fun finishCallback() {
                //调整字体大小
                adjustFontSize()
                initLayout()
                if(ConstantBean.getTaskState() == TaskState.TRAINING){
                    // The 200 ms timer runs on the main thread and, through RxLife, is disposed if
                    // this fragment's lifecycle ends before it fires.
                    Observable.timer(200L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(RxLife.`as`(this@ParagraphSortingFragment))
                        .subscribe {
                            if (this@ParagraphSortingFragment.arguments == null) return@subscribe
                            openPalette()
                        }
                }
            }

            override fun clickCallback(position: String) {
            }

        })
        initAnswer()
    }

    private fun openPalette() {
        // The "sp_open_dash" flag defaults to false, so with no saved value the palette is closed.
        if(mBinding.interactWv.context.getSharedPreferences("sp_exame_name",
                Context.MODE_PRIVATE).getBoolean("sp_open_dash",false)){
            mBinding.interactWv.initOpenPalette()
        }else{
            mBinding.interactWv.initClosePalette()
        }
    }

    /**
     * 打开或关闭草稿区
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getOpenDash(s: String) {
        // Every String posted on the default EventBus reaches this subscriber; values other than
        // these two are ignored.
        if(s == "dash_open"){
           mBinding.interactWv.openDash()
        }else if(s=="dash_close"){
            mBinding.interactWv.closeDash()
        }
    }

    private fun initAnswer() {
        // initAnswer runs from initData, so adjustFontSize and markQuestion, which use this
        // lateinit field, throw if called before that.
        paragraphSortingChildFragment = ParagraphSortingChildFragment.loadFragment(
            typeIndex, quesIndex, defaultLoadIndex
        )
        childFragmentManager.beginTransaction()
            .replace(mBinding.flAnswer.id, paragraphSortingChildFragment, TAG)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //反注册EventBus
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPosition(wvPosition: Int?) {
    }

    /**
     * 跳转到指定子栏目fragment
     */
    public fun jumpToAimChildFragment(itemIndex: Int) {
        if (childFragmentManager == null || mBinding == null) {
            return
        }

        // Looking up by TAG finds the child the fragment manager currently holds; if there is
        // none, or it has another type, nothing happens.
        val fragment = childFragmentManager.findFragmentByTag(TAG)
        if (fragment is ParagraphSortingChildFragment) {
            fragment.setCurrentItem(itemIndex)
        }
    }


    /**
     * 获取子栏目索引
     */
    fun getItemIndex(): Int {
        if (childFragmentManager == null || mBinding == null) {
            return 0
        }

        val fragment = childFragmentManager.findFragmentByTag(TAG)
        if (fragment is ParagraphSortingChildFragment) {
            // Falls back to 0 when no matching child is found, the same value as for the first
            // item.
            return fragment.getRealIndex()
        }
        return 0
    }

    fun adjustFontSize() {
        mBinding.interactWv.setFontSize()
        paragraphSortingChildFragment.adjustFontSize()
    }

    fun markQuestion(){
        paragraphSortingChildFragment.markQuestion()
    }


    fun initLayout() {
        val splitView = convertView.findViewById<SplitView>(R.id.split_view)
        // The layout call runs 250 ms after the page finished loading, on the main thread, and is
        // disposed with the fragment's lifecycle; errors are ignored.
        Single.timer(250L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this@ParagraphSortingFragment))
            .subscribe({
                splitView.initLayout(0.5f)
            }, {
                // 错误时，不需要在这里做任何事
            })
    }

    companion object {
        fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadIndex: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            // Stored under "loadChildIndex", which initView reads back into defaultLoadIndex and
            // initAnswer passes on to the child fragment.
            bundle.putInt("loadChildIndex", defaultLoadIndex)
            val paragraphSortingFragment = ParagraphSortingFragment()
            paragraphSortingFragment.arguments = bundle
            return paragraphSortingFragment
        }
    }
}
