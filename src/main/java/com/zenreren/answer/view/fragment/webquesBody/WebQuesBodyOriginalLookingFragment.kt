/*
 * Shows one question in an interactive web view in a read-only mode, marking the selected item and
 * sliding up a result panel that shows only its analysis. initData reads indices from the
 * arguments, finds the Ques in the shared ConstantBean.constantExamBean, takes the start item from
 * the question's stored load indices, then sets up the web view. The current position lives in
 * itemSortIndex, and the lookup and reload methods all search by it. sortIndexType decides whether
 * they scan the first item of every child ("0") or every item of the first child ("1"). initData
 * must run first, since ques is lateinit.
 */
package com.zenreren.answer.view.fragment.webquesBody

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvViewLookingQuesBodyBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.widget.combinationView.FillContextAnswerResultView

class WebQuesBodyOriginalLookingFragment : BaseVMFragment<EvViewLookingQuesBodyBinding>() {
    private var typeIndex = 0
    private var defaultLoadIndex = 0
    private var quesIndex = 0
    private  var childIndex = 0
    private lateinit var ques: Ques
    private var itemSortIndex = "" //定位元素mid

    private var sortIndexType = "0" //排序类型0按行1按题数

    override fun initData() {
        // With no exam bean this returns early, so ques stays uninitialized and any later method
        // that reads it throws.
        val constantExamBean = ConstantBean.constantExamBean?:return
        val typeList = constantExamBean.typeList

        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        childIndex = requireArguments().getInt("childIndex")
        Log.e("填空题", "loadChildIndex:${requireArguments().getInt("loadChildIndex")}")

        this.ques = typeList!![typeIndex].quesList!![quesIndex]
        // The sort type is read from the first child only and then applied to every child.
        sortIndexType = ques.childList!![0].sortIndexType!!

        // The child shown comes from the question's stored currentLoadChildIndex, which replaces
        // the value just read from the arguments.
        childIndex = ques.currentLoadChildIndex

        defaultLoadIndex = ques.childList!![childIndex].currentLoadItemIndex

        // This is the start position. The web view scrolls here once it finishes loading, and the
        // result panel opens on it.
        itemSortIndex =
            this.ques.childList!![childIndex].itemList!![defaultLoadIndex].itemSortIndex!!


        setInteractWebView()
    }

    override fun getLayoutId(): Int {
        return R.layout.ev_view_looking_ques_body
    }

    private fun setInteractWebView() {
        val childAsk = ques.childList!![childIndex].childAsk


        //初始化wv
        mBinding.interactWv.initWebView(requireActivity(), childAsk!!, object :
            InteractWebView.Callback {
            // Runs once the web view is ready, so the reload and highlight happen after the page
            // exists rather than during initWebView.
            override fun finishCallback() {
                //显示查看解析按钮
                mBinding.interactWv.showOrHideAnalysisButton(View.VISIBLE)
                wvLoadUrl(itemSortIndex)
            }

            // A tapped element's sort index becomes the new position, and the panel is refreshed
            // for it when a matching item is found.
            override fun clickCallback(position: String) {
                //滚动到此处
                itemSortIndex = position

                wvLoadUrl(itemSortIndex)

                val realItem = this@WebQuesBodyOriginalLookingFragment.getRealItem()
                if (realItem != null) {
                    showResultView(realItem)
                }
            }
        })
        // Opens the result panel for the start item straight away, without waiting for the page to
        // finish loading.
        val realItem = getRealItem()
        if (realItem != null) {
            showResultView(realItem)
        }
    }
    //点击反馈元素
    fun getRealItem(): Item? {
        // Returns the item whose itemSortIndex equals the current position. For example, with type
        // "0" and a second child whose first item has index "5", a position of "5" returns that
        // first item. It returns null when nothing matches or the type is neither "0" nor "1".
        when (this.sortIndexType) {
            "0" -> ques.childList!!.forEach {
                if (it.itemList!![0].itemSortIndex == itemSortIndex) {
                    return it.itemList!![0]
                }
            }

            "1" -> ques.childList!![0].itemList!!.forEach {
                if (it.itemSortIndex == itemSortIndex) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * The same search as getRealItem, but it gives the list position. No match also gives 0, which
     * looks the same as a match on the first entry.
     */
    fun getRealIndex(): Int {
        when (this.sortIndexType) {
            "0" -> ques.childList!!.forEachIndexed { index, child ->
                if (child.itemList!![0].itemSortIndex == itemSortIndex) {
                    return index
                }
            }

            "1" -> ques.childList!![0].itemList!!.forEachIndexed { index, item ->
                if (item.itemSortIndex == itemSortIndex) {
                    return index
                }
            }
        }
        return 0
    }


    /**
     * Scrolls first, then reloads every candidate item, passing true only for the one whose sort
     * index string equals position.
     */
    private fun wvLoadUrl(position: String = "-1") {
        mBinding.interactWv.scrollPosition(position)
        when (this.sortIndexType) {
            "0" -> ques.childList!!.forEach {
                mBinding.interactWv.loadOriginUrl(
                    it.itemList!![0],
                    position == it.itemList!![0].itemSortIndex.toString(), true
                )
            }

            "1" -> ques.childList!![0].itemList!!.forEach {
                mBinding.interactWv.loadOriginUrl(it, position == it.itemSortIndex.toString(), true)
            }
        }

    }

    fun showResultView(item: Item) {
        val fillResultView = mBinding.resultView.root.findViewById<FillContextAnswerResultView>(R.id.fill_context_answer)

        ques.typeNo
        fillResultView.setFillResult(item)
        mBinding.resultView.root.findViewById<View>(R.id.ll_close).setOnClickListener {
            mBinding.resultView.root.visibility = View.GONE
        }
        fillResultView.onlyShowAnalysis()

        // Slides the panel up from one full height of itself below its resting place.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        animation.duration = 400;//设置动画持续时间
        mBinding.resultView.root.visibility = View.VISIBLE
        mBinding.resultView.root.startAnimation(animation)
        //动画结束后滚动回当前元素
        Handler().postDelayed({
            mBinding.interactWv.scrollPosition(itemSortIndex)
        }, 500)

    }

    fun setCurrentItem(itemIndex: Int) {
        // Always indexes the first child's item list, whatever the sort type, so itemIndex must be
        // valid in that list.
        itemSortIndex = ques.childList!![0].itemList!![itemIndex].itemSortIndex!!
        //滚动再重新加载
        wvLoadUrl(itemSortIndex)

        // The panel is only refreshed when it is already open, so changing the item never pops it
        // up.
        if (mBinding.resultView.root.visibility == View.VISIBLE) {
            val realItem = getRealItem()
            if (realItem != null) {
                showResultView(realItem)
            }
        }
    }

    fun adjustFontSize() {
        if (mBinding.interactWv != null) {
            mBinding.interactWv.setFontSize()
        }
    }


    companion object {
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            childIndex: Int,
            defaultLoadIndex: Int
        ): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("childIndex", childIndex)
            // defaultLoadIndex is stored under the key "loadChildIndex".
            bundle.putInt("loadChildIndex", defaultLoadIndex)
            val fragment = WebQuesBodyOriginalLookingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
    }


}
