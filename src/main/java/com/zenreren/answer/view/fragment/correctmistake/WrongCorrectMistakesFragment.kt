/*
 * Shows the answer-analysis page for one error-correction question. It builds a flow of text chips
 * from the question's model text, then overlays DrawView markers for answer areas, the student's
 * marks and the model answers. initAnswerData runs in onCreate and fills ques, textInfoList and
 * answerArea from the global exam bean; onViewCreated relies on that. If the bean is null, ques
 * stays unset and onViewCreated returns early. A position in textInfoList is used as the child
 * index in binding.fl, while TextInfo.index is the separate number that answer strings refer to.
 */
package com.zenreren.answer.view.fragment.correctmistake

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.zenreren.answer.databinding.EvFmtGctAnalysisBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.util.RichTextUtils
import com.zenreren.answer.view.adapter.CorrectMistakesTextAdapter
import com.zenreren.answer.view.base.BaseBindingFragment
import com.zenreren.answer.widget.DrawView

/**
 * 错因改错题-答案解析-页面
 */

class WrongCorrectMistakesFragment : BaseBindingFragment<EvFmtGctAnalysisBinding>() {

    companion object {
        /**
         * The arguments are read back in initAnswerData under the same keys; defaultLoadIndex
         * travels under the key "loadQuesIndex".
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
            val fragment = WrongCorrectMistakesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in onViewCreated, so it must not be touched before the view exists.
     */
    private lateinit var adapter: CorrectMistakesTextAdapter
    private lateinit var ques: Ques

    // 当前大题索引
    private var typeIndex = 0

    // 题目索引
    private var quesIndex = 0

    // 默认加载索引
    private var defaultLoadIndex = 0

    // 试题类型
    private var GenreType = 0

    /**
     * Set from ques.genreID in initAnswerData; drawAnswer has a parameter with the same name that
     * shadows this field inside it.
     */
    private var GenreID = 0

    /**
     * Filled once from ques.modelTextInfoList; its order defines the chip positions in binding.fl.
     */
    private val textInfoList: MutableList<TextInfo> = ArrayList()
    /**
     * Copy of ques.modelAnswerAreaList; only the part of each answerArea string before the first
     * "-" is parsed, as the TextInfo.index where the area starts.
     */
    private val answerArea: MutableList<ModelAnswerArea> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAnswerData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ques is unset when initAnswerData returned early for a null exam bean; nothing can be
        // drawn then.
        if (!::ques.isInitialized) return
        if (ques.quesIndexText.isNullOrEmpty()) {
            binding!!.tvLeader.visibility = View.INVISIBLE
        } else {
            binding!!.tvLeader.text = HtmlUtils.setText(ques.quesIndexText!!)
            binding!!.tvLeader.visibility = View.VISIBLE
        }
        // 答案解析
        showAnswerAnalysis()

        adapter = CorrectMistakesTextAdapter(0, requireContext(), textInfoList, answerArea)
        binding!!.fl.adapter = adapter
        val modelAnswerInfoList = ques.modelAnswerInfoList!!
        //下划线
        for (i in textInfoList.indices) {
            val textInfo = textInfoList[i]
            val flowView = binding!!.fl.getChildAt(i)

            //设置下标
            if (answerArea.size > 1) {
                // With several areas, drawArea is tried for every chip and adds a marker only
                // where an area starts at that chip.
                drawArea(i)
            } else {
                // With one area, the number label goes into tvIndex, and only when the question
                // has exactly one item.
                if (ques.childList!![0].itemList!!.size == 1) {
                    binding!!.tvIndex.text = ques.childList!![0].itemList!![0].itemSortIndex + "."
                }
            }
            // A stuType of -1 means this chip carries no student mark.
            if(textInfo.stuType != -1){
                // 最终处理 绘制线 高亮
                val list: MutableList<View> = ArrayList()
                // The student answer is taken from the part before "@|" and then before "*|"; for
                // example "3-5*|..." gives start 3 and end 5, and children 3, 4 and 5 are
                // collected by position, not by TextInfo.index.
                if (textInfo.digitalAnswer!!.contains("-")) {
                    var starIndex = -1
                    var endIndex = -1
                    starIndex =
                        textInfo.digitalAnswer!!.split("@|")[0].split("*|")[0].split("-")[0]
                            .toInt()
                    endIndex =
                        textInfo.digitalAnswer!!.split("@|")[0].split("*|")[0].split("-")[1]
                            .toInt()
                    for (j in 0..endIndex - starIndex) {
                        val drawView = binding!!.fl.getChildAt(starIndex + j)
                        list.add(drawView)
                    }
                    // The student path passes 1 as the second argument; the model-answer loop
                    // below passes 0.
                    drawAnswer(stuType = textInfo.stuType, 1, "本区域无错", i, flowView, list)
                } else {
                    if (textInfo.stuType == 4) {
                        // A single-index answer marks the child whose TextInfo.index equals it.
                        // All matches are drawn together.
                        val answerIndex = textInfo.digitalAnswer!!.split("@|")[0].split("*|")[0].toInt()
                        textInfoList.forEachIndexed { index, itemTextInfo ->
                            if(answerIndex == itemTextInfo.index){
                                val drawView = binding!!.fl.getChildAt(index)
                                list.add(drawView)
                            }
                        }
                        if (list.isNotEmpty()) {
                            // The first chip with the matching index is used as the reference
                            // position, so isFirstPosition judges the start of the match.
                            drawAnswer(stuType = textInfo.stuType, 1, "本区域无错", textInfoList.indexOfFirst { it.index == answerIndex }, flowView, list)
                        }
                    } else {
                        // For stuType 0 to 3 the marker is anchored on this chip and shows the
                        // student's own answer text; other values besides 4 draw nothing in
                        // drawAnswer.
                        drawAnswer(
                            stuType = textInfo.stuType, 1, textInfo.stuAnswer!!, i, flowView, list
                        )
                    }
                }
            }
        }
        // Any malformed entry (missing segment, non-numeric index or flag) throws. That entry is
        // skipped and logged, and later model answers are still drawn.
        for (i in modelAnswerInfoList.indices) {
            try {
                val answer = modelAnswerInfoList[i].answer!!
                // Only the segment before the first "$|" is used; for example "7*|2*|text" gives
                // index "7", flag 2 and content "text".
                val temp = answer.split("\$|")
                val index = temp[0].split("*|")[0]
                val quesFlag = temp[0].split("*|")[1].toInt()
                var errorContent = temp[0].split("*|")[2]
                // For a range such as "3-5", every chip whose TextInfo.index falls in 3..5 is
                // collected, and the marker is anchored on the first of them.
                if (index.contains("-")) {
                    val start = index.split("-")[0].toInt()
                    val end = index.split("-")[1].toInt()
                    val list: MutableList<View> = ArrayList()
                    textInfoList.forEachIndexed { index, itemTextInfo ->
                        if(itemTextInfo.index in start..end){
                            val drawView = binding!!.fl.getChildAt(index)
                            list.add(drawView)
                        }
                    }
                    val startPosition = textInfoList.indexOfFirst { it.index in start..end }
                    val flowView = binding!!.fl.getChildAt(startPosition)
                    drawAnswer(
                        quesFlag,
                        0,
                        "本区域无错",
                        startPosition,
                        flowView,
                        list
                    )
                } else {
                    var drawAnswerColor = 0
                    // Flag 4 replaces the parsed content with the no-error label.
                    if (quesFlag == 4) {
                        errorContent = "无错"
                    }
                    // getTextPosition takes the last chip with this index, while the range branch
                    // above anchors on the first.
                    val drawAnswerPosition = getTextPosition(index.toInt())
                    val flowView = binding!!.fl.getChildAt(getTextPosition(index.toInt()))
                    val drawView = binding!!.fl.getChildAt(getTextPosition(index.toInt()))
                    val list: MutableList<View> = mutableListOf(drawView)
                    drawAnswer(
                        quesFlag,
                        drawAnswerColor,
                        errorContent,
                        drawAnswerPosition,
                        flowView,
                        list
                    )
                }
            } catch (e: Exception) {
                Log.w("WrongCorrectMistakes", "Model answer not drawn", e)
            }
        }
    }

