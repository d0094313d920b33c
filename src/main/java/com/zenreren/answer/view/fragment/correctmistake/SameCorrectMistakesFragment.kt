/*
 * Shows one question from a list of questions as a flow of word tokens, lets the student tap a
 * token to pick a correction from a popup menu, and records each answer on the token's TextInfo
 * and in the question's item list. onCreate copies areas, tokens and answer infos out of the
 * chosen Ques; onViewCreated binds the tokens and installs the tap handler, which builds
 * popupMenuItemList and shows PopupList. The menu choice returns through onPopupListClick to
 * operateAnswer, which changes state directly or opens NewEditInputView, whose close callback
 * stores the typed text. After every change insertStuAnswer rebuilds the item answers from
 * askList, and tvMap tracks the drawn overlays so they can be removed.
 */
package com.zenreren.answer.view.fragment.correctmistake

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvFmtGctPracticeBinding
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.ModelAnswerInfo
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.util.DensityUtils
import com.zenreren.answer.util.DpUtils
import com.zenreren.answer.util.EditTextInputUtil
import com.zenreren.answer.util.FormatUtil
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.util.InputManager
import com.zenreren.answer.util.SoftInputUtils
import com.zenreren.answer.util.ToastTool
import com.zenreren.answer.view.adapter.CorrectMistakesTextAdapter
import com.zenreren.answer.view.base.BaseBindingFragment
import com.zenreren.answer.widget.DrawView
import com.zenreren.answer.widget.NewEditInputView
import com.zenreren.answer.widget.PopupList

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * As the PopupList listener, the fragment receives the chosen menu index in onPopupListClick and
 * the popup's dismissal in dismissPopupList.
 */
class SameCorrectMistakesFragment() : BaseBindingFragment<EvFmtGctPracticeBinding>(), PopupList.PopupListListener {
    // The questions and index travel in the arguments, so the fragment the framework recreates
    // after rotation or process death, through the no-argument constructor, reads them back. A
    // fragment built here answers into the questions it was given.
    constructor(activity: AppCompatActivity, sameQuesDetail: List<Ques>, index_A: Int) : this() {
        // Both keys are read back lazily below, so they must be written before sameQuesDetail or
        // index_A is first used in onCreate.
        arguments = Bundle().apply { putString("sameQuesDetail", Gson().toJson(sameQuesDetail)); putInt("index_A", index_A) }
        givenQuesDetail = sameQuesDetail
    }

    private var givenQuesDetail: List<Ques>? = null
    val sameQuesDetail: List<Ques> by lazy {
        // Evaluated once, on first access in onCreate. The JSON branch builds new Ques objects for
        // each recreated instance. requireArguments throws IllegalStateException if the fragment
        // has no arguments.
        givenQuesDetail ?: Gson().fromJson(requireArguments().getString("sameQuesDetail"), Array<Ques>::class.java).toList()
    }
    /**
     * Re-read from the arguments on every access; Bundle.getInt yields 0 if the key is absent.
     */
    val index_A: Int get() = requireArguments().getInt("index_A")

