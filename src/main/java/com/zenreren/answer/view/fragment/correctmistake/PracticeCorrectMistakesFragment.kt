/*
 * Shows one error-correction question as a flow of word views, lets the student tap a word to mark
 * it deleted, replaced, inserted before or after, or its area free of errors, and keeps those
 * marks in step with the question's item answers. initAnswerData builds textInfoList, answerArea
 * and answerInfoList from the shared exam data and restores saved answers onto words.
 * onViewCreated then draws the area markers and saved marks. Taps open a PopupList, and
 * operateAnswer or the edit popup's close callback changes a TextInfo, keeps askList and tvMap in
 * step, rewrites every item's stuAnswer through insertStuAnswer and draws the mark with
 * drawAnswer.
 */
package com.zenreren.answer.view.fragment.correctmistake

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvFmtGctPracticeBinding
import com.zenreren.answer.helper.NoConfirmDialogHelper
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.ModelAnswerInfo
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.util.CorrectMistakeUtils
import com.zenreren.answer.util.DpUtils
import com.zenreren.answer.util.EditTextInputUtil
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.util.InputManager
import com.zenreren.answer.util.SoftInputUtils
import com.zenreren.answer.util.ToastTool
import com.zenreren.answer.view.adapter.CorrectMistakesTextAdapter
import com.zenreren.answer.view.base.BaseBindingFragment
import com.zenreren.answer.widget.DrawView
import com.zenreren.answer.widget.NewEditInputView
import com.zenreren.answer.widget.NewEditInputViewFragment
import com.zenreren.answer.widget.PopupList
import com.rxjava.rxlife.RxLife
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.ClickHelper
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener
import org.zenreren.soft.input.view.YsContent

/**
 * Acts as its own popup-menu listener and as a listener for soft-keyboard open and close, so menu
 * picks and keyboard changes come back here.
 */