    /**
     * 答案解析
     */
    private fun showAnswerAnalysis() {
        val data: List<Item> = ques.childList!![0].itemList!!
        val correctAnswer = StringBuffer()
        for (i in data.indices) {
            var itemIndex = ""
            if (data.size > 1) {
                itemIndex = (i + 1).toString() + "."
            }
            var itemAnalysis = data[i].itemAnalysis!!
            if (itemAnalysis.isEmpty()) {
                itemAnalysis = "...略"
            }
            val answer = "$itemIndex$itemAnalysis<br>"
            correctAnswer.append(answer)
        }
        // The analysis text shown comes from RichTextUtils.getCorrectAnalysis over the first
        // child's items; the type and question indices are passed with zeros for the other two
        // slots.
        binding!!.answerAnalysisView.setPaperIndex(typeIndex, quesIndex, 0, 0)
        binding!!.answerAnalysisView.setAnalysis(
            RichTextUtils.getCorrectAnalysis(
                ques.childList!![0].itemList
            )
        )
    }

    private fun initAnswerData() {
        // Returning here leaves ques, textInfoList and answerArea unset or empty.
        if (ConstantBean.constantExamBean == null) {
            return
        }
        val bean = ConstantBean.constantExamBean!!
        val list = bean.typeList
        // requireArguments throws when no arguments were set, so the fragment has to be built with
        // loadFragment.
        typeIndex = requireArguments().getInt("typeIndex")
        // 当前题目索引
        quesIndex = requireArguments().getInt("quesIndex")
        // 默认加载
        defaultLoadIndex = requireArguments().getInt("loadQuesIndex")
        // 获取当前题目
        ques = list!![typeIndex].quesList!![quesIndex]
        // Both values must parse as numbers, or the conversion throws here during onCreate.
        GenreType = ques.genreType!!.toInt()
        GenreID = ques.genreID!!.toInt()
        for (i in 0 until ques.modelAnswerAreaList!!.size) {
            answerArea.add(ques.modelAnswerAreaList!![i])
        }
        textInfoList.addAll(ques.modelTextInfoList!!)
    }

