/*
 * Shows a saved error-correction question: the text segments go into a list view, and the model
 * answers are drawn as overlay markers on top of it. `onCreate` runs `initAnswerData`, which uses
 * the `typeIndex` and `quesIndex` arguments to find the question in the global
 * `ConstantBean.constantExamBean`. It then copies the question's text segments, answer areas and
 * answer infos into this fragment's lists. `onViewCreated` needs those lists to be filled first.
 * It sets the leader text and attaches `CorrectMistakesTextAdapter` to `binding.fl`. It then
 * parses each answer string and adds `DrawView` overlays to `binding.flLayout`, placed next to the
 * child views of `binding.fl`.
 */
package com.zenreren.answer.view.fragment.correctmistake

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.databinding.EvFmtGctReviewBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.ModelAnswerInfo
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.view.adapter.CorrectMistakesTextAdapter
import com.zenreren.answer.view.base.BaseBindingFragment
import com.zenreren.answer.widget.DrawView

/**
 * 被收藏的 纠错题型 的正文作答区的Fragment
 */

class FavoriteCorrectMistakesFragment : BaseBindingFragment<EvFmtGctReviewBinding>() {
    /**
     * Only assigned when the global exam bean exists, so code that reads it must first check
     * `isInitialized`.
     */
    private lateinit var ques: Ques
    private var GenreType: Int = 0
    private var GenreID: Int = 0
    private var typeIndex: Int = 0//所在大题索引
    private var quesIndex: Int = 0//所在大题下的题索引
    private var defaultLoadIndex: Int = 0
    private val textInfoList: MutableList<TextInfo> = mutableListOf()//纠错区域的文本正文
    private val answerInfoList: MutableList<ModelAnswerInfo> = mutableListOf()//答案信息
    private val answerArea: MutableList<ModelAnswerArea> = mutableListOf()//答案的改错位置信息
    private lateinit var adapter: CorrectMistakesTextAdapter

