/*
 * Shows the review screen for one correct-the-mistakes question. It looks the question up in
 * ConstantBean.constantExamBean by the type and question indices passed through loadFragment,
 * lists its text pieces in binding.fl through CorrectMistakesTextAdapter, and adds DrawView
 * overlays to binding.flLayout. onCreate fills the text and answer-area lists before onViewCreated
 * builds the adapter, and the drawing code treats TextInfo position k as child k of binding.fl.
 * For each sub-item, onViewCreated compares the student's stored answer with the model answers and
 * calls drawAnswer for each box to show; getTextPosition and isFirstPosition turn TextInfo indices
 * into list positions.
 */
package com.zenreren.answer.view.fragment.correctmistake

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zenreren.answer.databinding.EvFmtGctReviewBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.view.adapter.CorrectMistakesTextAdapter
import com.zenreren.answer.view.base.BaseBindingFragment
import com.zenreren.answer.widget.DrawView

class LookingCorrectMistakesFragment : BaseBindingFragment<EvFmtGctReviewBinding>() {
    companion object {
        /**
         * Stores the three indices under the keys initAnswerData reads back. A fragment created
         * any other way has no arguments, and requireArguments then throws in onCreate.
         * defaultLoadIndex is stored under "loadQuesIndex", not under its own name.
         */
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            defaultLoadIndex: Int
        ): Fragment {
            val bundle = Bundle()
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("quesIndex", quesIndex)
            bundle.putInt("loadQuesIndex", defaultLoadIndex)
            val fragment = LookingCorrectMistakesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned only by initAnswerData, and only when ConstantBean.constantExamBean is non-null.
     * onViewCreated and drawArea read it without a check, so the exam data must be loaded before
     * this fragment is created.
     */
    private lateinit var ques: Ques
    private var quesIndex = 0
    private var typeIndex = 0
    private var defaultLoadIndex = 0
    private var GenreID = 0
    private var GenreType = 0

    private lateinit var adapter: CorrectMistakesTextAdapter
    /**
     * Copy of ques.modelTextInfoList, also handed to the adapter. List position k is used as child
     * k of binding.fl, and TextInfo.index is the number that answer strings refer to.
     */
    private val textInfoList: MutableList<TextInfo> = ArrayList()
    /**
     * Copy of ques.modelAnswerAreaList. Each answerArea string holds a start index, optionally
     * followed by "-" and an end, and only the start is compared against TextInfo.index.
     */
    private val answerArea: MutableList<ModelAnswerArea> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so textInfoList and answerArea are already filled when
        // onViewCreated builds the adapter from them.
        initAnswerData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // INVISIBLE rather than GONE keeps the leader's space in the layout when the question has
        // no index text.
        if (ques.quesIndexText == null || ques.quesIndexText!!.isEmpty()) {
            binding.tvLeader.visibility = View.INVISIBLE
        } else {
            binding.tvLeader.text = HtmlUtils.setText(ques.quesIndexText!!)
            binding.tvLeader.visibility = View.VISIBLE
        }
        // The adapter gets the same list objects that initAnswerData filled, not copies made here.
        adapter = CorrectMistakesTextAdapter(1,
            requireContext(), textInfoList, answerArea)
        binding.fl.adapter = adapter
        // Only the first child's items are read. Item i is paired with modelAnswerInfoList[i] by
        // position in the loop below.
        val itemList = ques.childList!![0].itemList!!
        val modelAnswerInfoList = ques.modelAnswerInfoList!!
        // A single item shows its sort number in tvIndex. With several items and more than one
        // answer area, drawArea adds numbered markers at each text position instead.
        if (ques.childList!![0].itemList!!.size == 1) {
            binding.tvIndex.text = ques.childList!![0].itemList!![0].itemSortIndex.toString() + "."
        } else {
            if (answerArea.size > 1) {
                for (i in textInfoList.indices) {
                    drawArea(i)
                }
            } else if (ques.childList!![0].itemList!!.size == 1) {
                binding.tvIndex.text = ques.childList!![0].itemList!![0].itemSortIndex.toString() + "."
            }
        }
        // Any parse or lookup exception stops drawing for that item only. Boxes already added stay
        // on screen.
        for (i in itemList.indices) {
            try {
                // Kotlin's split(String) matches the delimiter literally, so "$|" separates
                // alternative model answers, each shaped area*|state*|text. For example,
                // "12*|1*|abc$|15*|4*|" gives two alternatives, and the first splits into area
                // "12", state 1 and text "abc".
                val answerList = modelAnswerInfoList[i].answer!!.split("$|")
                // 学生答案
                val stuAnswer = itemList[i].stuAnswer!!.split("@|")[0]
                val isAnswer = stuAnswer.isNotEmpty()
                if (isAnswer) {
                    // 学生选区
                    val stuSelectArea = stuAnswer.split("*|")[0]
                    // 学生纠错选项
                    val stuState = stuAnswer.split("*|")[1].toInt()
                    // 学生纠错答案
                    val stuErrorAnswer = stuAnswer.split("*|")[2]
                    // An exact string match against any alternative counts as correct and draws
                    // only the student's own box (the two branches after this loop). Otherwise the
                    // alternatives are walked in order. The two range cases end with continue, and
                    // the single-position cases end with break, so the loop stops at the first
                    // alternative that reaches the single-position comparisons.
                    if (!answerList.contains(stuAnswer)) {
                        for (answer in answerList) {
                            // 正确答案选区、选项与答案
                            val itemSelectArea = answer.split("*|")[0]
                            val itemState = answer.split("*|")[1].toInt()
                            val itemErrorAnswer = answer.split("*|")[2]
                            // Model range "a-b": every child whose TextInfo.index lies in a..b is
                            // collected, and the model box is drawn at the first such position
                            // with colorRight 0. The student's box is then drawn at the start of
                            // the student's area. If that start has no match, getTextPosition
                            // yields -1, getChildAt returns null and the non-null startChild
                            // parameter throws, which the catch below absorbs.
                            if (itemSelectArea.contains("-")) {
                                // 正确答案选区为多文本框
                                val ruleError_1 = itemSelectArea.split("-")[0].toInt()
                                val ruleError_2 = itemSelectArea.split("-")[1].toInt()
                                val views: MutableList<View> = ArrayList()

                                // 选区范围内的文字
                                for (k in textInfoList.indices) {
                                    if (textInfoList[k].index in ruleError_1..ruleError_2) {
                                        views.add(binding.fl.getChildAt(k))
                                    }
                                }
                                drawAnswer(itemState,
                                    0,
                                    "",
                                    "",
                                    textInfoList.indexOfFirst { it.index in ruleError_1..ruleError_2 },
                                    binding.fl.getChildAt(textInfoList.indexOfFirst { it.index in ruleError_1..ruleError_2 }),
                                    views)

                                // 纠错框
                                drawAnswer(stuState,
                                    2,
                                    stuErrorAnswer,
                                    "",
                                    getTextPosition(stuSelectArea.split("-")[0].toInt()),
                                    binding.fl.getChildAt(getTextPosition(stuSelectArea.split("-")[0].toInt())),
                                    mutableListOf(binding.fl.getChildAt(getTextPosition(stuSelectArea.split("-")[0].toInt())))
                                )
                                continue
                            }
                            // The student chose a range while this model alternative is a single
                            // position. The student's range is boxed with "本区域无错", then the first
                            // alternative, not necessarily the current one, is drawn with "未找出"
                            // and its correct text.
                            if (stuSelectArea.contains("-")) {
                                // 判断学生选区是否为多文本框
                                val stuError_1 = stuSelectArea.split("-")[0].toInt()
                                val stuError_2 = stuSelectArea.split("-")[1].toInt()
                                val views: MutableList<View> = ArrayList()

                                // 选区范围内的文字
                                for (k in textInfoList.indices) {
                                    if (textInfoList[k].index in stuError_1..stuError_2) {
                                        views.add(binding.fl.getChildAt(k))
                                    }
                                }
                                drawAnswer(stuState,
                                    2,
                                    "本区域无错",
                                    "",
                                    textInfoList.indexOfFirst { it.index in stuError_1..stuError_2 },
                                    binding.fl.getChildAt(textInfoList.indexOfFirst { it.index in stuError_1..stuError_2 }),
                                    views)

                                // 纠错框
                                val textPosition = getTextPosition(answerList[0].split("*|")[0].toInt())
                                val realAnswer = answerList[0].split("*|")[1].toInt()
                                val realErrorAnswer = answerList[0].split("*|")[2]
                                drawAnswer(realAnswer,
                                    2,
                                    "未找出",
                                    realErrorAnswer,
                                    textPosition,
                                    binding.fl.getChildAt(textPosition),
                                    mutableListOf(binding.fl.getChildAt(textPosition))
                                )
                                continue
                            }
                            // Same single position with equal states: one box carries both the
                            // student's and the model's text. With different states, a model box
                            // and a student box are both drawn there, and state 4 turns their
                            // texts into "无错". For example, model "7*|2*|x" and student "7*|4*|"
                            // give a model box labelled "无错"/"x" and a student box labelled "无错".
                            if (stuSelectArea == itemSelectArea) {
                                if (stuState == itemState) {
                                    drawAnswer(stuState,
                                        2,
                                        stuErrorAnswer,
                                        itemErrorAnswer,
                                        getTextPosition(stuSelectArea.toInt()),
                                        binding.fl.getChildAt(getTextPosition(stuSelectArea.toInt())),
                                        mutableListOf(binding.fl.getChildAt(getTextPosition(stuSelectArea.toInt())))
                                    )
                                    break
                                }
                                val itemErrorText = if (stuState == 4) "无错" else "未找出"
                                val itemRightText = if (itemState == 4) "无错" else itemErrorAnswer
                                drawAnswer(itemState,
                                    2,
                                    itemErrorText,
                                    itemRightText,
                                    getTextPosition(itemSelectArea.toInt()),
                                    binding.fl.getChildAt(getTextPosition(itemSelectArea.toInt())),
                                    mutableListOf(binding.fl.getChildAt(getTextPosition(itemSelectArea.toInt())))
                                )
                                val stuErrorText = if (stuState == 4) "无错" else stuErrorAnswer
                                drawAnswer(stuState,
                                    2,
                                    stuErrorText,
                                    "",
                                    getTextPosition(stuSelectArea.toInt()),
                                    binding.fl.getChildAt(getTextPosition(stuSelectArea.toInt())),
                                    mutableListOf(binding.fl.getChildAt(getTextPosition(stuSelectArea.toInt())))
                                )
                                break
                            }
                            // Different positions: the model box uses colorRight 0 only when its
                            // state is 0, otherwise 2, and is labelled "未找出". The student box
                            // follows at the student's own position.
                            val itemColor = if (itemState == 0) 0 else 2
                            val itemRightText = if (itemState == 4) "无错" else itemErrorAnswer
                            drawAnswer(itemState,
                                itemColor,
                                "未找出",
                                itemRightText,
                                getTextPosition(itemSelectArea.toInt()),
                                binding.fl.getChildAt(getTextPosition(itemSelectArea.toInt())),
                                mutableListOf(binding.fl.getChildAt(getTextPosition(itemSelectArea.toInt())))
                            )
                            val stuErrorText = if (stuState == 4) "无错" else stuErrorAnswer
                            drawAnswer(stuState,
                                2,
                                stuErrorText,
                                "",
                                getTextPosition(stuSelectArea.toInt()),
                                binding.fl.getChildAt(getTextPosition(stuSelectArea.toInt())),
                                mutableListOf(binding.fl.getChildAt(getTextPosition(stuSelectArea.toInt())))
                            )
                            break
                        }
                    } else if (stuSelectArea.contains("-")) {
                        // 判断学生选区是否为多文本框
                        val stuError_1 = stuSelectArea.split("-")[0].toInt()
                        val stuError_2 = stuSelectArea.split("-")[1].toInt()
                        val views: MutableList<View> = ArrayList()

                        // 选区范围内的文字
                        for (k in textInfoList.indices) {
                            if (textInfoList[k].index in stuError_1..stuError_2) {
                                views.add(binding.fl.getChildAt(k))
                            }
                        }
                        drawAnswer(stuState,
                            0,
                            "",
                            "",
                            textInfoList.indexOfFirst { it.index in stuError_1..stuError_2 },
                            binding.fl.getChildAt(textInfoList.indexOfFirst { it.index in stuError_1..stuError_2 }),
                            views)
                    } else {
                        // The student's answer matched at a single position and is drawn with
                        // colorRight 0. State 4 shows "无错" instead of the student's text.
                        val textPosition = getTextPosition(stuSelectArea.toInt())
                        val _stuErrorAnswer = if (stuState == 4) "无错" else stuErrorAnswer
                        drawAnswer(stuState,
                            0,
                            _stuErrorAnswer,
                            "",
                            textPosition,
                            binding.fl.getChildAt(textPosition),
                            mutableListOf(binding.fl.getChildAt(textPosition))
                        )
                    }
                } else {
                    // No student answer, so only the first model alternative is shown. The "未找出"
                    // or "无错" label appears only while ConstantBean.taskState is
                    // TaskState.LOOKING; in any other state errorText stays empty.
                    val answerSelectArea =  answerList[0].split("*|")[0]
                    val realAnswer = answerList[0].split("*|")[1].toInt()
                    val realErrorAnswer = answerList[0].split("*|")[2]
                    var errorText = ""
                    if (answerSelectArea.contains("-")) {
                        // 判断正确答案区域是否为多文本框
                        val ruleError_1 = answerSelectArea.split("-")[0].toInt()
                        val ruleError_2 = answerSelectArea.split("-")[1].toInt()
                        val views: MutableList<View> = ArrayList()

                        // 选区范围内的文字
                        for (k in textInfoList.indices) {
                            if (textInfoList[k].index in ruleError_1..ruleError_2) {
                                views.add(binding.fl.getChildAt(k))
                            }
                        }
                        if (ConstantBean.taskState == TaskState.LOOKING) {
                            errorText = "未找出"
                        }
                        // 本区域无错
                        drawAnswer(realAnswer,
                            2,
                            errorText,
                            "本区域无错",
                            textInfoList.indexOfFirst { it.index in ruleError_1..ruleError_2 },
                            binding.fl.getChildAt(textInfoList.indexOfFirst { it.index in ruleError_1..ruleError_2 }),
                            views)
                    } else {
                        // Example: model "9*|0*|y" in LOOKING gives colorRight 0 and the texts
                        // "未找出"/"y". Model "9*|4*|" gives colorRight 2 and "无错" on both sides.
                        val color = if (realAnswer == 0) 0 else 2
                        if (ConstantBean.taskState == TaskState.LOOKING) {
                            errorText = if (realAnswer == 4) "无错" else "未找出"
                        }
                        val rightText = if (realAnswer == 4) "无错" else realErrorAnswer
                        // 纠错框
                        drawAnswer(realAnswer,
                            color,
                            errorText,
                            rightText,
                            getTextPosition(answerSelectArea.toInt()),
                            binding.fl.getChildAt(getTextPosition(answerSelectArea.toInt())),
                            mutableListOf(binding.fl.getChildAt(getTextPosition(answerSelectArea.toInt())))
                        )
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Reads the indices from the arguments, picks the question, and copies its answer areas and
     * text pieces into the fragment's lists. A null genreType, genreID, modelAnswerAreaList or
     * modelTextInfoList throws here through !!.
     */
    private fun initAnswerData() {
        // Without exam data it returns before anything is assigned, leaving ques uninitialized and
        // both lists empty.
        if(ConstantBean.constantExamBean == null){
            return
        }
        typeIndex = requireArguments().getInt("typeIndex")

        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadQuesIndex")
        ques = ConstantBean.constantExamBean!!.typeList!![typeIndex].quesList!![quesIndex]
        GenreType = ques.genreType!!.toInt()
        GenreID = ques.genreID!!.toInt()
        for (modelAnswerArea in ques.modelAnswerAreaList!!) {
            answerArea.add(modelAnswerArea)
        }
        textInfoList.addAll(ques.modelTextInfoList!!)
    }

    // 绘制答题区域
    private fun drawArea(i: Int) {
        // For text position i, adds one marker for each answer area whose start index equals that
        // text's index. With more than one item, area n is labelled with item n's itemSortIndex,
        // pairing areas and items by position; otherwise item 0's is used. For example, with areas
        // ["3-5","8"] and text index 8 at position i, the marker gets the second item's sort
        // index.
        for ((index, value) in answerArea.withIndex()) {
            if (value.answerArea!!.split("-")[0].toInt() == textInfoList[i].index) {
                val textView = binding.fl.getChildAt(i)
                val right = if (ques.childList!![0].itemList!!.size > 1) index else 0
                binding.flLayout.addView(
                    DrawView(true,
                        false,
                        textView,
                        ques.childList!![0].itemList!![right].itemSortIndex!!, "",
                        -1,1,
                        requireContext())
                )
            }
        }
    }

    /**
     * Adds one DrawView to binding.flLayout. States 0 to 3 use the form anchored on startChild
     * alone, and state 4 uses the form that takes the endChild list, so a collected range is
     * spread over only in state 4; any other state draws nothing. isFirstPosition runs first and
     * indexes textInfoList with startIndex whenever answerArea has exactly 10 entries.
     */
    private fun drawAnswer(
        errorRight: Int,
        colorRight: Int,
        errorText: String,
        rightText: String,
        startIndex: Int,
        startChild: View,
        endChild: List<View>
    ) {
        val isFirstPosition = isFirstPosition(startIndex)
        when (errorRight) {
            0,1,2,3 ->
                binding.flLayout.addView(
                    DrawView(true,
                        isFirstPosition, startChild, errorText, rightText, errorRight,colorRight, requireContext())
                )
            4 -> {
                binding.flLayout.addView(
                    DrawView(true,
                        isFirstPosition, errorText, rightText, endChild,errorRight,colorRight, requireContext())
                )
            }
        }
    }

    /**
     * Returns true only when answerArea has exactly 10 entries and the text at position i starts
     * one of them. For example, with ten areas where one is "4-6", a position whose index is 4
     * gives true. With nine areas the result is false for every position.
     */
    private fun isFirstPosition(i: Int): Boolean {
        var isFirstPosition = false
        if (answerArea.size == 10) {
            for (modelAnswerArea in answerArea) {
                if (textInfoList[i].index == modelAnswerArea.answerArea!!.split("-")[0].toInt()) {
                    isFirstPosition = true
                }
            }
        }
        return isFirstPosition
    }

    /**
     * Linear scan that returns the last position whose TextInfo.index equals index, or -1 if none
     * matches. With indices [2,5,5] and index 5, it returns 2.
     */
    private fun getTextPosition(index: Int): Int {
        var textPosition = -1
        for ((i, value) in textInfoList.withIndex()) {
            if (value.index == index) {
                textPosition = i
            }
        }
        return textPosition
    }

    /**
     * 调整字体大小
     */
    fun adjustFontSize() {
        // Applies the same value, 15, to both the leader and the index text views. The list items
        // and DrawView overlays are not changed here.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvLeader, 15)
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvIndex, 15)
    }
}