class PracticeCorrectMistakesFragment : BaseBindingFragment<EvFmtGctPracticeBinding>(),
    PopupList.PopupListListener, OnKeyboardStateChangeListener {
    private lateinit var adapter: CorrectMistakesTextAdapter
    private val popupMenuItemList: ArrayList<String> = ArrayList()
    /**
     * Positions read from the fragment arguments; typeIndex and quesIndex pick the question out of
     * the shared exam bean.
     */
    private var typeIndex = 0
    private var quesIndex = 0
    private var defaultLoadIndex = 0

    /**
     * Index of the answer area last worked on; setCurrentIndex updates it from a tapped word, and
     * getCurrentIndex reports it clamped to at least 0.
     */
    private var currentIndex = 0

    private var screenHeight = 0
    /**
     * Set when a menu pick opens the edit popup, so dismissPopupList leaves the word highlighted
     * until the edit popup's close callback clears it.
     */
    private var remaindStyle = false
    /**
     * Top of the word being edited, relative to the scroll view's top on screen;
     * onKeyboardStateChange uses it to scroll that word above the keyboard.
     */
    private var currentRalY = 0
    private var lastRalY = 0
    /**
     * Pending delayed scroll; each keyboard-open event disposes the previous one, so only the
     * latest scroll runs.
     */
    private var disposable: Disposable? = null
    private lateinit var ques: Ques

    /**
     * Maps a word's position in textInfoList to the DrawView drawn for its answer, so the mark can
     * be removed from flLayout later.
     */
    val tvMap: SparseArray<View> = SparseArray()

    // 按照顺序保存的错误的答案
    val askList = ArrayList<TextInfo>()

    //存储所有的textInfo
    val textInfoList: MutableList<TextInfo> = ArrayList()
    /**
     * Correct-answer entries of the question; its size caps how many words may be marked, and each
     * entry's index is compared with word indexes.
     */
    private var answerInfoList: MutableList<ModelAnswerInfo> = ArrayList()
    /**
     * Position of the word whose popup menu was opened last; dismissPopupList clears that word's
     * highlight.
     */
    private var currentOperateIndex = -1
    private lateinit var inputManager: InputManager
    private var GenreType = 0
    private var GenreID = 0
    /**
     * Answer areas, each holding an answerArea string in "start-end" form over word indexes; every
     * range check in this class splits it on "-".
     */
    private var answerArea: MutableList<ModelAnswerArea> = ArrayList()
    /**
     * Created anew each time an edit is opened; callers check isInitialized because no edit may
     * have been opened yet.
     */
    private lateinit var inputPopupWindow: NewEditInputViewFragment
    /**
     * Kept so onDestroyView can unregister the same listener instance that setTouchListener added.
     */
    private var mOnTouchedListener: YsContent.OnTouchedListener? = null

    /**
     * Loads the data in onCreate so textInfoList and answerArea are filled before onViewCreated
     * builds the adapter from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAnswerData()
    }

    /**
     * Returns early and sets nothing if no exam bean is loaded; otherwise every ques field used
     * here is asserted non-null.
     */
    private fun initAnswerData() {
        val examViewBean = ConstantBean.constantExamBean ?: return
        val typeList: List<Type>? = examViewBean.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadQuesIndex")
        this.currentIndex = defaultLoadIndex
        // The arguments written by loadFragment choose the type and question.
        this.ques = typeList!![typeIndex].quesList!![quesIndex]
        screenHeight = requireActivity().window.decorView.rootView.height
        GenreType = ques.genreType!!.toInt()
        GenreID = ques.genreID!!.toInt()

        // Each area gets its list position as index, so area d lines up with item d when there are
        // several items.
        for ((index, item) in ques.modelAnswerAreaList!!.withIndex()) {
            item.index = index
            answerArea.add(item)
        }

        textInfoList.addAll(ques.modelTextInfoList!!)
        answerInfoList.addAll(ques.modelAnswerInfoList!!)
        // After this loop a word's index equals its position in textInfoList, so word indexes are
        // used directly as list and child-view positions elsewhere, and getTextPosition(n) returns
        // n for any n in range.
        for ((i, item) in textInfoList.withIndex()) {
            item.index = i
        }
        for ((i, item) in answerInfoList.withIndex()) {
            item.index = i
        }
        // Restores saved answers. A saved stuAnswer has the form index*|type*|content@|…, where
        // index is one word index or a "start-end" range and type -1 or "-1" as index means no
        // answer.
        val itemList: List<Item>? = ques.childList!![0].itemList
        for (i in answerInfoList.indices) {
            val stuAnswer = itemList!![i].stuAnswer ?: ""
            // Example: "3-5*|4*|@|√" splits on "@|" to "3-5*|4*|", then on "*|" to ["3-5", "4",
            // ""], giving index "3-5", type 4 and empty content.
            val infoList = stuAnswer.split(
                "@|"
            )[0].split("*|")
            if (infoList.size < 2) continue
            val index = infoList[0]
            if (index == "-1") continue
            val type = infoList[1].toInt()
            val answerContent = infoList[2]
            // For a range only the start word holds the answer; the whole saved string is kept as
            // digitalAnswer so later redraws can read the range again.
            if (index.contains("-")) {
                textInfoList[getTextPosition(index.split("-")[0].toInt())].digitalAnswer =
                    stuAnswer
                textInfoList[getTextPosition(index.split("-")[0].toInt())].stuType =
                    type
                textInfoList[getTextPosition(index.split("-")[0].toInt())].stuAnswer =
                    answerContent
            } else {
                textInfoList[getTextPosition(index.toInt())].digitalAnswer = stuAnswer
                textInfoList[getTextPosition(index.toInt())].stuType = type
                textInfoList[getTextPosition(index.toInt())].stuAnswer = answerContent
            }
        }
        //获取原始的正确答案
        for (i in itemList!!.indices) {
            val item = itemList[i]
            // Prefixes each item's answer with the matching answer entry's answer and "@|", once
            // only: an itemAnswer that already has "@" is left as it is, so running this again
            // does not prefix twice.
            if (!item.itemAnswer!!.contains("@")) {
                item.itemAnswer =
                    answerInfoList[i].answer + "@|" + item.itemAnswer
            }
        }
    }

    /**
     * Draws the question number: a single item shows its sort index plus "." in tvIndex, while
     * several areas get a DrawView number at the first word of each area.
     */
    private fun drawArea(position: Int) {
        if (ques.childList!![0].itemList!!.size == 1) {
            binding.tvIndex.text = ques.childList!![0].itemList!![0].itemSortIndex + "."
        } else {
            if (answerArea.size > 1) {
                for ((textTag, item) in answerArea.withIndex()) {
                    // An area is labelled at the word whose index equals the area's start; with
                    // several items the label is item textTag's sort index, otherwise item 0's.
                    if (item.answerArea!!.split("-")[0].toInt() == textInfoList[position].index) {
                        val textView = binding.fl.getChildAt(position)
                        val view = DrawView(
                            false,
                            false,
                            textView,
                            ques.childList!![0].itemList!![if (ques.childList!![0].itemList!!.size > 1) textTag else 0].itemSortIndex!!,
                            "",
                            -1,
                            1,
                            requireContext()
                        )
                        binding.flLayout.addView(view)
                    }
                }
            } else {
                if (ques.childList!![0].itemList!!.size == 1) {
                    binding.tvIndex.text = ques.childList!![0].itemList!![0].itemSortIndex + "."
                }
            }
        }
    }

    /**
     * Builds the word flow from the adapter, then walks the words to draw area labels and saved
     * marks, and registers the tap, keyboard and touch listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputManager = InputManager(this.context)
        if (!this.ques.quesIndexText.isNullOrEmpty()) {
            binding.tvLeader.text = HtmlUtils.setText(ques.quesIndexText!!)
            binding.tvLeader.visibility = View.VISIBLE
        } else {
            binding.tvLeader.visibility = View.INVISIBLE
        }
        // The adapter builds one child per TextInfo, so child i of fl is the view for
        // textInfoList[i].
        binding.fl.removeAllViews()
        adapter = CorrectMistakesTextAdapter(
            0,
            requireContext(),
            textInfoList,
            answerArea
        )
        binding.fl.setAdapter(adapter)
        // askList is rebuilt in word order from the saved answers each time the view is created.
        askList.clear()
        for ((i, textInfo) in textInfoList.withIndex()) {
            val textView = binding.fl.getChildAt(i)
            drawArea(position = i)
            if (textInfo.stuType == -1) continue
            askList.add(textInfo)
            val childViewList: MutableList<View> = ArrayList()
            var stertIndex = -1
            var endIndex = -1
            // Range answers read start and end from digitalAnswer and draw over child views start
            // through end inclusive; a single index gives start equal to end, which is one view.
            if (textInfo.digitalAnswer.contains("-")) {
                for (item in answerArea) {
                    val indexs = textInfo.digitalAnswer.split("@|")[0].split("*|")[0]
                        .split("-")
                    stertIndex = indexs[0].toInt()
                    endIndex = if (indexs.size > 1) indexs[1].toInt() else indexs[0].toInt()
                }
                if (stertIndex <= endIndex) {
                    var j = stertIndex
                    while (true) {
                        childViewList.add(binding.fl.getChildAt(j))
                        if (j == endIndex) {
                            break
                        }
                        j++
                    }
                }
                drawAnswer(i, textInfo, textView, childViewList)
            } else {
                // A single-word no-error mark is drawn at the word whose index matches the saved
                // index, with that word's view as its only covered view.
                if (textInfo.stuType == 4) {
                    val index = textInfo.digitalAnswer.split("@|")[0].split("*|")[0].toInt()
                    for (j in textInfoList.indices) {
                        if (index == textInfoList[j].index) {
                            childViewList.add(binding.fl.getChildAt(j))
                            drawAnswer(j, textInfo, textView, childViewList)
                        }
                    }
                } else {
                    drawAnswer(i, textInfo, textView, childViewList)
                }
            }
        }
        requireActivity().window.decorView.viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener)
        // Taps are ignored while the task is expired or hides answer analysis, while the soft
        // input is open, or when answering is off (enableAnwer 0).
        binding.fl.setOnItemClickListener { contextPosition, contextView ->
            if (ConstantBean.taskControlBean!!.expired || ConstantBean.taskControlBean!!.isHideAnswerAnalysis) return@setOnItemClickListener
            if (PinyinUtil.isOpenedSoftInput()) return@setOnItemClickListener
            if (ConstantBean.taskControlBean!!.enableAnwer == 0) return@setOnItemClickListener
            inputManager.hideALlSoftInput()
            val textInfo = textInfoList[contextPosition]
            // Matches quote, period, comma, colon, exclamation and question marks, semicolon and
            // dashes; a word of at most two characters containing one of them is taken as bare
            // punctuation and cannot be tapped.
            val pattern = Pattern.compile("[\"'.,...:!?;—-]")
            val matcher = pattern.matcher(textInfo.text)
            // 跳过单个标点符号
            if (matcher
                    .find() && textInfo.text.length <= 2
            ) return@setOnItemClickListener
            // Except when GenreType is 3, only words inside some answer area can be tapped.
            if (GenreType != 3) {
                var isInAnswerRect = false
                for (item in answerArea) {
                    val start = item.answerArea!!.split("-")[0].toInt()
                    val end = item.answerArea!!.split("-")[1].toInt()
                    if (start <= textInfo.index && textInfo.index <= end) isInAnswerRect = true
                }
                if (!isInAnswerRect) return@setOnItemClickListener
            }
            // Limits the number of marks to answerInfoList.size, but only for a word with no mark
            // yet and outside the two GenreID/GenreType pairs. Example: three answer entries and
            // three marks already made means a tap on an unmarked word only shows the toast.
            if (((GenreID == 48) && GenreType == 2) || ((GenreID == 46) && GenreType == 2) || textInfo.stuType != -1 || (askList.size < answerInfoList.size)) {
            } else {
                ToastTool.showWithClick(requireContext(), "最多有" + answerInfoList.size + "处错误")
                return@setOnItemClickListener
            }
            // The menu pick that follows reads the word through contextPosition, and
            // dismissPopupList clears its highlight through this field.
            currentOperateIndex = contextPosition
            val mRawX: Int
            val mRawY: Int
            val location = IntArray(2)
            val dotLocation = IntArray(2)
            contextView.getLocationInWindow(location)
            binding.dsv.getLocationOnScreen(dotLocation)
            setPopupMenuData(contextPosition, textInfo.stuType)
            var isSingle = false
            for (item in answerArea) {
                if (textInfo.index == item.answerArea!!.split("-")[0].toInt() && answerArea.size > 1) {
                    isSingle = true
                }
            }
            // The menu is centred on the word; for the first word of an area, when there are
            // several areas, it is shifted 8dp right.
            mRawX = if (isSingle) location[0] + contextView.width / 2 + DpUtils.dip2px(
                requireContext(),
                8F
            )
            else location[0] + contextView.width / 2
            // The menu is placed one word height above the word's top.
            mRawY = location[1] - contextView.height
            textInfo.x = mRawX
            // Equals the word's top minus the scroll view's top on screen, and is saved for the
            // keyboard scroll.
            textInfo.y = mRawY + contextView.height - dotLocation[1]
            contextView.findViewById<TextView>(R.id.tv_text)
                .setBackgroundColor(Color.parseColor("#330099ff"))
            // The menu items must be set by setPopupMenuData before this call, because
            // operateAnswer reads the picked item from popupMenuItemList.
            showPopupMenuWindow(contextPosition, mRawX, mRawY)
        }
        setTouchListener()
        PinyinUtil.addOnKeyboardStateChangeListener(this)

    }

    /**
     * When the keyboard closes the edit popup is dismissed; when it opens, the scroll view moves
     * after 400ms so the edited word stays clear of the keyboard.
     */
    override fun onKeyboardStateChange(isOpen: Boolean) {
        if (!this::inputPopupWindow.isInitialized) return
        if (!isOpen) {
            val lifecycleSafeActivity = requireActivity().supportFragmentManager
            inputPopupWindow.dismissAllowingStateLoss(lifecycleSafeActivity)
        }

        if (!isOpen) return
        disposable?.dispose()
        disposable = Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe({
                // Example: scrollY 0, height 1000, currentRalY 900 and 120dp as 360px give 0 -
                // 1000 + 900 + 360 = 260, the target scroll offset.
                val dis = binding.dsv.scrollY - binding.dsv.height + currentRalY + DpUtils.dip2px(
                    context,
                    120f
                )
                binding.dsv.smoothScrollTo(0, dis)
            }, { })
    }


    /**
     * The order of items matters: operateAnswer uses the picked index as the new stuType, so for
     * an unmarked word "删除" is 0, "修改" 1, "前增" 2, "后增" 3 and "无错" 4.
     */
    private fun setPopupMenuData(contextPosition: Int, stuType: Int) {
        popupMenuItemList.clear()
        when (stuType) {
            -1 -> {
                // An area marked free of errors (type 4 from getAnswerType) offers only "取消".
                val type = getAnswerType(contextPosition)
                if (type == 4) {
                    popupMenuItemList.add("取消")
                    return
                }
                popupMenuItemList.add("删除")
                popupMenuItemList.add("修改")
                popupMenuItemList.add("前增")
                popupMenuItemList.add("后增")
                // "无错" is offered only for these three GenreID/GenreType pairs.
                if ((GenreID == 48) && GenreType == 2 || (GenreID == 47) && GenreType == 4 || (GenreID == 49) && GenreType == 5)
                    popupMenuItemList.add("无错")
            }
            // Words marked as edit, front or back (1, 2, 3) can be cancelled or edited again;
            // deletion (0) and no-error (4) can only be cancelled.
            1, 2, 3 -> {
                popupMenuItemList.add("取消")
                popupMenuItemList.add("编辑")
            }
            0, 4 ->
                popupMenuItemList.add("取消")
            else -> {
            }
        }

    }


    /**
     * Shows a new PopupList each time, anchored in flLayout at the computed point; picks come back
     * through onPopupListClick.
     */
    private fun showPopupMenuWindow(contextPosition: Int, mRawX: Int, mRawY: Int) {
        val popupList = PopupList(requireContext())
        popupList.showPopupListWindow(binding.flLayout, contextPosition, mRawX, mRawY, popupMenuItemList, this)
    }

    /**
     * Always returns true and does nothing else.
     */
    override fun showPopupList(adapterView: View?, contextView: View?, contextPosition: Int): Boolean {

        return true
    }

    override fun onPopupListClick(contextView: View?, contextPosition: Int, position: Int) {
        operateAnswer(contextPosition, position)
    }

    /**
     * Applies the picked menu item to the word at contextPosition. startIndex and endIndex are the
     * bounds of the area holding the word (the last match if areas overlap), or -1 when none holds
     * it.
     */
    private fun operateAnswer(contextPosition: Int, position: Int) {
        val textInfo = textInfoList[contextPosition]
        val textView = binding.fl.getChildAt(contextPosition)
        val tv = textView.findViewById<TextView>(R.id.tv_text)
        var startIndex = -1
        var endIndex = -1
        for (item in answerArea) {
            val start = item.answerArea!!.split("-")[0].toInt()
            val end = item.answerArea!!.split("-")[1].toInt()
            if (start <= textInfo.index && textInfo.index <= end) {
                startIndex = item.answerArea!!.split("-")[0].toInt()
                endIndex = item.answerArea!!.split("-")[1].toInt()
            }
        }
        when (popupMenuItemList[position]) {
            "删除" -> {
                // In these two GenreID/GenreType pairs each area keeps at most one mark, so any
                // mark already in the area is removed before the new one is set.
                if (((GenreID == 48) && GenreType == 2) || ((GenreID == 46) && GenreType == 2)) {
                    if (hasAnswer(contextPosition)) {
                        val tmp = getAnswerPosition(contextPosition)
                        val remove_view = tvMap[tmp]
                        askList.remove(textInfoList[tmp])
                        binding.flLayout.removeView(remove_view)
                        tvMap.remove(tmp)
                        textInfoList[tmp].stuType = -1
                        textInfoList[tmp].stuAnswer = ""
                        textInfoList[tmp].digitalAnswer = ""
                    }
                }
                setCurrentIndex(contextPosition)
                tv.setBackgroundColor(Color.TRANSPARENT)
                // position is 0 here because "删除" is always first in the menu list, so stuType
                // becomes 0, the deletion type drawn by drawAnswer.
                textInfo.stuType = position
                textInfo.stuAnswer = ""
                textInfo.digitalAnswer = CorrectMistakeUtils.toArr(
                    textInfo,
                    CorrectMistakeUtils.toStr(contextPosition, textInfoList)
                )
                askList.add(textInfo)
                insertStuAnswer(askList)
                drawAnswer(contextPosition, textInfo, textView, ArrayList())
            }
            "取消" -> deleteAnswer(startIndex, endIndex, contextPosition)
            "修改", "前增", "后增", "编辑" -> {
                // For a new edit the menu index (1, 2 or 3) picks the popup's mode; "编辑" reopens
                // it in the word's current type with its current text.
                showEditInputPopupWindow(
                    contextPosition,
                    if (popupMenuItemList[position] == "编辑") textInfo.stuType else position,
                    textInfo.stuAnswer
                )
                remaindStyle = true
            }
            "无错" -> {
                // Clears every mark in the area, then marks the tapped word as type 4 and covers
                // all the area's word views with one "no error" drawing.
                setCurrentIndex(contextPosition)
                val list: MutableList<View> = ArrayList()
                // Word indexes equal positions, so i and item.index name the same word and
                // tvMap[i] is its drawn mark.
                for ((i, item) in textInfoList.withIndex()) {
                    if (startIndex <= item.index && item.index <= endIndex) {
                        if (textInfoList[i].stuType != -1) {
                            askList.remove(textInfoList[i])
                            textInfoList[i].stuType = -1
                            textInfoList[i].stuAnswer = ""
                            textInfoList[i].digitalAnswer = ""
                            val removeView = tvMap[i]
                            binding.flLayout.removeView(removeView)
                            tvMap.remove(i)
                        }
                        val tView = binding.fl.getChildAt(i)
                        list.add(tView)
                    }
                }
                tv.setBackgroundColor(Color.TRANSPARENT)
                textInfo.stuType = 4
                // Example: area 3-5 covers three words and gives "3-5*|4*|@|√"; a one-word area 3
                // gives "3*|4*|@|√". This is the format initAnswerData reads back.
                textInfo.stuAnswer =
                    (if (list.size > 1) "$startIndex-$endIndex" else "$startIndex") + "*|" + 4 + "*|" + "@|" + "√"
                textInfo.digitalAnswer =
                    (if (list.size > 1) "$startIndex-$endIndex" else "$startIndex") + "*|" + 4 + "*|" + "@|" + "√"
                askList.add(textInfo)
                insertStuAnswer(askList)
                drawAnswer(contextPosition, textInfo, textView, list)
            }
        }

    }

    /**
     * type 1 opens the popup in "edit" mode, 2 in "front" mode, and any other value in "back"
     * mode.
     */
    private fun showEditInputPopupWindow(contextPosition: Int, type: Int, string: String) {
        val changeType: String
        changeType = when (type) {
            1 -> "edit"
            2 -> "front"
            else -> "back"
        }
        // Does nothing while the soft input is already open, leaving any earlier popup and
        // inputPopupWindow as they are.
        if (PinyinUtil.isOpenedSoftInput()) return
        inputPopupWindow = NewEditInputViewFragment(changeType, requireContext())
        val textInfo = textInfoList[contextPosition]
        val textView = binding.fl.getChildAt(contextPosition)
        // Saved before the keyboard opens, so onKeyboardStateChange scrolls to this word.
        currentRalY = textInfo.y
        inputPopupWindow.show(requireActivity().supportFragmentManager)
        inputPopupWindow.binding.edt.requestFocus()
        inputPopupWindow.binding.edt.setText(string)
        EditTextInputUtil.disableCopyAndPaste(inputPopupWindow.binding.edt as EditText)
        SoftInputUtils.setEditTextInputSpace(inputPopupWindow.binding.edt as EditText)
        inputPopupWindow.binding.edt.setSelection(string.length)
        // Fills the field with the current text and places the cursor at its end before the soft
        // input opens on it.
        activity?.runOnUiThread { PinyinUtil.openSoftInput(inputPopupWindow.binding.edt) }

        // Runs when the edit popup closes: clears the word highlight, hides the keyboards and, if
        // the trimmed text is not empty, saves it as the word's mark.
        inputPopupWindow.setStateListener(object : NewEditInputView.StateListener {
            override fun close() {
                val tv = textView.findViewById<TextView>(R.id.tv_text)
                tv.setBackgroundColor(Color.TRANSPARENT)
                dismissAnimation()
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    inputManager.hideALlSoftInput()
                    PinyinUtil.hideSoftInput()
                }

                // Drops characters with code 32 or below from both ends. Example: "  ab \n"
                // becomes "ab"; text made only of such characters becomes empty and nothing is
                // saved.
                val text: String = inputPopupWindow.binding.edt.text.toString()
                var iStart = 0
                var iEnd = text.length - 1
                var startFound = false
                // 去掉首尾的空白字符
                while (iStart <= iEnd) {
                    val charAtI = text[if (!startFound) iStart else iEnd]
                    val anInt: Int = charAtI.code

                    if (!startFound) {
                        if (anInt <= 32) iStart++ else startFound = true
                    } else {
                        if (anInt <= 32) iEnd-- else break
                    }
                }
                val inputTemp = text.subSequence(iStart, iEnd + 1).toString()
                if (inputTemp.isNotEmpty()) {
                    // In the two pairs that keep one mark per area, the area's existing mark is
                    // cleared; otherwise only this word's own drawn mark is removed so it can be
                    // redrawn.
                    if (((GenreID == 48) && GenreType == 2) || ((GenreID == 46) && GenreType == 2)) {
                        if (hasAnswer(contextPosition)) {
                            val tmp = getAnswerPosition(contextPosition)
                            val remove_view = tvMap[tmp]
                            askList.remove(textInfoList[tmp])
                            binding.flLayout.removeView(remove_view)
                            tvMap.remove(tmp)
                            textInfoList[tmp].stuType = -1
                            textInfoList[tmp].stuAnswer = ""
                            textInfoList[tmp].digitalAnswer = ""
                        }
                    } else {
                        if (hasAnswer(contextPosition)) {
                            //已经有错误答案了，需要先删除之前那个,然后再添加
                            val remove_view = tvMap[contextPosition]
                            askList.remove(textInfo)
                            binding.flLayout.removeView(remove_view)
                            tvMap.remove(contextPosition)
                        }
                    }
                    setCurrentIndex(contextPosition)
                    textInfo.stuAnswer = inputTemp
                    // The type comes from the popup's iv3rd tag when it closes, not from the mode
                    // it was opened in.
                    textInfo.stuType = when (inputPopupWindow.binding.iv3rd.tag) {
                        "front" -> 2
                        "edit" -> 1
                        else -> 3
                    }
                    // askList.add puts the edited word at the end of askList, since any earlier
                    // entry for it was removed above.
                    textInfo.digitalAnswer =
                        CorrectMistakeUtils.toArr(textInfo, CorrectMistakeUtils.toStr(contextPosition, textInfoList))
                    askList.add(textInfo)
                    insertStuAnswer(askList)
                    drawAnswer(contextPosition, textInfo, textView, ArrayList())
                }
            }
        })
        // Enter or the Done action hides the keyboard and dismisses the popup.
        inputPopupWindow.binding.edt.setOnEditorActionListener { textView, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                inputManager.hideKeyboard()
                inputPopupWindow.dismissAllowingStateLoss(requireActivity().supportFragmentManager)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }


    private val mGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

    }

    /**
     * Draws a mark over the text and records it in tvMap under position, replacing any view stored
     * there for that position. Type 4 covers the views in list, types 0 to 3 attach to textView
     * with the student's text, and any other type draws nothing.
     */
    fun drawAnswer(
        position: Int,
        textInfo: TextInfo,
        textView: View,
        list: List<View>
    ) {
        val type = textInfo.stuType
        val string = textInfo.stuAnswer
        //Fixme 考虑一下"√"符号是否默认适用于所有题型？
        // 判断是否是第一个位置
        val isFirstPosition = isFirstPosition(position)
        // A no-error mark over more than one view uses the "本区域无错" label, otherwise "无错".
        when (type) {
            4 -> {
                val drawType = if (list.size > 1) "本区域无错" else "无错"
                val view = DrawView(
                    false,
                    isFirstPosition,
                    drawType,
                    "",
                    list,
                    4,
                    1,
                    requireContext()
                )
                binding.flLayout.addView(view)
                tvMap.put(position, view)
            }
            0, 1, 2, 3 -> {
                val view = DrawView(
                    false,
                    isFirstPosition,
                    textView,
                    string,
                    "",
                    type,
                    1,
                    requireContext()
                )
                binding.flLayout.addView(view)
                tvMap.put(position, view)

            }
            else -> {}
        }
    }

    /**
     * When the area's type is 4, every mark inside startIndex to endIndex is cleared, since the
     * no-error mark covers the whole area; otherwise only the mark at position is cleared. Item
     * answers are rewritten after each removal.
     */
    private fun deleteAnswer(startIndex: Int, endIndex: Int, position: Int) {
        //若当前是无错，则需要根据startIndex、endIndex来设置contextPosition是哪一个
        if (getAnswerType(position) == 4) {
            for ((count, index) in this.textInfoList.withIndex()) {
                if (startIndex <= index.index && index.index <= endIndex) {
                    if (textInfoList[count].stuType != -1) {
                        askList.remove(textInfoList[count])
                        textInfoList[count].stuType = -1
                        textInfoList[count].stuAnswer = ""
                        textInfoList[count].digitalAnswer = ""
                        val remove_view = tvMap[count]
                        binding.flLayout.removeView(remove_view)
                        tvMap.remove(count)
                        insertStuAnswer(askList)
                    }
                }
            }
        } else {
            // Clearing means type -1 and empty strings, the same unmarked state that
            // initAnswerData and drawing code test for.
            askList.remove(textInfoList[position])
            textInfoList[position].stuType = -1
            textInfoList[position].stuAnswer = ""
            textInfoList[position].digitalAnswer = ""
            val remove_view = tvMap[position]
            binding.flLayout.removeView(remove_view)
            tvMap.remove(position)
            insertStuAnswer(askList)
        }
    }

    /**
     * 添加答案
     *
     * @param inList
     */
    fun insertStuAnswer(inList: ArrayList<TextInfo>) {
        // Rebuilds every item's stuAnswer from the marks in askList: all items are cleared first,
        // so a removed mark leaves no old answer behind.
        val itemList: List<Item> = ques.childList!![0].itemList!!
        for (item in itemList) {
            item.stuAnswer = ""
        }

        // Each mark goes to the item of the area holding its word index, or to item 0 when there
        // is a single item; with several marks in one area the later mark in askList wins.
        for (item in inList.indices) {
            val startInd = inList[item].index
            val userAnswer = inList[item].digitalAnswer
            // One area with several items: a mark goes to the item whose answer entry has the same
            // word index.
            if (answerArea.size > 1) {
                for (d in answerArea.indices) {
                    val start = answerArea[d].answerArea!!.split("-")[0].toInt()
                    val end = answerArea[d].answerArea!!.split("-")[1].toInt()
                    if (startInd <= end && start <= startInd) itemList[if (itemList.size > 1) d else 0].stuAnswer =
                        userAnswer
                }
            } else {
                //多空单区域
                if (itemList.size > 1) {
                    for ((iAnswer, item1) in itemList.withIndex()) {
                        if (answerInfoList[iAnswer].index == startInd) item1.stuAnswer =
                            userAnswer
                    }
                } else itemList[0].stuAnswer = userAnswer
            }
        }
        // Then each mark whose word is not at a correct position fills the first still-empty item,
        // in askList order.
        if ((itemList.size > 1) && answerArea.size <= 1) {
            //多空单区域
            for (i in inList.indices) {
                for (k in itemList.indices) {
                    if (!isCorrectPosition(inList[i].index) && itemList[k].stuAnswer!!.isEmpty()) {
                        itemList[k].stuAnswer = inList[i].digitalAnswer
                        break
                    }
                }
            }
        }


    }

    /**
     * True when some answer entry's index equals the word index; insertStuAnswer uses it to find
     * marks on words that are not correct positions.
     */
    private fun isCorrectPosition(position: Int): Boolean {
        var result = false
        for (item in answerInfoList) {
            if (item.index == position) result = true
        }
        return result
    }

    /**
     * 判断textview的contextPosition是否已经有错误了
     *
     * @param contextPosition
     * @return
     */
    fun hasAnswer(contextPosition: Int): Boolean {
        // In the two pairs that keep one mark per area, reports whether any word in the tapped
        // word's area is marked; otherwise only the word itself is checked.
        if (((GenreID == 48) && GenreType == 2) || ((GenreID == 46) && GenreType == 2)) {
            var startIndex = -1
            var endIndex = -1
            for (item in answerArea) {
                val start = item.answerArea!!.split("-")[0].toInt()
                val end = item.answerArea!!.split("-")[1].toInt()
                if (start <= textInfoList[contextPosition].index && textInfoList[contextPosition].index <= end) {
                    startIndex = item.answerArea!!.split("-")[0].toInt()
                    endIndex = item.answerArea!!.split("-")[1].toInt()
                }
            }
            var result = false
            if (startIndex <= endIndex) {
                for (i in startIndex..endIndex) {
                    if (textInfoList[i].stuType != -1) result = true
                }
            }
            return result
        } else {
            return textInfoList[contextPosition].stuType != -1
        }
    }

    /**
     * 获取当前这个框的答案类型
     *
     * @param contextPosition
     * @return
     */
    private fun getAnswerType(contextPosition: Int): Int {
        // Returns the type of the last marked word in the area (or of the word itself outside the
        // two pairs), and -1 when nothing is marked.
        return if (((GenreID == 48) && GenreType == 2) || ((GenreID == 46) && GenreType == 2)) {
            var startIndex = -1
            var endIndex = -1
            var res = -1
            for (item in answerArea) {
                val start = item.answerArea!!.split("-")[0].toInt()
                val end = item.answerArea!!.split("-")[1].toInt()
                if (start <= textInfoList[contextPosition].index && textInfoList[contextPosition].index <= end) {
                    startIndex = item.answerArea!!.split("-")[0].toInt()
                    endIndex = item.answerArea!!.split("-")[1].toInt()
                }
            }
            if (startIndex <= endIndex) {
                for (i in startIndex..endIndex) {
                    if (textInfoList[i].stuType != -1) res = textInfoList[i].stuType
                }
            }
            res
        } else {
            textInfoList[contextPosition].stuType
        }
    }

    /**
     * 根据当前点击位置获取当前的答案坐标index
     *
     * @param contextPosition
     */
    fun setCurrentIndex(contextPosition: Int) {
        // Sets currentIndex to the position of the area holding the word, the last one if several
        // match; currentIndex is left as it is when none does.
        for ((i, item) in answerArea.withIndex()) {
            val index = i
            val start = item.answerArea!!.split("-")[0].toInt()
            val end = item.answerArea!!.split("-")[1].toInt()
            if (start <= textInfoList[contextPosition].index && textInfoList[contextPosition].index <= end) {
                currentIndex = index
            }
        }
    }

    /**
     * Any value below 0 is reported as 0.
     */
    fun getCurrentIndex(): Int {
        return if (currentIndex < 0) 0 else currentIndex
    }

    /**
     * Sets the area index directly, with no range check.
     */
    fun setCurrentItemIndex(position: Int) {
        currentIndex = position
    }

    //根据真实答案的坐标来获取所在textInfo的contextPosition
    private fun getTextPosition(index: Int): Int {
        // Returns the last word whose index matches, or -1; since indexes equal positions this is
        // index itself when it is in range.
        var result = -1
        for ((i, item) in textInfoList.withIndex()) {
            if (item.index == index) result = i
        }
        return result
    }

    /**
     * 根据当前焦点找到真正的位置
     * takePos对应的是当前点谁就是谁的位置
     *
     * @param takePos
     * @return
     */
    fun getAnswerPosition(takePos: Int): Int {
        // In the two one-mark-per-area pairs, returns the position of the last marked word in the
        // tapped word's area, or -1 if none; otherwise returns takePos unchanged.
        return if (((GenreID == 48) && GenreType == 2) || ((GenreID == 46) && GenreType == 2)) {
            var startIndex = -1
            var endIndex = -1
            var res = -1
            for (item in answerArea) {
                val start = item.answerArea!!.split("-")[0].toInt()
                val end = item.answerArea!!.split("-")[1].toInt()
                if (start <= textInfoList[takePos].index && textInfoList[takePos].index <= end) {
                    startIndex = item.answerArea!!.split("-")[0].toInt()
                    endIndex = item.answerArea!!.split("-")[1].toInt()
                }
            }
            if (startIndex <= endIndex) {
                for (i in startIndex..endIndex) {
                    if (textInfoList[i].stuType != -1) res = i
                }
            }
            res
        } else {
            takePos
        }
    }

    /**
     * True only when there are exactly 10 areas and the word's index is the start of one of them;
     * drawAnswer passes the result to DrawView.
     */
    private fun isFirstPosition(contextPosition: Int): Boolean {
        var res = false
        if (answerArea.size == 10) {
            for (item in answerArea) {
                if (textInfoList[contextPosition].index == item.answerArea!!.split("-")[0].toInt()) res = true
            }
        }
        return res
    }

    /**
     * Clears the highlight of the last tapped word unless an edit popup took over, then resets the
     * flag for the next menu.
     */
    override fun dismissPopupList() {
        if (!remaindStyle) binding.fl.getChildAt(currentOperateIndex)
            .findViewById<TextView>(R.id.tv_text).setBackgroundColor(Color.TRANSPARENT)
        remaindStyle = false
    }

    /**
     * Hides the keyboard whenever the page becomes visible, once onViewCreated has created
     * inputManager.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && this::inputManager.isInitialized) inputManager.hideKeyboard()
    }

    /**
     * Removes the layout listener added in onViewCreated.
     */
    override fun onPause() {
        super.onPause()

        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    /**
     * Unregisters the touch listener from the host content view before the view goes, then hides
     * the soft input.
     */
    override fun onDestroyView() {
        if (mOnTouchedListener != null) {
            val content = requireActivity().findViewById<View>(PinyinUtil.getAnswerContentId())
            if (content is YsContent) {
                content.removeTouchedListeners(mOnTouchedListener!!)
            }
        }
        super.onDestroyView()
        PinyinUtil.hideSoftInput()
    }


    /**
     * Removes the keyboard listener registered in onViewCreated, so the shared input code stops
     * calling this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
        PinyinUtil.removeOnKeyboardStateChangeListener(this)
    }


    /**
     * 适配字号
     */
    fun adjustFontSize() {
        // Resizes both header text views with the size value 15.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvLeader, 15)
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvIndex, 15)
    }

    //标记
    fun markQuestion() {
        // Marking is not offered here: the dialog explains this and is dismissed after 2 seconds,
        // or at once if no dialog was shown.
        val dialog = NoConfirmDialogHelper.showDialog(context,
            "改错题暂不支持标记为\"不确定\"")
            ?: return
        // RxLife ties the timer to this fragment's lifecycle.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe(Consumer { dialog.dismiss() }, Consumer {})
    }

    /**
     * Listens to touches on the host's answer content view, if the activity has one of type
     * YsContent, and dismisses the edit popup when ClickHelper judges the touch a click relative
     * to the popup's root.
     */
    private fun setTouchListener() {
        val content = requireActivity().findViewById<View>(PinyinUtil.getAnswerContentId()) as? YsContent ?: return
        mOnTouchedListener = object : YsContent.OnTouchedListener {
            val helper = ClickHelper(requireContext())

            override fun onTouched(event: MotionEvent) {
                // No edit popup has been created before the first edit, so touches are ignored
                // until then.
                if (!this@PracticeCorrectMistakesFragment::inputPopupWindow.isInitialized) return
                if (helper.isClick(event, inputPopupWindow.binding.root)) {
                    inputPopupWindow.dismissAllowingStateLoss(requireActivity().supportFragmentManager)
                }
            }
        }
        content.addOnTouchedListener(mOnTouchedListener!!)
    }

    companion object {
        /**
         * Stores the three indexes under the keys that initAnswerData reads, so they must stay in
         * step with it.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadIndex: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("loadQuesIndex", defaultLoadIndex)
            val fragment = PracticeCorrectMistakesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
