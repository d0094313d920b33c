/*
 * Shows the answer analysis for one error-correction question and draws marks over the question's
 * text. loadFragment stores the type and question positions in the arguments. onCreate reads them
 * and takes the question from the global exam bean in ConstantBean, numbering each text entry and
 * answer area by its list position. onViewCreated then fills the header, the analysis view and the
 * text adapter, and labels areas with item numbers. For each item it compares the student's
 * encoded answer with the model answers and adds DrawView marks to flLayout, anchored on children
 * of fl found through those text positions.
 */
package com.zenreren.answer.view.fragment.correctmistake

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.databinding.EvFmtGctAnalysisBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.util.RichTextUtils
import com.zenreren.answer.view.adapter.CorrectMistakesTextAdapter
import com.zenreren.answer.view.base.BaseBindingFragment
import com.zenreren.answer.widget.DrawView

class AnalysisCorrectMistakesFragment : BaseBindingFragment<EvFmtGctAnalysisBinding>() {

    private var typeIndex = 0 //题type列表下标
    private var quesIndex = 0//题列表的下标
    private var defaultLoadIndex = 0//题下面小题默认加载哪个
    private var GenreType = 0
    private var GenreID = 0
    /**
     * Text segments of the question. After initAnswerData, each entry's index equals its position
     * in this list, and that position is also used as the child position in binding.fl.
     */
    private val textInfoList = mutableListOf<TextInfo>()
    /**
     * Answer areas in the question's order, each numbered with its position. Their answerArea
     * strings have the form start-end, in text indices.
     */
    private val answerArea = mutableListOf<ModelAnswerArea>()
    private var scanImagePath = ""
    private lateinit var ques: Ques
    private lateinit var adapter: CorrectMistakesTextAdapter


