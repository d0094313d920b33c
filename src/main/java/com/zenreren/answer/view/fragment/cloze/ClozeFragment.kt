package com.zenreren.answer.view.fragment.cloze

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvFragmentCommonBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.view.fragment.option.SingleOptionFragment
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
 * Shows a cloze passage in an InteractWebView above a ClozeChildFragment that holds one answer
 * page per blank. itemSortIndex is the shared cursor: web taps, option choices and page swipes
 * each set it, and the web view is then redrawn from it.
 */
class ClozeFragment : BaseVMFragment<EvFragmentCommonBinding>() {

    private val TAG = "ClozeFragment"

    /**
     * Positions in the exam's type list and in that type's question list, read from the arguments
     * in initData.
     */
    private var typeIndex = 0
    private var quesIndex = 0
    /**
     * Child page the answer pane opens on; it is passed straight to ClozeChildFragment.
     */
    private var defaultLoadIndex = 0
    /**
     * Sort index of the selected blank, kept as a string; it is compared as text and converted
     * with toInt when advancing.
     */
    private var itemSortIndex = ""

    private lateinit var convertView: View

    private lateinit var ques: Ques
    private lateinit var clozeChildFragment: ClozeChildFragment

    companion object {
        /**
         * defaultLoadIndex is stored under "loadChildIndex", the key initData reads back.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadIndex: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("loadChildIndex", defaultLoadIndex)
            val fragment = ClozeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ev_fragment_common
    }

    /**
     * Builds nothing when no exam is loaded. initAnswer runs before setInteractWebView, so
     * clozeChildFragment already exists when the web callbacks use it.
     */
    override fun initData() {
        if (ConstantBean.constantExamBean == null) {
            return
        }
        val examBean = ConstantBean.constantExamBean!!
        val typeList: List<Type> = examBean.typeList!!
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadChildIndex")

        // A typeIndex or quesIndex outside the loaded lists throws here.
        ques = typeList[typeIndex].quesList!![quesIndex]
        // The cursor starts at the first item of the first child.
        itemSortIndex = ques.childList!![0].itemList!![0].itemSortIndex!!
        initAnswer()
        setInteractWebView()
    }

    override fun initView(view: View) {
        convertView = view
        // Registered here and unregistered in onDestroyView, so dash events only reach a live
        // view.
        EventBus.getDefault().register(this)
    }

    private fun setInteractWebView() {
        val queBody = ques.quesBody
        mBinding.interactWv.setIsIndentation(ques.isIndentQuesBody)
        mBinding.interactWv.setQues(ques)
        mBinding.interactWv.initWebView(requireActivity(), queBody!!,
            object : InteractWebView.Callback {
                // Runs after the question body has loaded. It highlights the cursor blank, applies
                // font sizes, schedules the split layout and restores the mark flags.
                override fun finishCallback() {
                    wvLoadUrl(itemSortIndex)
                    adjustFontSize()
                    initLayout()
                    if (ConstantBean.taskState === TaskState.TRAINING) {
                        // In training mode the palette state is applied after 200 ms, on the main
                        // thread and bound to this fragment's lifecycle by RxLife.
                        Observable.timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .`as`(RxLife.`as`(this@ClozeFragment))
                            .subscribe {
                                if (arguments != null) {
                                    openPalette()
                                }
                            }
                    }
                    initMark()
                }

                // The tapped blank becomes the cursor. getRealIndex turns it into a child
                // position, so tapping the blank whose sort index matches the third child opens
                // answer page 2.
                override fun clickCallback(position: String) {
                    itemSortIndex = position
                    wvLoadUrl(position)

                    clozeChildFragment.nextChildAsk(getRealIndex())
                }
            })
    }

    private fun openPalette() {
        // The stored flag defaults to false, so the palette starts closed unless true was saved.
        val openDash = mBinding.interactWv.context.getSharedPreferences(
            "sp_exame_name",
            Context.MODE_PRIVATE
        )
            .getBoolean("sp_open_dash", false)
        if (openDash) {
            mBinding.interactWv.initOpenPalette()
        } else {
            mBinding.interactWv.initClosePalette()
        }
    }

    /**
     * Every String posted on the bus arrives here; only "dash_open" and "dash_close" act, and any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getOpenDash(event: String) {
        if ("dash_open" == event) {
            mBinding.interactWv.openDash()
        } else if ("dash_close" == event) {
            mBinding.interactWv.closeDash()
        }
    }

    /**
     * wv加载
     *
     * @param position itemSortIndex
     */
    private fun wvLoadUrl(position: String = "-1") {
        mBinding.interactWv.scrollPosition(position)
        // Every child's first item is reloaded, and only the one whose sort index equals position
        // is passed true.
        for (child in ques.childList!!) {
            mBinding.interactWv.loadUrl(
                child.itemList!![0],
                position == child.itemList!![0].itemSortIndex.toString()
            )
        }
    }

    private fun initAnswer() {
        clozeChildFragment = ClozeChildFragment.loadFragment(
            typeIndex,
            quesIndex,
            defaultLoadIndex
        ) as ClozeChildFragment
        // The chosen option is saved on the current child's first item, and the web view is
        // redrawn before the cursor moves. The cursor then advances by one, for example "3" to
        // "4", and dealOverSize clamps it.
        clozeChildFragment.setChooseCallback(object : SingleOptionFragment.ChooseCallback {
            override fun clickCallback(item: EvOptionBean) {
                val realIndex: Int = getRealIndex()
                val childfb = ques.childList!![realIndex].itemList!![0]
                childfb.setStuAnswer(item.optionIndex)
                wvLoadUrl(itemSortIndex)
                itemSortIndex = (itemSortIndex.toInt() + 1).toString()
                dealOverSize()
                clozeChildFragment.nextChildAsk()
            }
        })
        clozeChildFragment.setPageChangeCallback(object : ClozeChildFragment.PageChangeCallback {
            override fun callback(position: Int) {
                // Swiping the answer pages moves the cursor to that child's first item.
                itemSortIndex = ques.childList!![position].itemList!![0].itemSortIndex!!
                wvLoadUrl(itemSortIndex)
            }
        })
        childFragmentManager.beginTransaction()
            .replace(mBinding.flAnswer.id, clozeChildFragment, TAG).commit()
    }

    fun dealOverSize(){
        // With children whose sort indices are "5", "6" and "7", a cursor of "8" is set back to
        // "7"; lower values are left as they are.
        val total: Int = ques.childList!!.size - 1
        val lastSortIndex = ques.childList!![total].itemList!![0].itemSortIndex!!
        if (itemSortIndex.toInt() > lastSortIndex.toInt()) {
            itemSortIndex = lastSortIndex
        }
    }

    fun getRealIndex(): Int {
        // Linear search; when no child matches the cursor, index 0 is returned, so the first page
        // is used.
        for (i in ques.childList!!.indices) {
            if (ques.childList!![i].itemList!![0].itemSortIndex == itemSortIndex) {
                return i
            }
        }
        return 0
    }

    /**
     * 跳题
     *
     * @param childIndex 小题索引
     */
    fun jumpToAimChildFragment(childIndex: Int) {
        childFragmentManager?.let {
            if (mBinding != null) {
                // Finds the pane by the TAG used in initAnswer and does nothing if it is not a
                // ClozeChildFragment.
                val fragment = childFragmentManager.findFragmentByTag(TAG)
                if (fragment is ClozeChildFragment) {
                    fragment.setCurrentItem(childIndex)
                }
            }
        }
    }


    /**
     * 调整题干字体大小
     */
    fun adjustFontSize() {
        // Keeps both panes in step: the question body first, then the answer pages.
        mBinding.interactWv.setFontSize()
        clozeChildFragment.adjustFontSize()
    }

    /**
     * 调整布局
     */
    fun initLayout() {
        val splitView = convertView.findViewById<SplitView>(R.id.split_view)
        // Waits 250 ms, then splits the screen in half on the main thread; errors are dropped by
        // the empty handler.
        Single.timer(250, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe(
                { splitView.initLayout(0.5f) }) { }
    }

    /**
     * 初始化标记状态
     */
    fun initMark() {
        for (child in ques.childList!!) {
            for (item in child.itemList!!) {
                // Each item's flag id is built from sortIndex, with an empty suffix when it is
                // null, and 1 marks it while 0 clears it.
                val mark = if (item.itemMark) 1 else 0
                mBinding.interactWv.showFlag("znbkflag" + (item.sortIndex ?: ""), mark)
            }
        }
    }

    fun markQuestion() {
        // Stays 0 when no item matches the cursor, so the flag is then cleared.
        var markState = 0
        for (child in ques.childList!!) {
            for (item in child.itemList!!) {
                // Every item matching the cursor is toggled, and markState records its new state.
                if (item.itemSortIndex == itemSortIndex) {
                    markState = if (item.itemMark) 0 else 1
                    item.itemMark = !item.itemMark
                }
            }
        }
        mBinding.interactWv.showFlag("znbkflag" + itemSortIndex, markState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this)
    }
}
