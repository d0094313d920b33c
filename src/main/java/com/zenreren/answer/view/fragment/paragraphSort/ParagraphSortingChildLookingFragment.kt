/*
 * Shows one child part of a paragraph-sorting question in review mode. It finds the question by
 * type, question and child index in the exam held in ConstantBean, and renders that child's prompt
 * in an InteractWebView next to an AnswerAnalysisVPView. The current selection is kept in
 * itemSortIndex, a string key taken from the item list of child 0. Three things change that key:
 * the initial argument, a click inside the web view and a page change in the analysis view. Each
 * then calls wvLoadUrl so the web view marks the same item, and getRealIndex turns the key back
 * into a list position for the analysis view.
 */
package com.zenreren.answer.view.fragment.paragraphSort

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvViewParagraphSortLookingBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.BaseVMFragment
import com.zenreren.answer.widget.combinationView.AnswerAnalysisVPView

/**
 * 排序题查卷
 */
class ParagraphSortingChildLookingFragment :
    BaseVMFragment<EvViewParagraphSortLookingBinding>() {

    private var typeIndex=0
    private var quesIndex=0
    private var childIndex=0
    private var defaultLoadIndex=0
    private var itemSortIndex=""
    private lateinit var ques: Ques

    override fun initData() {
        // Without a loaded exam nothing is set up, so ques stays uninitialised and the web view is
        // never loaded.
        if (ConstantBean.constantExamBean == null) {
            return
        }
        val typeList=ConstantBean.constantExamBean!!.typeList
        typeIndex=arguments!!.getInt("typeIndex")
        quesIndex=arguments!!.getInt("quesIndex")
        childIndex=arguments!!.getInt("childIndex")
        val loadChildIndex=arguments!!.getInt("loadChildIndex")
        Log.e("填空题","loadChildIndex:$loadChildIndex")
        ques=typeList!![typeIndex].quesList!![quesIndex]
        // A negative loadChildIndex selects the first item: -1 gives item 0's key, while 2 gives
        // item 2's key.
        itemSortIndex = if(loadChildIndex<0){
            ques.childList!![0].itemList!![0].itemSortIndex!!
        }else{
            ques.childList!![0].itemList!![loadChildIndex].itemSortIndex!!
        }
        setInteractWebView()
    }

    override fun getLayoutId(): Int = R.layout.ev_view_paragraph_sort_looking

    override fun initView(view: View) {

    }

    private fun setInteractWebView() {
        val quesBody=ques.childList!![childIndex].childAsk
        // The callbacks run only after the web view has finished loading the prompt, so the
        // analysis view is set up after the page.
        mBinding.interactWv.initWebView(activity!!, quesBody!!, object : InteractWebView.Callback {
            override fun finishCallback() {
                //显示或隐藏解析
                mBinding.interactWv.showOrHideAnalysisButton(1)
                wvLoadUrl(itemSortIndex)

                mBinding.answerAnalysisView.setPaperIndex(typeIndex, quesIndex, childIndex)
                // Passing getRealIndex makes the analysis pager open on the item whose key matches
                // the current selection.
                mBinding.answerAnalysisView.setItemList(ques.childList!![0].itemList, getRealIndex())
            }

            override fun clickCallback(position: String) {
                itemSortIndex = position
                wvLoadUrl(itemSortIndex)

                mBinding.answerAnalysisView.setPaperIndex(typeIndex, quesIndex, childIndex)
                mBinding.answerAnalysisView.setItemList(ques.childList!![0].itemList, getRealIndex())
            }
        })

        mBinding.answerAnalysisView.setOnAnswerAnalysisPageChangeCallback(object :
            AnswerAnalysisVPView.OnAnswerAnalysisPageChangeCallback() {
            override fun onPageSelect(position: Int) {
                super.onPageSelect(position)
                // Page positions are used as indices into child 0's item list, the same list
                // getRealIndex searches.
                val itemSortIndex = ques.childList!![0].itemList!![position].itemSortIndex!!
                this@ParagraphSortingChildLookingFragment.itemSortIndex = itemSortIndex
                wvLoadUrl(this@ParagraphSortingChildLookingFragment.itemSortIndex)
            }
        })

        mBinding.interactWv.setDisableInterceptTouch(true)

    }

    /**
     * Linear search by key; a key that matches no item falls back to 0, so the analysis view then
     * shows the first item.
     */
    fun getRealIndex(): Int {
        val itemList = ques.childList!![0].itemList!!
        for(i in itemList.indices){
            if (itemList[i].itemSortIndex == itemSortIndex){
                return i
            }
        }
        return 0
    }

    private fun wvLoadUrl(pos: String = "-1") {
        mBinding.interactWv.scrollPosition(pos)
        // Every item is reloaded, and the flag is true only for items whose key string equals pos,
        // so the previous selection is cleared while the new one is marked.
        for (bean in ques.childList!![0].itemList!!) {
            mBinding.interactWv.loadUrl(bean, pos == bean.itemSortIndex.toString(), false, true)
        }
    }

    fun adjustFontSize(){
        mBinding.interactWv.setFontSize()
    }

    companion object{

        /**
         * defaultLoadIndex is stored under "loadChildIndex", the key initData reads back.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, childIndex:Int,defaultLoadIndex: Int):Fragment{
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("childIndex", childIndex)
            bundle.putInt("loadChildIndex", defaultLoadIndex)
            val paragraphSortingChildFragment = ParagraphSortingChildLookingFragment()
            paragraphSortingChildFragment.arguments = bundle
            return paragraphSortingChildFragment
        }

    }
}