    /**
     * 绘制答案区域
     */
    private fun drawArea(position: Int) {
        for ((areaIndex, area) in answerArea.withIndex()) {
            // An area such as "4-6" matches the chip whose TextInfo.index is 4. The label is the
            // itemSortIndex of the item at the area's position, or of item 0 when there is at most
            // one item.
            if (area.answerArea!!.split("-")[0].toInt() == textInfoList[position].index) {
                // 获取子view
                val flowView = binding!!.fl.getChildAt(position)
                val index =  ques.childList!![0].itemList!![if (ques.childList!![0].itemList!!.size <= 1) 0 else areaIndex].itemSortIndex!!
                val drawView =  DrawView(
                    true,
                    false,
                    flowView,
                    index,
                    "",
                    -1,
                    1,
                    requireContext()
                )
                binding!!.flLayout.addView(drawView)
            }
        }
    }

    /**
     * 绘制画线
     */
    private fun drawAnswer(
        stuType: Int,
        GenreID: Int,
        content: String,
        refPosition: Int,
        refView: View,
        list: MutableList<View>
    ) {
        // Passed to DrawView so the marker can treat the start of an answer area differently.
        val isFirst = isFirstPosition(refPosition)
        // Codes 0 to 3 anchor a single marker on refView; code 4 spans every view in list; any
        // other code adds no view.
        when (stuType) {
            0, 1, 2, 3 -> {
                val drawView = DrawView(
                    false,
                    isFirst,
                    refView,
                    content,
                    "",
                    stuType,
                    GenreID,
                    requireContext()
                )
                binding!!.flLayout.addView(drawView)
            }

            4 -> {
                val drawView =DrawView(false, isFirst, content, "", list, stuType, GenreID, requireContext())
                binding!!.flLayout.addView(drawView)
            }
        }
    }

    private fun isFirstPosition(position: Int): Boolean {
        // True only when there are exactly ten answer areas and the chip at position starts one of
        // them; for example, a chip with index 4 and an area "4-6" gives true if ten areas exist.
        if (answerArea.size != 10) {
            return false
        }

        var isFirst = false
        answerArea.forEach {
            if(textInfoList[position].index == it.answerArea!!.split("-")[0].toInt()){
                isFirst = true
            }
        }
        return isFirst
    }

    private fun getTextPosition(index: Int): Int {
        // Returns -1 when no chip has this index.
        return textInfoList.indexOfLast {
            it.index == index
        }
    }

    /**
     * Public so the hosting screen can rescale the text; binding must exist when it is called.
     */
    fun adjustFontSize() {
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(
            binding!!.tvLeader,
            15
        )

        ExamFontSizeAdjustUtils.adjustTextViewFontSize(
            binding!!.tvIndex,
            15
        )

        binding!!.answerAnalysisView.adjustFontSize()
    }
}