    /**
     * GenreType and GenreID are parsed in initAnswerData. They are compared against fixed pairs
     * throughout to choose per-area behaviour and whether the extra "无错" menu entry appears.
     */
    private var GenreType = 0
    private var GenreID = 0
    /**
     * Used only by the layout listener to turn the visible frame's bottom into a keyboard height.
     */
    private val screenHeight: Int by lazy { DensityUtils.getScreenHeight(requireContext()) }
    lateinit var inputManager: InputManager
    private lateinit var adapter: CorrectMistakesTextAdapter
    lateinit var inputPopupWindow: NewEditInputView
    /**
     * Set to true when a menu choice opens the edit dialog, so dismissPopupList leaves the tapped
     * token highlighted; the dialog's close callback clears the highlight instead. Reset on every
     * dismiss.
     */
    private var remaindStyle = false
    /**
     * Rebuilt on every tap. operateAnswer looks up the clicked menu index in this list, so it must
     * still hold the list built for that tap.
     */
    private val popupMenuItemList: ArrayList<String> = ArrayList()
    /**
     * Answer overlays (DrawView) added to flLayout, keyed by token position. Removing an answer
     * removes both the view and the key; drawAnswer puts the new overlay under the same key.
     */
    private val tvMap = SparseArray<View>()
    /**
     * Distinct first fields of the correct answers, filled once in initAnswerData.
     */
    private val itemAnswer = ArrayList<String>()
    /**
     * Answered tokens in the order they were answered. insertStuAnswer reads it, and the tap
     * handler compares its size with answerInfoList.size to cap the number of answers.
     */
    val askList = ArrayList<TextInfo>()
    /**
     * currentRalY is the y of the token being edited. lastRalY is the y the scroll view last
     * scrolled for, so the layout listener scrolls once per token rather than on every layout
     * pass.
     */
    private var lastRalY = 0
    private var currentRalY = 0
    private var questContent = ""
    private val textInfoList: MutableList<TextInfo> = mutableListOf()
    private var answerInfoList: MutableList<ModelAnswerInfo> = mutableListOf()
    /**
     * Position of the last tapped token; dismissPopupList uses it to find the view whose highlight
     * it clears.
     */
    private var currentOperateIndex: Int = -1
    /**
     * Each area's answerArea is an inclusive "start-end" range of token indexes, read with
     * split("-"). For example, "3-7" covers indexes 3 through 7.
     */
    private val answerArea: MutableList<ModelAnswerArea> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so textInfoList and answerArea are already filled when the
        // adapter and area markers are built.
        initAnswerData()
    }

    /**
     * Copies the chosen question's answer areas, tokens and answer infos into this fragment's
     * lists and resets the first child's item answers. Every !! here throws NullPointerException
     * if the question lacks that list.
     */
    private fun initAnswerData() {
        GenreType = sameQuesDetail[index_A].genreType!!.toInt()
        GenreID = sameQuesDetail[index_A].genreID!!.toInt()
        // Stays 0, so only the first child's itemList is used, the same one insertStuAnswer writes
        // into.
        var index = 0
        val modelAnswerAreaList = sameQuesDetail[index_A].modelAnswerAreaList!!
        for (i in 0 until modelAnswerAreaList.size) {
            answerArea.add(modelAnswerAreaList[i])
        }
        textInfoList.addAll(sameQuesDetail[index_A].modelTextInfoList!!)
        answerInfoList.addAll(sameQuesDetail[index_A].modelAnswerInfoList!!)
        val itemList = sameQuesDetail[index_A].childList!![index].itemList!!
        // 初始化答题数据
        for (i in 0 until answerInfoList.size) {
            // itemList is indexed by answer-info position, so it needs at least as many items as
            // answerInfoList has entries, or this throws IndexOutOfBoundsException.
            val item = itemList[i]
            item.stuAnswer = ""
            // The answer holds alternatives separated by "$|", each with fields separated by "*|".
            // Kotlin's split(String) treats these literally, not as regex. For example,
            // "5*|1$|6*|0" yields the first fields "5" and "6".
            val quesAnswer = answerInfoList[i].answer!!.split("$|")
            for (answer in quesAnswer) {
                val quesAnswerList = answer.split("*|")
                val quesAns = quesAnswerList[0]
                if (!itemAnswer.contains(quesAns)) {
                    itemAnswer.add(quesAns)
                }
            }
        }
        // 如果正确答案没有@符号需特殊处理
        for (i in itemList.indices) {
            val item = itemList[i]
            // An item answer without "@" gets its answer info's answer and "@|" prepended. For
            // example, answer "5*|1" with itemAnswer "x" becomes "5*|1@|x". Any such item needs an
            // answer info at the same index.
            if (!item.itemAnswer!!.contains("@")) {
                item.itemAnswer = answerInfoList[i].answer + "@|" + item.itemAnswer
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置题目文字索引
        val quesIndexText = sameQuesDetail[index_A].quesIndexText!!
        // A non-empty index text is rendered as HTML. Otherwise the leader is made INVISIBLE,
        // which keeps its layout space, rather than GONE.
        if (0 < quesIndexText.length) {
            binding.tvLeader.text = HtmlUtils.setText(sameQuesDetail[index_A].quesIndexText!!)
            binding.tvLeader.visibility = View.VISIBLE
        } else {
            binding.tvLeader.visibility = View.INVISIBLE
        }
        // 输入框管理类
        inputManager = InputManager(context)
        // 初始化文字列表View
        adapter = CorrectMistakesTextAdapter(0, requireContext(), textInfoList,answerArea)
        binding.fl.adapter = adapter
        // 绘制答案区域
        if (answerArea.size > 1) {
            for (i in textInfoList.indices) {
                drawArea(i)
            }
        }
        // 监听键盘弹出状态
        requireActivity().window.decorView.viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener)
        // Checks the tapped token in order: punctuation is ignored, tokens outside every area are
        // ignored unless GenreType is 3, and the answer cap is enforced. Only then does it
        // highlight the token and open the menu.
        binding.fl.setOnItemClickListener { position, view ->
            inputManager.hideALlSoftInput()
            val item = textInfoList[position]
            // A token is skipped when it contains any of these characters and is at most 2
            // characters long. For example, "," and "a," are ignored, but "don't" is not.
            val pattern = Pattern.compile("[\"'.,...:!?;—-]")
            val matcher =
                pattern.matcher(item.text)
            // 情况1：符号直接忽略掉不作处理
            if (matcher.find() && item.text.length <= 2) return@setOnItemClickListener
            // 情况2：判断当前item是否是答案所属区域,若不是答案区域，不允许答题
            var result = false
            // Each area is tested against its inclusive range. With GenreType 3 this test is
            // skipped, so every non-punctuation token can be answered.
            if (GenreType != 3) {
                for (area in answerArea) {
                    if (area.answerArea!!.split("-")[0].toInt() <= item.index && item.index <= area.answerArea!!.split(
                            "-"
                        )[1].toInt()
                    ) {
                        result = true
                    }
                }
                if (!result) return@setOnItemClickListener
            }
            // 情况3：判断当前所有答题是否全部答完
            if (GenreID == 48 && GenreType == 2 || GenreID == 46 && GenreType == 2 || item.stuType != -1 || askList.size < answerInfoList.size
                // 即使有答案也允许重新答题
            ) {
                currentOperateIndex = position
                // 保存布局中的位置信息
                val loc = IntArray(2)
                // getLocationInWindow gives window coordinates. The popup x is the token's
                // horizontal centre, moved right by 8dp when the token starts an area and there
                // are several areas, which are the tokens drawArea marks.
                view.getLocationInWindow(loc)
                // 初始化答题
                setPopupMenuData(position, item.stuType)
                var isAdd = false
                for (area in answerArea) {
                    if (item.index == area.answerArea!!.split("-")[0].toInt() && answerArea.size > 1) {
                        isAdd = true
                    }
                }
                val x =
                    if (isAdd) loc[0] + view.width / 2 + DpUtils.dip2px(requireContext(), 8f) else loc[0] + view.width / 2
                // The popup y is one token height above the token's top. item.y stores the token's
                // top (y + height equals loc[1]), which showEditInputPopupWindow later copies into
                // currentRalY.
                val y = loc[1] - view.height
                item.x = x
                item.y = y + view.height
                // 设置View被选中的背景
                view.findViewById<TextView>(R.id.tv_text).setBackgroundColor(Color.parseColor("#330099ff"))
                showPopupMenuWindow(position, x, y)
            } else {
                ToastTool.showWithClick(
                    requireContext(),
                    "最多有" + answerInfoList.size + "处错误"
                )
            }
        }
    }

    /**
     *  显示各种操作
     *  根据当前operateType获取windowItems
     *  -1 未答题 0 删除 1 修改 2 前增 3 后增 4 无错
     */
    private fun setPopupMenuData(position: Int, operateType: Int) {
        // Entries are added in a fixed order because operateAnswer stores the clicked index as a
        // type. In the unanswered list, "删除", "修改", "前增" and "后增" sit at indexes 0 to 3, matching
        // stuType codes 0 to 3.
        popupMenuItemList.clear()
        when (operateType) {
            -1 -> {
                // For the two GenreID/GenreType pairs, getAnswerType checks the whole area. So an
                // unanswered token in an area already marked "无错" (type 4) is offered only "取消".
                if (getAnswerType(position) == 4) {
                    popupMenuItemList.add("取消")
                } else {
                    popupMenuItemList.add("删除")
                    popupMenuItemList.add("修改")
                    popupMenuItemList.add("前增")
                    popupMenuItemList.add("后增")
                    // 错误订正同时显示无错
                    if (GenreID == 48 && GenreType == 2 || GenreID == 49 && GenreType == 5) popupMenuItemList.add(
                        "无错"
                    )
                }
            }
            0 -> popupMenuItemList.add("取消")
            // Modify, insert-before and insert-after answers can be cancelled or edited. Delete
            // and no-error answers can only be cancelled.
            1, 2, 3 -> {
                popupMenuItemList.add("取消")
                popupMenuItemList.add("编辑")
            }
            4 -> popupMenuItemList.add("取消")
        }
    }

    /**
     * 绘制答案区域的序号标识
     */
    private fun drawArea(position: Int) {
        // For each area starting at this token, adds a marker labelled with an item's
        // itemSortIndex. It uses item 0 when there is only one item, and otherwise the item at the
        // area's own index, so the items must be at least as many as the areas.
        for (i in answerArea.indices) {
            if (answerArea[i].answerArea!!.split("-")[0].toInt() == textInfoList[position].index) {
                val child = binding.fl.getChildAt(position)
                val itemAnswer: String
                itemAnswer = if (sameQuesDetail[index_A].childList!![0].itemList!!.size <= 1) {
                    sameQuesDetail[index_A].childList!![0].itemList!![0].itemSortIndex!!
                } else {
                    sameQuesDetail[index_A].childList!![0].itemList!![i].itemSortIndex!!
                }
                val drawView =
                    DrawView(
                        false,
                        false,
                        child,
                        itemAnswer,
                        "",
                        -1,
                        1,
                        requireContext()
                    )
                binding.flLayout.addView(drawView)
            }
        }
    }

    /**
     * 显示答题操作菜单
     */
    private fun showPopupMenuWindow(position: Int, x: Int, y: Int) {
        // A new PopupList is created on every tap. Passing this as the listener sends the menu
        // click back to onPopupListClick with the token position given here.
        val popupWin = PopupList(requireContext())
        popupWin.showPopupListWindow(binding.flLayout, position, x, y, popupMenuItemList, this)
    }

    override fun onPopupListClick(contextView: View, contextPosition: Int, position: Int) {
        // contextPosition is the token position passed to showPopupListWindow; position is the
        // index of the menu entry clicked.
        operateAnswer(contextPosition, position)
    }

    override fun showPopupList(adapterView: View, contextView: View, contextPosition: Int): Boolean {
        // Always true.
        return true
    }


    /**
     * 操作答案
     */
    private fun operateAnswer(position: Int, operateType: Int) {
        // First finds the inclusive bounds of the area containing the token; if several areas
        // match, the last one wins. start and end stay -1 if no area contains it. Then dispatches
        // on the clicked entry's label, because the same index means different operations in
        // different menu lists.
        val textInfo = textInfoList[position]
        val child = binding.fl.getChildAt(position)
        val textView = child.findViewById<TextView>(R.id.tv_text)
        var getPositon: Int
        getPositon = 0
        var start = -1
        var end = -1
        for (area in answerArea) {
            if (area.answerArea!!.split("-")[0].toInt() <= textInfoList[position].index && textInfoList[position].index <= area.answerArea!!.split(
                    "-"
                )[1].toInt()
            ) {
                start = area.answerArea!!.split("-")[0].toInt()
                end = area.answerArea!!.split("-")[1].toInt()
            }
        }
        when (popupMenuItemList[operateType]) {
            "删除" -> {
                // For the two GenreID/GenreType pairs with exactly one answer info, any answer
                // already in this area (found by getAnswerPosition) is cleared first, so the area
                // keeps a single answer. With more answer infos nothing is cleared.
                if (GenreID == 48 && GenreType == 2 || GenreID == 46 && GenreType == 2) { // 错误订正
                    if (hasAnswer(position)) {
                        if (answerInfoList.size != 1) {
                        } else {
                            getPositon = getAnswerPosition(position)
                            val anwserView = tvMap[getPositon]
                            askList.remove(textInfoList[getPositon])
                            binding.flLayout.removeView(anwserView)
                            tvMap.remove(getPositon)
                            textInfoList[getPositon].stuType = -1
                            textInfoList[getPositon].stuAnswer = ""
                            textInfoList[getPositon].digitalAnswer = ""
                        }
                    }
                }
                textView.setBackgroundColor(Color.TRANSPARENT)
                // operateType is the menu index, which for "删除" is 0 and so is also the delete
                // type code.
                textInfo.stuType = operateType
                textInfo.stuAnswer = ""
                // The token's encoded answer, which insertStuAnswer copies into the item list, is
                // built by FormatUtil from the token's position and the whole token list.
                val itemStr = FormatUtil.toStr(position, textInfoList)
                val digitalItemStr = FormatUtil.toArr(textInfo, itemStr)
                textInfo.digitalAnswer = digitalItemStr
                askList.add(textInfo)
                insertStuAnswer(askList)
                // An empty view list tells drawAnswer to anchor the overlay on this token alone.
                drawAnswer(position, textInfo, child, ArrayList<View>())

            }
            "取消" -> {
                // 取消之后变成无答案
                deleteAnswer(start, end, position)
            }
            "编辑" -> {
                // 编辑时沿用当前答案类型
                showEditInputPopupWindow(position, textInfo.stuType, textInfo.stuAnswer)
                // Keeps the highlight while the edit dialog is open; the dialog's close callback
                // clears it.
                remaindStyle = true
            }
            "修改" -> {
                // For "修改", "前增" and "后增" the menu index (1, 2 or 3) is passed as the answer type,
                // and showEditInputPopupWindow maps it to "edit", "front" or "back".
                showEditInputPopupWindow(position, operateType, textInfo.stuAnswer)
                remaindStyle = true
            }
            "前增" -> {
                showEditInputPopupWindow(position, operateType, textInfo.stuAnswer)
                remaindStyle = true
            }
            "后增" -> {
                showEditInputPopupWindow(position, operateType, textInfo.stuAnswer)
                remaindStyle = true
            }
            "无错" -> {
                // 选择了无错，如果当前有答案，删除原有答案，所有区域显示无错
                val tArr: MutableList<View> = ArrayList()
                // Clears every existing answer and overlay for tokens inside the area's range, and
                // collects each such token's view. The no-error overlay then spans all of them,
                // and the answer is stored on the tapped token only.
                for ((i, item) in textInfoList.withIndex()) {
                    if (start <= item.index && item.index <= end) {
                        if (textInfoList[i].stuType != -1) {
                            // 清空所有答案
                            askList.remove(textInfoList[i])
                            textInfoList[i].stuType = -1
                            textInfoList[i].stuAnswer = ""
                            textInfoList[i].digitalAnswer = ""
                            val anwserView = tvMap[i]
                            binding.flLayout.removeView(anwserView)
                            tvMap.remove(i)
                        }
                        val tView = binding.fl.getChildAt(i)
                        tArr.add(tView)
                    }
                }
                // 设置为无错
                textView.setBackgroundColor(Color.TRANSPARENT)
                textInfo.stuType = 4
                val stuAnswer = StringBuilder()
                // The encoded answer names the whole range when the area has more than one token,
                // otherwise only its start. For example, area "3-7" gives "3-7*|4*|@|√", and a
                // one-token area "5-5" gives "5*|4*|@|√".
                if (tArr.size > 1) {
                    stuAnswer.append(start).append("-").append(end)
                } else {
                    stuAnswer.append(start)
                }
                stuAnswer.append("*|4*|@|√")
                textInfo.stuAnswer = stuAnswer.toString()
                // digitalAnswer is built the same way, so both fields hold the same string.
                val digitalAnswer = StringBuilder()
                if (tArr.size > 1) {
                    digitalAnswer.append(start).append("-").append(end)
                } else {
                    digitalAnswer.append(start)
                }
                digitalAnswer.append("*|4*|@|√")
                textInfo.digitalAnswer = digitalAnswer.toString()
                askList.add(textInfo)
                insertStuAnswer(askList)
                drawAnswer(position, textInfo, child, tArr)

            }
        }
    }

    /**
     * 编辑输入框
     */
    private fun showEditInputPopupWindow(
        position: Int,
        answerType: Int,
        text: String
    ) {
        // Type 1 maps to "edit" and type 2 to "front"; any other value, including 3, maps to
        // "back".
        val inputType = if (answerType == 1) "edit" else if (answerType == 2) "front" else "back"
        inputPopupWindow = NewEditInputView(inputType, requireContext())
        val textInfo = textInfoList[position]
        val child = binding.fl.getChildAt(position)
        // Set before the dialog opens so the layout listener, which runs when the keyboard
        // appears, scrolls for this token.
        currentRalY = textInfo.y
        inputPopupWindow.showNow(requireActivity().supportFragmentManager, "")
        inputPopupWindow.binding.edt.requestFocus()

        // The field is prefilled with the current answer (empty for a fresh token) and the cursor
        // placed at its end.
        inputPopupWindow.binding.edt.setText(text)
        EditTextInputUtil.disableCopyAndPaste(inputPopupWindow.binding.edt)
        SoftInputUtils.setEditTextInputSpace(inputPopupWindow.binding.edt)

        inputPopupWindow.binding.edt.setSelection(text.length)
        // Handler() binds to the calling thread's looper, here the main thread. The soft keyboard
        // is requested 10 ms after the dialog is shown.
        Handler().postDelayed(Runnable { inputManager.showSoftInput() }, 10L)
        // On close: removes the token's highlight, hides the keyboard and trims the typed text. A
        // non-empty result replaces any earlier answer for the token, or for its area under the
        // two pairs, and is then stored and drawn.
        inputPopupWindow.setStateListener(object : NewEditInputView.StateListener {
            override fun close() {
                val tView = child.findViewById<TextView>(R.id.tv_text)
                tView.setBackgroundColor(Color.TRANSPARENT)
                dismissAnimation()
                Handler(Looper.getMainLooper()).post { inputManager.hideALlSoftInput() }
                val s = inputPopupWindow.binding.edt.text.toString()
                // Trims leading and then trailing characters whose code is at most a space, which
                // is the same as trim { it <= ' ' }. For example, "  abc \n" becomes "abc". For
                // empty or all-blank text, the start index passes the end and the result is empty,
                // so nothing is recorded.
                var startIndex = 0
                var endIndex = s.length - 1
                var bt = false
                while (startIndex <= endIndex) {
                    val currentChar = if (bt) s[endIndex] else s[startIndex]
                    if (!bt) {
                        if (currentChar.code <= ' '.code) {
                            startIndex++
                        } else {
                            bt = true
                        }
                    } else {
                        if (currentChar.code <= ' '.code) {
                            endIndex--
                        } else {
                            break
                        }
                    }
                }
                val answerText = s.subSequence(startIndex, endIndex + 1).toString()
                if (answerText.isNotEmpty()) {
                    // 如果前面已经答完，只需要覆盖掉前面的答案即可,删除之前的答案
                    if (GenreID == 48 && GenreType == 2 || GenreID == 46 && GenreType == 2) {
                        if (hasAnswer(position)) {
                            if (answerInfoList.size != 1) {
                            } else {
                                val getPositon = getAnswerPosition(position)
                                val anwserView = tvMap[getPositon]
                                askList.remove(textInfoList[getPositon])
                                binding.flLayout.removeView(anwserView)
                                tvMap.remove(getPositon)
                                textInfoList[getPositon].stuType = -1
                                textInfoList[getPositon].stuAnswer = ""
                                textInfoList[getPositon].digitalAnswer = ""
                            }
                        }
                    } else {
                        if (hasAnswer(position)) {
                            if (answerInfoList.size != 1) {
                            } else {
                                val anwserView = tvMap[position]
                                askList.remove(textInfo)
                                binding.flLayout.removeView(anwserView)
                                tvMap.remove(position)
                            }
                        }
                    }
                    // Re-editing an answered token drops its old askList entry and overlay, so the
                    // new answer replaces it instead of adding a second overlay.
                    if (textInfo.stuType != -1) {
                        askList.remove(textInfo)
                        binding.flLayout.removeView(tvMap[position])
                        tvMap.remove(position)
                    }
                    textInfo.stuAnswer = answerText
                    // The type comes from the dialog's iv3rd tag at close time, not from
                    // answerType: "edit" gives 1, "front" gives 2, and anything else gives 3.
                    textInfo.stuType =
                        if (inputPopupWindow.binding.iv3rd.tag == "edit") 1 else if (inputPopupWindow.binding.iv3rd.tag == "front") 2 else 3
                    val itemStr = FormatUtil.toStr(position, textInfoList)
                    val digitalItemStr = FormatUtil.toArr(textInfo, itemStr)
                    textInfo.digitalAnswer = digitalItemStr
                    askList.add(textInfo)
                    insertStuAnswer(askList)
                    drawAnswer(position, textInfo, child, ArrayList<View>())
                }
            }
        })
        // Enter or the IME Done action hides the keyboard and dismisses the dialog, and the event
        // is consumed by returning true.
        inputPopupWindow.binding.edt.setOnEditorActionListener(TextView.OnEditorActionListener { textView, i, keyEvent ->
            if (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER || i == EditorInfo.IME_ACTION_DONE) {
                inputManager.hideKeyboard()
                inputPopupWindow.dismiss()
                return@OnEditorActionListener true
            }
            false
        })
    }

    /**
     * Throws ClassCastException if the host activity is not an AppCompatActivity.
     */
    val activity_2: AppCompatActivity
        get() = requireActivity() as AppCompatActivity

    /**
     * Keyboard height is the screen height minus the visible frame's bottom, and over 100 px
     * counts as open. Example: screen 2000, bottom 1200, so the keyboard is 800. With token y
     * 1500, scrollY 0 and 90dp equal to 270 px, the target is 0+1500-2000+800+270 = 570, leaving
     * the token at 930, 270 px above the keyboard.
     */
    private val mGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // 当前视图视窗可见区域
        val rect = Rect()
        binding.dsv.getWindowVisibleDisplayFrame(rect)
        // 计算键盘高度 = 屏幕高度 - 可见区域底部
        val keyboardHeight = screenHeight - rect.bottom
        if (keyboardHeight > 100) {
            // 处理键盘弹出事件
            if (lastRalY != currentRalY) {
                lastRalY = currentRalY
                Handler(Looper.getMainLooper()).post {
                    binding.dsv.smoothScrollTo(
                        0,
                        binding.dsv.scrollY + currentRalY - screenHeight + keyboardHeight + DensityUtils.dp2px(
                            context,
                            90f
                        )
                    )
                }
            }
        }
        // When the keyboard is fully closed, lastRalY is reset so that reopening it for the same
        // token scrolls again.
        if (keyboardHeight == 0) {
            if (lastRalY == currentRalY) lastRalY = 0
        }
    }

    private fun drawAnswer(
        position: Int,
        textInfo: TextInfo,
        child: View,
        tArr: List<View>
    ) {
        // Types 0 to 3 draw the student's text next to the token. Type 4 draws "本区域无错" over the
        // collected area views when there are several of them, otherwise "无错". Both are stored in
        // tvMap under the token position so they can be removed later; other types draw nothing.
        when (textInfo.stuType) {
            0, 1, 2, 3 -> {
                val text = textInfo.stuAnswer
                val result = isFirstPosition(position)
                val drawView =
                    DrawView(
                        false,
                        result,
                        child,
                        text,
                        "",
                        textInfo.stuType,
                        1,
                        requireContext()
                    )
                binding.flLayout.addView(drawView)
                tvMap.put(position, drawView)
            }
            4 -> {
                val result = tArr.size > 1
                val value: String
                value = if (result) "本区域无错" else "无错"
                val drawView =
                    DrawView(false,
                        isFirstPosition(position), value, "",tArr, 4, 1, requireContext())
                binding.flLayout.addView(drawView)
                tvMap.put(position, drawView)
            }
        }
    }

    /**
     * True only when there are several areas and the token's index is the start of one of them.
     */
    private fun isFirstPosition(position: Int): Boolean {
        var result = false
        if (answerArea.size > 1){
            for (i in  answerArea.indices){
                if (textInfoList[position].index == answerArea[i].answerArea!!.split("-")[0].toInt())result = true
            }
        }
        return result
    }

    /**
     * 操作成功结果实时装入答案列表
     */
    private fun insertStuAnswer(t: ArrayList<TextInfo>) {
        // Rebuilds all item answers from scratch: first clears them, then writes each answered
        // token's digitalAnswer. Tokens earlier in askList can be overwritten by later ones mapped
        // to the same item.
        val itemList = sameQuesDetail[index_A].childList!![0].itemList!!
        for (item in itemList) {
            item.stuAnswer = ""
        }
        var i = 0
        while (i < t.size) {
            val position = t[i].index
            val digitalAnswer = t[i].digitalAnswer
            // With several areas, a token inside area j goes to item j, or to item 0 when there is
            // only one item.
            if (answerArea.size > 1){
                for (j in  answerArea.indices){
                    if (position <= answerArea[j].answerArea!!.split("-")[1].toInt() && answerArea[j].answerArea!!.split(
                            "-"
                        )[0].toInt() <= position) {
                        if (itemList.size > 1) {
                            itemList[j].stuAnswer = digitalAnswer
                        } else {
                            itemList[0].stuAnswer = digitalAnswer
                        }
                    }
                }
            }else{
                // With one area and several items, a token goes to item k when
                // answerInfoList[k].index equals the token's index. This indexing needs
                // answerInfoList to be at least as long as itemList.
                if (itemList.size > 1) {
                    for (item in itemList.withIndex()){
                        val index = answerInfoList[item.index].index
                        if (index != null){
                            if (index == position) item.value.stuAnswer = digitalAnswer
                        }
                    }
                } else {
                    itemList[0].stuAnswer = digitalAnswer
                }
            }
            i++
        }
        // Second pass for several items and at most one area: a token that sits at no answer-info
        // index fills the first empty item. Example: answer indexes 4 and 9 with two items, and
        // answered tokens at 4 and 12. Token 4 fills item 0 in the first pass, and token 12 fills
        // item 1 here.
        if (itemList.size > 1 && answerArea.size <= 1) { // 多空
            for (i in t.indices) {
                for (j in itemList.indices) {
                    if (!isCorrectPosition(t[i].index)) { // 不在答案区才往里面添加
                        val a = itemList[j].stuAnswer!!
                        if (a.isEmpty()) {
                            itemList[j].stuAnswer = t[i].digitalAnswer
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * True when any answer info's index equals position; answer infos with a null index are
     * skipped.
     */
    private fun isCorrectPosition(position: Int): Boolean {
        var result = false
        for (i in 0 until answerInfoList.size) {
            val index = answerInfoList[i].index
            if (index != null) {
                if (index == position) {
                    result = true
                }
            }
        }
        return result
    }

    /**
     * 判断当前位置所在区域是否已有答案
     */
    private fun hasAnswer(position: Int): Boolean {
        // start 获取当前选中区域的范围
        var result = false
        // For the two pairs, reports whether any token in the area's range holds an answer. The
        // area bounds are used directly as textInfoList positions, so a token's index must equal
        // its position in the list.
        if (GenreID == 48 && GenreType == 2 || GenreID == 46 && GenreType == 2) {
            var start = -1
            var end = -1
            for (area in answerArea) {
                if (area.answerArea!!.split("-")[0].toInt() <= textInfoList[position].index && textInfoList[position].index <= area.answerArea!!.split(
                        "-"
                    )[1].toInt()
                ) {
                    start = area.answerArea!!.split("-")[0].toInt()
                    end = area.answerArea!!.split("-")[1].toInt()
                }
            }
            for (i in start..end) {
                if (textInfoList[i].stuType != -1) {
                    result = true
                }
            }
            return result
        }
        return textInfoList[position].stuType != -1
    }


    /**
     * 判断答案状态
     */
    private fun getAnswerType(position: Int): Int {
        // For the two pairs, returns the stuType of the last answered token in the area, or -1 if
        // none. Otherwise it returns the token's own stuType.
        if (GenreID == 48 && GenreType == 2 || GenreID == 46 && GenreType == 2) {
            var start = -1
            var end = -1
            var Type = -1
            for (area in answerArea) {
                if (area.answerArea!!.split("-")[0].toInt() <= textInfoList[position].index && textInfoList[position].index <= area.answerArea!!.split(
                        "-"
                    )[1].toInt()
                ) {
                    start = area.answerArea!!.split("-")[0].toInt()
                    end = area.answerArea!!.split("-")[1].toInt()
                }
            }
            for (i in start..end) {
                if (textInfoList[i].stuType != -1) {
                    Type = textInfoList[i].stuType
                }
            }
            return Type
        }
        return textInfoList[position].stuType
    }

    /**
     * 获取带有答案的下标
     */
    private fun getAnswerPosition(position: Int): Int {
        var getPositon: Int
        // For the two pairs, returns the position of the last answered token in the area, or -1 if
        // none; callers reach it only after hasAnswer is true. Otherwise it returns the position
        // unchanged.
        if (GenreID == 48 && GenreType == 2 || GenreID == 46 && GenreType == 2) {
            var start = -1
            var end = -1
            getPositon = -1
            for (area in answerArea) {
                if (area.answerArea!!.split("-")[0].toInt() <= textInfoList[position].index && textInfoList[position].index <= area.answerArea!!.split(
                        "-"
                    )[1].toInt()
                ) {
                    start = area.answerArea!!.split("-")[0].toInt()
                    end = area.answerArea!!.split("-")[1].toInt()
                }
            }
            for (i in start..end) {
                if (textInfoList[i].stuType != -1) {
                    getPositon = i
                }
            }
            return getPositon
        }
        return position
    }

    /**
     * 根据position删除答案
     */
    private fun deleteAnswer(
        start: Int,
        end: Int,
        position: Int
    ) {
        // 如果当前状态为无错，需要将所有无错都进行取消
        if (getAnswerType(position) == 4) {
            var i = 0
            for (item in textInfoList) {
                if (start <= item.index && item.index <= end) {
                    if (textInfoList[i].stuType != -1) {
                        askList.remove(textInfoList[i])
                        textInfoList[i].stuType = -1
                        textInfoList[i].stuAnswer = ""
                        textInfoList[i].digitalAnswer = ""
                        val anwserView = tvMap[i]
                        binding.flLayout.removeView(anwserView)
                        tvMap.remove(i)
                        // 更新答案列表
                        insertStuAnswer(askList)
                    }
                }
                i++
            }
        }else{
            // Otherwise only this token's answer, askList entry and overlay are removed.
            askList.remove(textInfoList[position])
            textInfoList[position].stuType = -1
            textInfoList[position].stuAnswer = ""
            textInfoList[position].digitalAnswer = ""
            val anwserView = tvMap[position]
            binding.flLayout.removeView(anwserView)
            tvMap.remove(position)
            // 更新答案列表
            insertStuAnswer(askList)
        }
    }


    override fun dismissPopupList() {
        // Removes the tapped token's highlight unless a menu choice has handed it to the edit
        // dialog.
        if (!remaindStyle) binding.fl.getChildAt(currentOperateIndex)
            .findViewById<TextView>(R.id.tv_text).setBackgroundColor(Color.TRANSPARENT)
        remaindStyle = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hides the keyboard when the page becomes visible. The check is needed because
        // inputManager is assigned only in onViewCreated.
        if (isVisibleToUser && this::inputManager.isInitialized) inputManager.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        val observer = requireActivity().window.decorView.viewTreeObserver
        // Removing before adding keeps at most one registration of the listener.
        observer.removeOnGlobalLayoutListener(mGlobalLayoutListener)
        observer.addOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    override fun onPause() {
        super.onPause()
        // The listener is removed in both onPause and onDestroy; it is added in onViewCreated
        // and again in onResume.
        requireActivity().window.decorView.getViewTreeObserver()
            .removeOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().window.decorView.getViewTreeObserver()
            .removeOnGlobalLayoutListener(mGlobalLayoutListener)
    }

}
