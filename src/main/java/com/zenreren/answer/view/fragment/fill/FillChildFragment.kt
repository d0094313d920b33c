/*
 * Shows one sub-question of a fill-in-the-blank question in an InteractWebView and keeps the
 * highlighted blank in step with taps, EventBus events and calls from the parent. initData reads
 * indices from the arguments, looks the Ques up in ConstantBean.constantExamBean, picks the child,
 * the mode and the first selected blank, then builds the HTML. Once the page loads, the first
 * blank is highlighted and font size and mark flags are applied. itemSortIndex is the shared key
 * of the selected blank: taps, events and jump overwrite it, wvLoadUrl redraws every blank against
 * it, and markQuestion toggles the mark of whichever item it matches.
 */
package com.zenreren.answer.view.fragment.fill

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.zenreren.answer.R
import com.zenreren.answer.component.InteractWebView
import com.zenreren.answer.databinding.EvViewFillBinding
import com.zenreren.answer.helper.answer.FillAnswerDialogFragment
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.FillAnswerEventBean
import com.zenreren.answer.view.base.BaseVMFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FillChildFragment : BaseVMFragment<EvViewFillBinding>() {
    /**
     * Assigned only in initData, and every other method reads it.
     */
    private lateinit var ques: Ques
    private var typeIndex = 0
    private var quesIndex = 0
    private var childIndex = 0      //题目分小题。
    /**
     * Set by the wvLoadUrl helpers to the position of the matched blank, then passed to the answer
     * dialog; getCurrentIndex reports it only outside "0" mode.
     */
    private var currentIndex = 0 //当前点开的小题的index
    private var defaultLoadIndex = 0
    /**
     * Key of the selected blank, compared against either an item's itemSortIndex or its sortIndex,
     * depending on the mode and the child's size.
     */
    private var itemSortIndex: String = ""
    /**
     * Mode copied from the chosen child in initData: "0" or "1" decides how blanks are keyed and
     * redrawn.
     */
    private var sortIndexType = "0"

    companion object {
        /**
         * The value stored under "loadChildIndex" is only logged by initData; the blank selected
         * at start comes from the child's currentLoadItemIndex instead.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, childIndex: Int, defaultLoadIndex: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("childIndex", childIndex)
            bundle.putInt("loadChildIndex", defaultLoadIndex)
            return FillChildFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun initView(view: View) {
        // Paired with the unregister in onDestroyView so events reach onMessageEventMainThread
        // only while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.ev_view_fill
    }

    override fun initData() {
        // With no exam loaded, nothing is read or rendered.
        val constantExamBean = ConstantBean.constantExamBean ?: return
        val typelist = constantExamBean.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        childIndex = requireArguments().getInt("childIndex")

        Log.e("填空题", "loadChildIndex:" + requireArguments().getInt("loadChildIndex") + "childIndex:" + childIndex)
        ques = typelist!![typeIndex].quesList!![quesIndex]
        // When the argument child is in mode "1", the question's currentLoadChildIndex replaces
        // childIndex. For example, argument 0 with currentLoadChildIndex 2 makes all later reads
        // use child 2.
        if (ques.childList!![childIndex].sortIndexType!! == "1") {
            childIndex = ques.currentLoadChildIndex
            Log.e("填空题1", "1018:" + childIndex)
        } else {
            Log.e("填空题2", "1018:" + childIndex)
        }

        defaultLoadIndex = ques.childList!![childIndex].currentLoadItemIndex
        itemSortIndex = ques.childList!![childIndex].itemList!![defaultLoadIndex].itemSortIndex!!
        // Read after the possible switch, so the mode belongs to the child actually shown.
        sortIndexType = ques.childList!![childIndex].sortIndexType!!

        setInteractWebView()
    }

    //加载html
    private fun setInteractWebView() {
        var html: String
        // In mode "0" (except typeNo "g"), the ask is wrapped in a tq-p paragraph if needed, then
        // a hidden flag div and the number are inserted after the first ">". For example,
        // sortIndex "3" and ask "abc" give the div with id znbkflag3 followed by "3. abc".
        // initMark and markQuestion later target that id.
        if (sortIndexType == "0" && ques.typeNo != "g") {
            val sortIndex = ques.childList!![childIndex].itemList?.get(0)?.sortIndex
            html = ques.childList!![childIndex].childAsk!!
            html = if (!html.contains("<P class=tq-p>")) {
                "<P class=tq-p>$html</p>"
            } else html
            html = html.replaceFirst(">", "><div id=\"znbkflag" + sortIndex + "\" style=\"display:none\" class=\"znbkflag\"></div>" + sortIndex + ". ")
        } else if (ques.typeNo == "g") {
            // For typeNo "g", only a "sortIndex. " prefix is added, with no flag div.
            html = ques.childList!![childIndex].itemList?.get(0)?.sortIndex + ". " + ques.childList!![childIndex].childAsk!!
        } else {
            html = ques.childList!![childIndex].childAsk!!
        }

        mBinding.apply {
            interactWv.setIsIndentation(ques.childList!![childIndex].isIndentChildAsk)
            // Touch interception is disabled only in mode "0".
            interactWv.setDisableInterceptTouch(sortIndexType == "0")
            interactWv.initWebView(requireActivity(), html, object : InteractWebView.Callback {
                // Runs after the page has loaded: it highlights the initial blank, then applies
                // font size and mark flags.
                override fun finishCallback() {
                    interactWv.showOrHideAnalysisButton(0)
                    Log.e("填空题1", "itemSortIndex===:" + itemSortIndex)
                    wvLoadUrl(itemSortIndex)
                    adjustFontSize()
                    initMark()
                }

                // The tapped blank's key is stored and the blanks are redrawn before the dialog
                // opens, because wvLoadUrl is what sets the currentIndex that showTest passes on.
                override fun clickCallback(position: String) {
                    itemSortIndex = position
                    wvLoadUrl(itemSortIndex)
                    showTest()
                }
            })
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    //加载img
    private fun wvLoadUrl(position: String = "-1") {
        // Scrolls to the key, then redraws each blank with the selected flag true only where its
        // key equals position.
        mBinding.interactWv.scrollPosition(position)

        if (sortIndexType == "0") {
            //默认sortIndexType=0;
            if (ques.childList!!.size > 1) {
                dealMoreFill(position)
            } else {//一小题多空
                dealOneFill(position)
            }
        } else if (sortIndexType == "1") {     //一小问多空
            // In mode "1", only the shown child's items are drawn, and currentIndex becomes the
            // matched item's position in that list.
            var i = 0
            for (item in ques.childList!![childIndex].itemList!!) {
                mBinding.interactWv.loadUrl(item, position == item.itemSortIndex.toString())
                if (position == item.itemSortIndex.toString())//点击了
                    currentIndex = i
                i++
            }
        }

    }

    /**
     * Multi-item children match by itemSortIndex and set currentIndex to the item's index. A
     * single-item child is redrawn through a copy and sets currentIndex to the child's index,
     * which is 0 when there is one child.
     */
    private fun dealOneFill(position: String) {
        for ((i, childBean) in ques.childList!!.withIndex()) {
            if (childBean.itemList!!.size > 1) {
                for ((index, item) in childBean.itemList!!.withIndex()) {
                    mBinding.interactWv.loadUrl(item, position == item.itemSortIndex.toString())
                    if (position == item.itemSortIndex.toString())//点击了
                        currentIndex = index
                }
            } else {//一小题一空  重新组合一下
                // The copy carries only the answer, expected answer, key and score rate into
                // loadUrl.
                val item = Item()
                item.stuAnswer = childBean.itemList!![0].stuAnswer
                item.itemAnswer = childBean.itemList!![0].itemAnswer
                item.itemSortIndex = childBean.itemList!![0].itemSortIndex
                item.scoreRate = childBean.itemList!![0].scoreRate
                mBinding.interactWv.loadUrl(item, position == childBean.itemList!![0].itemSortIndex)
                if (position == childBean.itemList!![0].itemSortIndex)//点击了
                    currentIndex = i
            }
        }
    }

    /**
     * Several children: single-item children are keyed by their item's sortIndex rather than
     * itemSortIndex. This matches the znbkflag ids and the sortIndex branch of getItemSortIndex.
     */
    private fun dealMoreFill(position: String) {
        for (childBean in ques.childList!!) {//一小题多空
            if (childBean.itemList!!.size > 1) {
                for ((index, item) in childBean.itemList!!.withIndex()) {
                    // All children are scanned, so if several items match, currentIndex holds the
                    // index of the last match.
                    mBinding.interactWv.loadUrl(item, position == item.itemSortIndex.toString())
                    if (position == item.itemSortIndex.toString())//点击了
                        currentIndex = index
                }
            } else {//一小题一空  重新组合一下
                val item = Item()
                item.stuAnswer = childBean.itemList!![0].stuAnswer
                item.itemAnswer = childBean.itemList!![0].itemAnswer
                item.itemSortIndex = childBean.itemList!![0].sortIndex
                item.scoreRate = childBean.itemList!![0].scoreRate
                mBinding.interactWv.loadUrl(item, position == childBean.itemList!![0].sortIndex)
                if (position == childBean.itemList!![0].sortIndex)//点击了
                    // A match on a single-item child always sets currentIndex to 0.
                    currentIndex = 0
            }
        }
    }

    private fun showTest() {
        // requireParentFragment throws if this fragment is not hosted inside another fragment.
        FillAnswerDialogFragment.launchFillAnswerDialog(
                requireParentFragment(), typeIndex, quesIndex,
                childIndex, currentIndex
        )
    }

    /*
         上拉，下拉切换题目时和键盘混合手写切换题目
         * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventMainThread(bean: FillAnswerEventBean) {
        Log.e("听力题", "进来啦")
        // Events for other question types are ignored.
        if (typeIndex == bean.typeIndex) {
            if (sortIndexType == "0") {
                // For genreID "N", only a matching childIndex is required and the plain itemIndex
                // lookup is used.
                if (ques.genreID == "N") {
                    when (childIndex) {
                        bean.childIndex -> {
                            getItemSortIndex(bean.itemIndex)
                            wvLoadUrl(itemSortIndex)
                            Log.e("听力题", "进来啦" + itemSortIndex)
                        }
                    }
                } else {  //一小题多空
                    when (childIndex) {
                        // For other genres, quesIndex must also equal the event's lastQuesIndex,
                        // and the lookup that takes the whole event is used.
                        bean.childIndex -> when (quesIndex) {
                            bean.lastQuesIndex -> {
                                getItemSortIndex(bean)
                                wvLoadUrl(itemSortIndex)
                            }
                        }
                    }
                    Log.e("听力题", "进来啦" + itemSortIndex)
                }
            } else if (sortIndexType == "1") //一小问多空
                // In mode "1", the match is on quesIndex against the event's quesIndex rather than
                // on childIndex.
                when (quesIndex) {

                    bean.quesIndex -> {
                        getItemSortIndex(bean.itemIndex)
                        wvLoadUrl(itemSortIndex)
                    }
                }
        }
        Log.e("填空题2", "itemSortIndex:" + itemSortIndex)

    }

    //根据当前index得到键盘需要的sortIndex
    private fun getItemSortIndex(index: Int) {
        // Mirrors the keys wvLoadUrl draws with. With several children and a single-item child,
        // index is ignored and item 0's sortIndex is used. For example, 3 children where child 1
        // has one item with sortIndex "5" gives "5". Otherwise itemSortIndex at index is used.
        if (sortIndexType == "0") { //一小题一空或多空
            itemSortIndex = if (ques.childList!!.size > 1)
                if (ques.childList!![childIndex].itemList!!.size > 1)
                    ques.childList!![childIndex].itemList!![index].itemSortIndex!!
                else ques.childList!![childIndex].itemList!![0].sortIndex!!
            else ques.childList!![childIndex].itemList!![index].itemSortIndex!!
        } else if (sortIndexType == "1") {
            itemSortIndex = ques.childList!![childIndex].itemList!![index].itemSortIndex!!
        }
    }

    private fun getItemSortIndex(childIndex: Int, itemIndex: Int) {
        if (sortIndexType == "0") { //一小题一空或多空
            itemSortIndex = if (ques.childList!!.size > 1)
                if (ques.childList!![childIndex].itemList!!.size > 1) ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex!!
                else ques.childList!![childIndex].itemList!![0].sortIndex!!
            else ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex!!
        } else if (sortIndexType == "1") {  //一小问多空sortIndexType==1
            itemSortIndex = ques.childList!![childIndex].itemList!![itemIndex].itemSortIndex!!
        }
    }

    /**
     * Same as the index version, except that with a single child an out-of-range itemIndex falls
     * back to item 0. For example, 2 items with itemIndex 4 selects item 0.
     */
    private fun getItemSortIndex(bean: FillAnswerEventBean) {
        if (sortIndexType == "0") {
            itemSortIndex = if (ques.childList!!.size > 1)
                if (ques.childList!![childIndex].itemList!!.size > 1) ques.childList!![childIndex].itemList!![bean.itemIndex].itemSortIndex!!
                else ques.childList!![childIndex].itemList!![0].sortIndex!!
            else if (ques.childList!![childIndex].itemList!!.size > bean.itemIndex) {
                ques.childList!![childIndex].itemList!![bean.itemIndex].itemSortIndex!!
            } else
                ques.childList!![childIndex].itemList!![0].itemSortIndex!!
        } else if (sortIndexType == "1") {
            itemSortIndex = ques.childList!![childIndex].itemList!![bean.itemIndex].itemSortIndex!!
        }
    }


    /**
     * 键盘显示状态变化后，延迟滚动到当前空的位置
     */
    fun updateKeyboardShowState(isShow: Boolean) {
        // Waits 300 ms before scrolling to the selected blank, letting the keyboard change its
        // layout first.
        Handler().postDelayed({
            mBinding.interactWv.scrollPosition(itemSortIndex)
        }, 300)
    }

    //上拉，下拉刷新或调整键盘index的跳转页面实现小题和空算法
    fun jump(chlidIndex: Int, itemIndex: Int) {
        // Resolves the key against the current childIndex field, then redraws.
        getItemSortIndex(itemIndex)
        wvLoadUrl(itemSortIndex)
    }

    //获取当前小空的index
    fun getCurrentIndex(): Int {
        // Mode "0" always reports 0.
        return if (sortIndexType == "0") 0 else currentIndex
    }

    /**
     * 设置字体大小，调节控件大小
     */
    fun adjustFontSize() {
        if (mBinding.interactWv != null)
            mBinding.interactWv.setFontSize()
    }

    /**
     * 初始化标记图标
     */
    fun initMark() {
        // Each flag div is shown as 1 or 0 from itemMark; a null sortIndex targets the id
        // "znbkflag" alone.
        ques.childList!!.forEach { childBean ->
            childBean.itemList!!.forEach { itemBean ->
                mBinding.interactWv.showFlag("znbkflag" + (itemBean.sortIndex
                        ?: ""), if (itemBean.itemMark) 1 else 0)
            }
        }
    }

    /**
     * 标记题目
     */
    fun markQuestion() {
        // Items match by itemSortIndex, or, in multi-child mode "0", single-item children match by
        // sortIndex. Each match has its itemMark flipped, and mark records the new state. With no
        // match, "znbkflag0" is sent with 0.
        var sortIndex = "0"
        var mark = 0
        ques.childList!!.forEach { childBean ->
            childBean.itemList!!.forEach { itemBean ->
                if (itemBean.itemSortIndex == itemSortIndex || (sortIndexType == "0" && ques.childList!!.size > 1 && childBean.itemList!!.size == 1 && itemBean.sortIndex == itemSortIndex)) {
                    sortIndex = itemBean.sortIndex ?: ""
                    mark = if (itemBean.itemMark) 0 else 1
                    itemBean.itemMark = !itemBean.itemMark
                }
            }
        }
        // Only the last match's flag is redrawn.
        mBinding.interactWv.showFlag("znbkflag" + sortIndex, mark)
    }
}
