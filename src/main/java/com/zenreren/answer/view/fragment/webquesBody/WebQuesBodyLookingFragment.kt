/*
 * Shows one question from the global exam bean in an InteractWebView for read-only viewing, and
 * slides up a fill-in result panel for whichever item is selected. initData takes the type and
 * question from the arguments, but the child and item to open come from the question's own
 * currentLoadChildIndex and currentLoadItemIndex; it then builds the web view. The web view's
 * finish and click callbacks, and setCurrentItem called from outside, all update the shared
 * itemSortIndex and then call wvLoadUrl and showResultView. sortIndexType is read from the first
 * child: "0" means one item per child, and "1" means every item sits in the first child.
 */
package com.zenreren.answer.view.fragment.webquesBody

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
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

class WebQuesBodyLookingFragment : BaseVMFragment<EvViewLookingQuesBodyBinding>() {
    private var typeIndex = 0
    private var quesIndex = 0
    /**
     * childIndex is overwritten in initData by ques.currentLoadChildIndex, so the argument value
     * is not the one that stays.
     */
    private var childIndex =0
    /**
     * 定义一个不可自定义的显示的序号,依层级而定
     */
    private var itemSortIndex: String = ""
    /**
     * sortIndexType:0->child,1->item
     */
    private var sortIndexType = "0"
    /**
     * Assigned only in initData, after the exam bean check; every other method that reads ques
     * needs that to have happened first.
     */
    private lateinit var ques: Ques
    /**
     * 设置默认加载在哪一个子题
     */
    private var defaultLoadIndex=0


    override fun getLayoutId(): Int {
        return R.layout.ev_view_looking_ques_body
    }

    override fun initData() {
        // With no exam loaded, ques stays unset and the web view is never built.
        if(ConstantBean.constantExamBean==null){
            return
        }
        val examViewBean = ConstantBean.constantExamBean!!
        val typeList = examViewBean.typeList!!
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        childIndex = requireArguments().getInt("childIndex")
        Log.e("填空题","loadChildIndex:${requireArguments().getInt("loadChildIndex")}")
        ques = typeList[typeIndex].quesList!![quesIndex]
        // The layout mode comes from the first child, so childList must be non-empty.
        sortIndexType=ques.childList!![0].sortIndexType!!
        //设置要加载的小题
        childIndex=ques.currentLoadChildIndex
        // Example: currentLoadChildIndex 1 and that child's currentLoadItemIndex 2 make
        // itemSortIndex the sort index of item 2 in child 1.
        defaultLoadIndex = ques.childList!![childIndex].currentLoadItemIndex
        itemSortIndex = ques.childList!![childIndex].itemList!![defaultLoadIndex].itemSortIndex!!

        setInteractWebView()
    }

    /**
     * 初始化 WebView
     */
    private fun setInteractWebView() {
        val childAsk = ques.childList!![childIndex].childAsk
        // The current child's childAsk is the content handed to the web view; it must not be null.
        mBinding.interactWv.initWebView(requireActivity(),childAsk!!,object : InteractWebView.Callback{
            // Runs after the web view has loaded, in this order: set analysis button visibility,
            // push all items, open the result panel, apply font size.
            override fun finishCallback() {
                /**
                 * 设置显示或隐藏word解析按钮
                 */
                mBinding.interactWv.znbkshowOrHideAnalysisButton(1)
                // The button starts shown (1), then is hidden (0) for trainSence 1, 2 or 3, or
                // when answer analysis is hidden; other scenes keep it.
                ConstantBean.taskControlBean?.let {
                    when(it.trainSence){
                        1->{
                            mBinding.interactWv.znbkshowOrHideAnalysisButton(0)
                        }
                        2->{
                            //把解析部分隐藏
                            mBinding.interactWv.znbkshowOrHideAnalysisButton(0)
                        }
                        3->{
                            mBinding.interactWv.znbkshowOrHideAnalysisButton(0)
                        }
                    }
                }
                /**
                 * 设置是否显示解析
                 */
                ConstantBean.taskControlBean?.let {
                    val hideAnalysis = it.isHideAnswerAnalysis
                    if(hideAnalysis){
                        //小题隐藏了，不显示
                        mBinding.interactWv.znbkshowOrHideAnalysisButton(0)
                    }
                }
                wvLoadUrl(itemSortIndex)
                //加载成功先显示result界面
                if(getRealItem() != null){
                    showResultView(getRealItem()!!)
                }
                //设置字体大小
                adjustFontSize()
            }

            // position is the itemSortIndex of the tapped item, and it becomes the new selection.
            override fun clickCallback(position: String) {
                itemSortIndex = position
                wvLoadUrl(itemSortIndex)
                if(getRealItem() != null){
                    showResultView(getRealItem()!!)
                }
            }

        })
    }

    /**
     * 获取真正的item对象
     */
    fun getRealItem(): Item?{
        //真实的滚动位置
        when (sortIndexType) {
            "0" -> {
                // Linear search. In mode "0" only the first item of each child is compared; in
                // mode "1" the items of the first child are compared. It returns null when nothing
                // matches or the mode is neither value.
                ques.childList!!.forEach { child->
                    if(child.itemList!![0].itemSortIndex == itemSortIndex){
                        return child.itemList!![0]
                    }
                }
            }
            "1" -> {
                ques.childList!![0].itemList!!.forEach { item->
                    if(item.itemSortIndex == itemSortIndex){
                        return item
                    }
                }
            }
        }
        return null
    }
    /**
     * Same search as getRealItem, returning the position. Example in mode "1": sort indices
     * "1","2","3" with itemSortIndex "3" give 2. A miss also returns 0, the same as a match at the
     * first position.
     */
    fun getRealIndex():Int{
        //真实的滚动位置
        when (sortIndexType) {
            "0" -> {
                ques.childList!!.forEachIndexed { index, child->
                    if(child.itemList!![0].itemSortIndex == itemSortIndex){
                        return index
                    }
                }
            }
            "1" -> {
                ques.childList!![0].itemList!!.forEachIndexed { i, item ->
                    if(item.itemSortIndex == itemSortIndex){
                        return i
                    }
                }
            }
        }
        return 0
    }