    companion object {
        /**
         * The fragment must be created through this, because initAnswerData calls requireArguments
         * and reads these three keys. The default load index is stored under loadQuesIndex.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadIndex: Int): Fragment =
            AnalysisCorrectMistakesFragment().apply {

                val bundle = Bundle()
                bundle.putInt("typeIndex", typeIndex)
                bundle.putInt("quesIndex", quesIndex)
                bundle.putInt("loadQuesIndex", defaultLoadIndex)
                this.arguments = bundle
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data is loaded before any view exists, so onViewCreated can read ques and both lists
        // straight away.
        initAnswerData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!this::ques.isInitialized) return
        // INVISIBLE rather than GONE keeps the header's space in the layout when there is no
        // leader text.
        if (!ques.quesIndexText.isNullOrEmpty()) {
            binding.tvLeader.text = HtmlUtils.setText(ques.quesIndexText!!)
            binding.tvLeader.visibility = View.VISIBLE
        } else {
            binding.tvLeader.visibility = View.INVISIBLE
        }

        showAnswerAnalysis()
        //设置文本
        adapter = CorrectMistakesTextAdapter(1, requireContext(), textInfoList, answerArea)
        binding.fl.adapter = adapter

        // This assertion, and those on childList below, sit outside the per-item try, so a missing
        // model answer list or child list ends onViewCreated with an exception.
        val modelAnswerInfoList = ques.modelAnswerInfoList!!

        //设置题号
        if (ques.childList!![0].itemList!!.size == 1) {//单区域显示
            binding.tvIndex.text = "${ques.childList!![0].itemList!![0].itemSortIndex}."
        } else if (answerArea.size > 1) {//多区域显示
            for (index in 0 until textInfoList.size) {
                drawArea(index)
            }
        } else if (ques.childList!![0].itemList!!.size == 1) {//子题只有一道且只有一个区域
            binding.tvIndex.text = "${ques.childList!![0].itemList!![0].itemSortIndex}."
        }


        //画答案
        for (each in 0 until ques.childList!![0].itemList!!.size) {
            // An exception while parsing or drawing one item is logged and ends drawing for that
            // item only, while marks already added stay on screen.
            try {
                // Model answers are joined by $|. Each has the fields position*|type*|label, where
                // position is a text index or a start-end range.
                val correctAnswers =
                    modelAnswerInfoList[each].answer!!.split("\$|") //正确答案集合
                // Only the part before the first @| is used. An empty student answer goes to the
                // branch that draws the first model answer alone.
                val stuAnswer = ques.childList!![0].itemList!![each].stuAnswer!!
                    .split("@|")[0]


                if (stuAnswer.isNotEmpty()) {

                    val stuInfo = stuAnswer.split("*|")
                    // Field 1 becomes the mark type for drawAnswer. A value that is not a number
                    // throws, and the catch below ends this item.
                    val right = stuInfo[1].toInt()
                    val checkIndex = stuInfo[0]
                    val stuCheckedType = stuInfo[2]

                    // The whole encoded student answer must equal one model entry exactly, so the
                    // same position with a different type or label counts as wrong and is handled
                    // in the loop.
                    if (stuAnswer !in correctAnswers) {//学生答案不在正确答案中
                        // Range entries draw and then continue to the next model entry. The first
                        // single-position entry draws two marks and breaks, so any later model
                        // entries are skipped.
                        for (each1 in correctAnswers) {
                            val answerIndex = each1.split("*|")[0]
                            val answerRight = each1.split("*|")[1].toInt()
                            val answerCheckedType = each1.split("*|")[2]

                            // A model range becomes one mark over every child whose text index
                            // lies in start..end, inclusive. The student's mark goes at the first
                            // index of the student's position.
                            if (answerIndex.contains("-")) {//正确答案是区域
                                val startIndex = answerIndex.split("-")[0].toInt()
                                val endIndex = answerIndex.split("-")[1].toInt()
                                val childList = mutableListOf<View>()
                                for (index in textInfoList.indices) {
                                    if (textInfoList[index].index in startIndex..endIndex) {
                                        val view =
                                            binding.fl.getChildAt(index)
                                        childList.add(view)
                                    }
                                }
                                // drawAnswer uses the view list only for type 4. Types 0 to 3
                                // anchor the mark on the single child at startIndex.
                                drawAnswer(
                                    answerRight,
                                    0,
                                    "",
                                    "",
                                    startIndex,
                                    binding.fl.getChildAt(startIndex),
                                    childList
                                )
                                //学生答案
                                val textIndex = getTextPosition(checkIndex.split("-")[0].toInt())
                                drawAnswer(
                                    right,
                                    2,
                                    stuCheckedType,
                                    "",
                                    textIndex,
                                    binding.fl.getChildAt(textIndex),
                                    mutableListOf(binding.fl.getChildAt(textIndex))
                                )
                                continue
                            }

                            // A student range set against a single model position is drawn with
                            // the no-error-in-area label. Then the first model answer, not the
                            // current one, is drawn as not found.
                            if (checkIndex.contains("-")) {//学生答案是区域
                                val startCheckIndex = checkIndex.split("-")[0].toInt()
                                val endCheckIndex = checkIndex.split("-")[1].toInt()
                                val childList = mutableListOf<View>()
                                for (index in textInfoList.indices) {
                                    if (textInfoList[index].index in startCheckIndex..endCheckIndex) {
                                        val view =
                                            binding.fl.getChildAt(index)
                                        childList.add(view)
                                    }
                                }
                                drawAnswer(
                                    right,
                                    2,
                                    "本区域无错",
                                    "",
                                    startCheckIndex,
                                    binding.fl.getChildAt(startCheckIndex),
                                    childList
                                )
                                //第一个正确答案
                                val firstAnswer = correctAnswers[0]
                                val textIndex = getTextPosition(firstAnswer.split("*|")[0].toInt())
                                val firstAnswerRight = firstAnswer.split("*|")[1].toInt()
                                val firstAnswerCheckedType = firstAnswer.split("*|")[2]
                                drawAnswer(
                                    firstAnswerRight,
                                    2,
                                    "未找出",
                                    firstAnswerCheckedType,
                                    textIndex,
                                    binding.fl.getChildAt(textIndex),
                                    mutableListOf(binding.fl.getChildAt(textIndex))
                                )
                                continue
                            }

                            // Same position with equal types gives one mark carrying both labels.
                            // Different types give two marks on the same child: one for the model
                            // answer and one for the student.
                            if (answerIndex == checkIndex) {//下标相同

                                if (answerRight == right) {//类型相同
                                    val textIndex = getTextPosition(checkIndex.toInt())
                                    drawAnswer(
                                        right,
                                        2,
                                        stuCheckedType,
                                        answerCheckedType,
                                        textIndex,
                                        binding.fl.getChildAt(textIndex),
                                        mutableListOf(binding.fl.getChildAt(textIndex))
                                    )
                                    break
                                } else {
                                    //正确答案
                                    val checkStuAnswer = if (right == 4) "无错" else "未找出"
                                    val checkCorrectAnswer =
                                        if (answerRight == 4) "无错" else answerCheckedType
                                    // For example, student 3*|2*|A against model 3*|4*|B: the
                                    // model mark is type 4 with the not-found and no-error labels,
                                    // then the student mark is type 2 with label A.
                                    val textIndex = getTextPosition(answerIndex.toInt())
                                    drawAnswer(
                                        answerRight,
                                        2,
                                        checkStuAnswer,
                                        checkCorrectAnswer,
                                        textIndex,
                                        binding.fl.getChildAt(textIndex),
                                        mutableListOf(binding.fl.getChildAt(textIndex))
                                    )
                                    //学生答案
                                    val checkStuAnswer2 = if (right == 4) "无错" else stuCheckedType
                                    val textIndex2 = getTextPosition(checkIndex.toInt())
                                    drawAnswer(
                                        right,
                                        2,
                                        checkStuAnswer2,
                                        "",
                                        textIndex2,
                                        binding.fl.getChildAt(textIndex2),
                                        mutableListOf(binding.fl.getChildAt(textIndex2))
                                    )
                                    break
                                }
                            } else {//下标不相同
                                // For example, student 5*|1*|A against model 3*|1*|B: position 3
                                // gets type 1, color 2, the not-found label and B; position 5 gets
                                // type 1, color 2 and A. Color is 0 only for model type 0.
                                val color = if (answerRight == 0) 0 else 2
                                val checkCorrectAnswer =
                                    if (answerRight == 4) "无错" else answerCheckedType
                                //正确答案
                                val textIndex = getTextPosition(answerIndex.toInt())
                                drawAnswer(
                                    answerRight,
                                    color,
                                    "未找出",
                                    checkCorrectAnswer,
                                    textIndex,
                                    binding.fl.getChildAt(textIndex),
                                    mutableListOf(binding.fl.getChildAt(textIndex))
                                )
                                //学生答案
                                val checkStuAnswer2 = if (right == 4) "无错" else stuCheckedType
                                val textIndex2 = getTextPosition(checkIndex.toInt())
                                drawAnswer(
                                    right,
                                    2,
                                    checkStuAnswer2,
                                    "",
                                    textIndex2,
                                    binding.fl.getChildAt(textIndex2),
                                    mutableListOf(binding.fl.getChildAt(textIndex2))
                                )
                                break
                            }
                        }
                    } else if (checkIndex.contains("-")) {//学生答案正确且是区域
                        val startCheckIndex = checkIndex.split("-")[0].toInt()
                        val endCheckIndex = checkIndex.split("-")[1].toInt()
                        val childList = mutableListOf<View>()
                        for (index in textInfoList.indices) {
                            if (textInfoList[index].index in startCheckIndex..endCheckIndex) {
                                val view =
                                    binding.fl.getChildAt(index)
                                childList.add(view)
                            }
                        }
                        drawAnswer(
                            right,
                            0,
                            "",
                            "",
                            startCheckIndex,
                            binding.fl.getChildAt(startCheckIndex),
                            childList
                        )
                    } else {//学生答案正确
                        // An exact single-position match gets one mark with color 0, carrying the
                        // student's label, or the no-error label for type 4.
                        val textIndex = getTextPosition(checkIndex.toInt())
                        val checkStuAnswer = if (right == 4) "无错" else stuCheckedType
                        drawAnswer(
                            right,
                            0,
                            checkStuAnswer,
                            "",
                            textIndex,
                            binding.fl.getChildAt(textIndex),
                            mutableListOf(binding.fl.getChildAt(textIndex))
                        )
                    }


                } else {
                    // With no student answer, only the first model entry is drawn. Its student
                    // label is the not-found text only while ConstantBean.taskState is LOOKING,
                    // and empty otherwise.
                    val defaultInfo = correctAnswers[0].split("*|")
                    val index = defaultInfo[0]
                    val right = defaultInfo[1].toInt()
                    val checkedType = defaultInfo[2]
                    if (index.contains("-")) {//正确答案是区域
                        val startIndex =
                            index.split("-")[0].toInt()
                        val endIndex = index.split("-")[1].toInt()
                        val itemList = mutableListOf<View>()
                        for (i in textInfoList.indices) {
                            if (textInfoList[i].index in startIndex..endIndex) {
                                val view =
                                    binding.fl.getChildAt(i)
                                itemList.add(view)
                            }
                        }


                        //正确答案
                        val checkStuAnswer = if (ConstantBean.taskState == TaskState.LOOKING) {
                            "未找出"
                        } else {
                            ""
                        }


                        drawAnswer(
                            right,
                            2, checkStuAnswer,
                            "本区域无错",
                            startIndex,
                            binding.fl.getChildAt(startIndex),
                            itemList
                        )
                    } else {
                        // Color 0 for type 0, otherwise 2, as in the wrong-answer branch.
                        val color = if (right == 0) 0 else 2

                        val checkStuAnswer = if (ConstantBean.taskState == TaskState.LOOKING) {
                            if (right == 4) "无错" else "未找出"
                        } else {
                            ""
                        }

                        val checkCorrectAnswer = if (right == 4) "无错" else checkedType
                        //正确答案
                        val textIndex = getTextPosition(index.toInt())
                        drawAnswer(
                            right,
                            color,
                            checkStuAnswer, checkCorrectAnswer,
                            textIndex, binding.fl.getChildAt(textIndex),
                            mutableListOf(
                                binding.fl.getChildAt(textIndex)
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // The item position in the log identifies the failing item, while the remaining
                // items still draw.
                Log.e("AnalysisCorrectMistakes", "Failed to draw answer for item $each", e)
            } finally {
            }
        }
    }


    private fun showAnswerAnalysis() {
        val item = ques.childList!![0].itemList!!
        var answer = StringBuffer()
        // itemAnalysis is asserted non-null for every item, so a null analysis throws before the
        // analysis view is filled.
        for (index in item.indices) {
            val answerString = "${if (item.size <= 1) "" else item[index].itemSortIndex}." +
                    "${if (item[index].itemAnalysis!!.isEmpty()) "...略" else item[index].itemAnalysis}<br>"
            answer.append(answerString)
        }
        // The analysis view gets the type and question positions, with zeros for the other two
        // arguments. Its text is built from the first child's items by RichTextUtils.
        binding.answerAnalysisView.setPaperIndex(typeIndex, quesIndex, 0, 0)
        binding.answerAnalysisView.setAnalysis(RichTextUtils.getCorrectAnalysis(ques.childList!![0].itemList))
    }


    /**
     * 画答案
     */
    private fun drawAnswer(
        type: Int,
        color: Int,
        stuAnswer: String,
        answer: String,
        textIndex: Int,
        view: View,
        list: List<View>
    ) {
        // The same start flag goes to both kinds of mark. Types 0 to 3 anchor on one view, type 4
        // spans the list of views, and any other type draws nothing.
        val isOval = isFirstPosition(textIndex)//是否是开始位置
        when (type) {
            0, 1, 2, 3 -> {
                val toTextChar = DrawView(true, isOval, view, stuAnswer, answer, type, color, requireContext())
                binding.flLayout.addView(toTextChar)
            }

            4 -> {
                val toTextChar = DrawView(true, isOval, stuAnswer, answer, list, type, color, requireContext())
                binding.flLayout.addView(toTextChar)
            }
            else -> {}
        }
    }

    /**
     * 是否是开始下标
     */
    private fun isFirstPosition(textIndex: Int): Boolean {
        var isFirstPosition = false
        // This is true only when there are exactly ten areas and the entry at textIndex starts one
        // of them. For example, with areas 2-4 and 7-9 among the ten, textIndex 7 gives true and 8
        // gives false. With ten areas, a textIndex of -1 throws here, and the try in onViewCreated
        // catches it.
        if (answerArea.size == 10) {
            for (each in answerArea) {
                //开始位置
                if (textInfoList[textIndex].index == each.answerArea!!.split("-")[0].toInt()) {
                    isFirstPosition = true
                }
            }
        }
        return isFirstPosition
    }


    /**
     * 获取文本下标
     */
    private fun getTextPosition(index: Int): Int {
        // Returns the position of the last entry whose index matches, or -1. Because
        // initAnswerData sets index to position, any value from 0 to size-1 maps to itself: with
        // five entries, 3 gives 3 and 7 gives -1.
        var textIndex = -1
        for (i in textInfoList.indices) {
            if (textInfoList[i].index == index) {
                textIndex = i
            }
        }
        return textIndex
    }


    private fun drawArea(textIndex: Int) {
        // Each area starting at this text entry gets the item sort number drawn over its child,
        // with type -1 and color 1. With several items, the item is taken at the area's position,
        // so areas must follow item order: with two items and areas 2-4 and 7-9, textIndex 7
        // labels the second item. This runs outside the per-item try, so more areas than items
        // throws.
        for (index in answerArea.indices) {
            val answer = answerArea[index]
            val item = answer.answerArea?.split("-")
            //区域的开始下标
            val itemIndex = item!![0].toInt()

            if (itemIndex == textInfoList[textIndex].index) {
                //有多个小题时按区域下标取题号
                val itemView = binding.fl.getChildAt(textIndex)
                val itemSortIndex =
                    ques.childList!![0].itemList!![if (ques.childList!![0].itemList!!.size <= 1) 0 else index].itemSortIndex!!
                val drawText = DrawView(true, false, itemView, itemSortIndex, "", -1, 1, requireContext())
                binding.flLayout.addView(drawText)
            }
        }
    }

    /**
     * 初始化试题数据
     */
    private fun initAnswerData() {
        // Without exam data this returns before ques is set, and onViewCreated then draws nothing.
        if (ConstantBean.constantExamBean == null) return
        val examPaper = ConstantBean.constantExamBean!!
        val quesList = examPaper.typeList
        // requireArguments throws unless the fragment came from loadFragment. The genre strings
        // below throw NumberFormatException if they are not numeric.
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadQuesIndex")
        ques = quesList!![typeIndex].quesList!![quesIndex]
        GenreType = ques.genreType!!.toInt()
        GenreID = ques.genreID!!.toInt()
        //初始计算区域位置
        ques.modelAnswerAreaList!!.forEachIndexed { index, conponent ->
            conponent.index = index
            // The area objects held by the question are numbered in place, so this index is also
            // set on the exam bean's own objects.
            answerArea.add(conponent)
        }
        //初始计算文本位置
        textInfoList.addAll(ques.modelTextInfoList!!)
        // addAll adds references, so these index writes also change the TextInfo objects inside
        // ques.modelTextInfoList.
        textInfoList.forEachIndexed { index, textInfo ->
            textInfo.index = index
        }
    }


    fun adjustFontSize() {
        // The header and item-number texts are resized through ExamFontSizeAdjustUtils, and the
        // analysis view adjusts its own fonts.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvLeader, 15)
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvIndex, 15)
        binding.answerAnalysisView.adjustFontSize()
    }


}