    companion object {
        /**
         * The three bundle keys must match the keys read back in `initAnswerData`; note that
         * `defaultLoadIndex` is stored under "loadQuesIndex".
         */
        fun loadFragment(
            typeIndex: Int,
            quesIndex: Int,
            defaultLoadIndex: Int,
        ): Fragment {
            val bundle =
                Bundle().apply {
                    putInt("typeIndex", typeIndex)
                    putInt("quesIndex", quesIndex)
                    putInt("loadQuesIndex", defaultLoadIndex)
                }
            return FavoriteCorrectMistakesFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // If `initAnswerData` found no exam bean, `ques` is never set, and the whole view setup is
        // skipped.
        if (!::ques.isInitialized) {
            return
        }

        // The leader is shown only when the text is non-null and non-empty; otherwise it is
        // INVISIBLE, so it still takes up its layout space.
        val leaderText = ques.quesIndexText
        if (leaderText != null) {
            if (leaderText.isNotEmpty()) {
                binding.tvLeader.text = HtmlUtils.setText(leaderText)
                binding.tvLeader.visibility = View.VISIBLE
            } else {
                binding.tvLeader.visibility = View.INVISIBLE
            }
        } else {
            binding.tvLeader.visibility = View.INVISIBLE
        }

        //拼接每个小题的序号和解析，解析为空时显示“...略”
        val ItemList: StringBuffer = StringBuffer()
        for (i in ques.childList!![0].itemList!!.indices) {
            ItemList.append(
                ques.childList!![0].itemList!![i].itemSortIndex.toString() + "." + (if (ques.childList!![0].itemList!![i].itemAnalysis!! != "") ques.childList!![0].itemList!![i].itemAnalysis else "...略") + "\n",
            )
        }

        // The code below reads `binding.fl.getChildAt(i)` as the view for `textInfoList[i]`, so
        // child order must follow list order.
        adapter = CorrectMistakesTextAdapter(0, requireContext(), textInfoList, answerArea)
        binding.fl.adapter = adapter
        val ansList = ques.modelAnswerInfoList!!
        // Todo: 兼容哪里需要显示，以及是什么格式
        if (ques.childList!![0].itemList!!.size == 1) {
            binding.tvIndex.text = ques.childList!![0].itemList!![0].itemSortIndex.toString() + "."
        } else if (answerArea.size > 1) {
            for (i in textInfoList.indices) {
                drawArea(i)
            }
        } else if (ques.childList!![0].itemList!!.size == 1) {
            binding.tvIndex.text = ques.childList!![0].itemList!![0].itemSortIndex.toString() + "."
        }

        // Only the part before the first "$|" is used. For example, "12*|2*|word$|..." gives
        // position "12", type 2 and content "word". A position like "5-8" marks a region covering
        // the texts whose index is between 5 and 8. Any missing field or non-numeric value throws,
        // and the empty catch skips that answer.
        for (i in ansList.indices) {
            try {
                //答案的格式：位置*|类型*|答案内容$|...，位置为“起-止”时表示区域答案
                val answer = ansList[i].answer!!
                val res =
                    answer.split("$|")
                var answerArea = res[0].split("*|")[0]
                var type = res[0].split("*|")[1].toInt()
                var answerItem = res[0].split("*|")[2]
                if (answerArea.contains("-")) {
                    //区域答案
                    //收集区域内的所有文本View
                    val start = answerArea.split("-")[0].toInt()
                    val end = answerArea.split("-")[1].toInt()
                    val textViews = ArrayList<View>()
                    for ((index, i) in textInfoList.withIndex()) {
                        if (start <= i.index && i.index <= end) {
                            textViews.add(binding.fl.getChildAt(index))
                        }
                    }
                    // For a region, the marker is anchored at the region's first text; the whole
                    // list of views is only used when the type is 4.
                    drawAnswer(
                        type,
                        "本区域无错",
                        getTextPosition(start),
                        binding.fl.getChildAt(getTextPosition(start)),
                        textViews,
                    )
                } else {
                    //单处答案
                    if (type == 4) {
                        // A single-position answer of type 4 always shows the fixed label "无错" in
                        // place of its content.
                        answerItem = "无错"
                    }
                    drawAnswer(
                        type,
                        answerItem,
                        getTextPosition(answerArea.toInt()),
                        binding.fl.getChildAt(getTextPosition(answerArea.toInt())),
                        mutableListOf(
                            binding.fl.getChildAt(
                                getTextPosition(answerArea.toInt()),
                            ),
                        ),
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs here, before the view exists, so the lists are full by the time `onViewCreated`
        // builds the adapter.
        initAnswerData()
    }

    private fun initAnswerData() {
        if (ConstantBean.constantExamBean == null) {
            return
        }
        val typeList = ConstantBean.constantExamBean!!.typeList

        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadQuesIndex")

        // An out-of-range index in the arguments throws here; no bounds check is done.
        ques = typeList!![typeIndex].quesList!![quesIndex]

        // The lists are appended to, not replaced, so they hold exactly what this one call copied.
        ques.let {
            GenreType = it.genreType!!.toInt()
            GenreID = it.genreID!!.toInt()
            for (modelAnswerArea in it.modelAnswerAreaList!!) {
                answerArea.add(modelAnswerArea)
            }
            textInfoList.addAll(it.modelTextInfoList!!)
            answerInfoList.addAll(it.modelAnswerInfoList!!)
        }
    }

    /**
     * Compares the start of each area with the index of the text at `position`; a value with no
     * "-" is its own start. For example, with areas ["3-5", "9"] and that text's index 9, area 1
     * matches and is labelled with item 1's sort index, or with item 0's when there is only one
     * item.
     */
    private fun drawArea(position: Int) {
        for ((index, modelAnswerArea) in answerArea.withIndex()) {
            val constantIndex = modelAnswerArea.answerArea!!.split("-")[0].toInt()
            if (constantIndex == textInfoList[position].index) {
                val v = binding.fl.getChildAt(position)
                val drawView =
                    DrawView(
                        false,
                        false,
                        v,
                        ques.childList!![0].itemList!![if (ques.childList!![0].itemList!!.size > 1) index else 0].itemSortIndex!!,
                        "",
                        -1,
                        1,
                        requireContext(),
                    )
                binding.flLayout.addView(drawView)
            }
        }
    }

    /**
     * Types 0–3 use the single-anchor `DrawView` constructor; type 4 uses the one that takes
     * several views. Any other type draws nothing.
     */
    private fun drawAnswer(
        type: Int,
        text: String,
        position: Int,
        view: View,
        strPositions: List<View>,
    ) {
        val firstPosition = isFirstPosition(position)
        when (type) {
            0, 1, 2, 3 -> {
                val singleDrawView =
                    DrawView(
                        false,
                        firstPosition,
                        view,
                        text,
                        "",
                        type,
                        0,
                        requireContext(),
                    )
                binding.flLayout.addView(singleDrawView)
            }

            4 -> {
                val multiDrawView =
                    DrawView(
                        false,
                        firstPosition,
                        text,
                        "",
                        strPositions,
                        type,
                        0,
                        requireContext(),
                    )
                binding.flLayout.addView(multiDrawView)
            }
        }
    }

    /**
     * True only when there are exactly 10 answer areas and the text at `position` starts one of
     * them. With 10 areas, `position` must be a valid list index, or the lookup throws.
     */
    private fun isFirstPosition(position: Int): Boolean {
        var isFirstPosition = false
        if (answerArea.size == 10) {
            for (
            index in answerArea
                .map {
                    it.answerArea
                }.withIndex()
            ) {
                if (textInfoList[position].index == index.value!!.split("-")[0].toInt()) {
                    isFirstPosition = true
                }
            }
        }
        return isFirstPosition
    }

    /**
     * Linear scan that returns the last list position whose text index matches, or -1 when none
     * matches. For example, indexes [4, 7, 9] and a lookup of 7 give 1.
     */
    private fun getTextPosition(index: Int): Int {
        var position = -1
        for ((i, constantTextInfo) in textInfoList.withIndex()) {
            if (constantTextInfo.index == index) {
                position = i
            }
        }
        return position
    }

    /**
     * Uses `binding`, so it should be called only while the view exists.
     */
    fun adjustFontSize() {
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvLeader, 15)
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvIndex, 15)
    }
}