    override fun initView(view:View) {

    }



    /**
     * Scrolls first, then sends every item to the web view, not only the selected one. Items with
     * a scan or plain image path go through loadImageUrl. The others go through loadUrl, flagged
     * true only for the item whose sort index equals position, and marked multi-audio for typeNo
     * "m" or "k".
     */
    private fun wvLoadUrl(position: String="-1") {
        mBinding.interactWv.scrollPosition(position)
        when (sortIndexType) {
            "0" -> {
                val isMultiAudio = if(ques.typeNo=="m"|| ques.typeNo=="k") true else false
                ques.childList!!.forEach { child->
                    if(!(child.itemList!![0].scanImagePath.isNullOrEmpty()&&child.itemList!![0].imagePath.isNullOrEmpty())){
                        mBinding.interactWv.loadImageUrl(requireActivity(),child.itemList!![0])
                    }else{
                        mBinding.interactWv.loadUrl(
                            child.itemList!![0], position == child.itemList!![0].itemSortIndex.toString(),false,
                            isMultiAudio
                        )
                    }
                }
            }
            "1" -> {
                val isMultiAudio = if(ques.typeNo=="m"|| ques.typeNo=="k") true else false
                ques.childList!![0].itemList!!.forEach { item->
                    if(!(item.scanImagePath.isNullOrEmpty()&&item.imagePath.isNullOrEmpty())){
                        // In mode "1", image loading is skipped once the fragment is detached from
                        // its activity.
                        if(activity!=null)
                            mBinding.interactWv.loadImageUrl(requireActivity(),item)
                    }else{
                        mBinding.interactWv.loadUrl(
                            item, position == item.itemSortIndex.toString(),false,
                            isMultiAudio
                        )
                    }
                }
            }
        }
    }

    /**
     * 滚动到哪里，显示哪里的结果
     */
    fun showResultView(item: Item) {
        // When answer analysis is hidden, the panel is never opened or refreshed.
        ConstantBean.taskControlBean?.let {
            val hideAnalysis = it.isHideAnswerAnalysis
            if(hideAnalysis){
                return
            }
        }
        // Without a view, the binding's result layout can't be used, so nothing is shown.
        if(getView()==null){
            return
        }
        val fillContextAnswerResultView = mBinding.resultView.root.findViewById<FillContextAnswerResultView>(R.id.fill_context_answer)
        val quesTypeNo = ques.typeNo
        when (sortIndexType) {
            "0" -> {
                // Mode "0" passes the child position and item 0. Mode "1" passes the current child
                // and the item position.
                fillContextAnswerResultView.setPaperIndex(typeIndex,quesIndex,getRealIndex(),0)
            }
            "1" -> {
                fillContextAnswerResultView.setPaperIndex(typeIndex,quesIndex,childIndex,getRealIndex())
            }
        }
        fillContextAnswerResultView.setFillResult(item)
        mBinding.resultView.root.findViewById<View>(R.id.ll_close).setOnClickListener {
            mBinding.resultView.root.visibility=View.GONE
        }
        // The typeNo "m" check below runs after this one, so for those questions the panel ends up
        // showing only the analysis.
        if(ConstantBean.taskControlBean?.expired == true){//过了交卷时间  显示答案和解析
            fillContextAnswerResultView.showAnalysisAndAnswer()
        }
        if (TextUtils.equals("m", quesTypeNo)) {
            fillContextAnswerResultView.onlyShowAnalysis()
        }
        // 显示
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f
        )
        // The panel slides up from one own-height below its place to its final position.
        translateAnimation.setDuration(400)
        mBinding.resultView.root.visibility=View.VISIBLE
        mBinding.resultView.root.startAnimation(translateAnimation)
        // Runs 500 ms later, after the 400 ms slide, and re-scrolls the web view to the selected
        // item.
        Handler().postDelayed({
            mBinding.interactWv.scrollPosition(itemSortIndex)
        }, 500)
    }

    /**
     * 设置当前小题
     */
    fun setCurrentItem(itemIndex: Int) {
        // itemIndex indexes the first child's item list. This fits mode "1"; in mode "0" it still
        // reads the first child.
        itemSortIndex = ques.childList!![0].itemList!![itemIndex].itemSortIndex!!
        wvLoadUrl(itemSortIndex)
        //结果界面显示时刷新结果
        if (mBinding.resultView.root.visibility == View.VISIBLE) {
            if(getRealItem()!=null){

            showResultView(getRealItem()!!)
            }
        }
    }

    fun adjustFontSize(){
        if(mBinding.interactWv!=null)
            mBinding.interactWv.setFontSize()
    }

    companion object {
        /**
         * The defaultLoadIndex argument is stored under "loadChildIndex", which initData only
         * writes to the log.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int,childIndex: Int,defaultLoadIndex: Int): Fragment {
            val args = Bundle()
            args.putInt("typeIndex", typeIndex)
            args.putInt("quesIndex", quesIndex)
            args.putInt("childIndex", childIndex)
            args.putInt("loadChildIndex", defaultLoadIndex)
            val bodyLoadingFragment = WebQuesBodyLookingFragment()
            bodyLoadingFragment.arguments = args
            return bodyLoadingFragment
        }
    }
}
