/*
 * Shows the worked analysis of one proofreading item and overlays the teacher's and student's
 * marks on the item's text. The question arrives as JSON in the fragment arguments. onCreate
 * copies its text pieces and answer areas into two lists, which the text adapter and every drawing
 * helper share by reference. onViewCreated then fills in the leader and analysis text and binds
 * the adapter to binding.fl. For each item it parses the answer strings and adds DrawView overlays
 * to binding.flLayout through drawArea and drawAnswer, with isFirstPosition telling whether an
 * overlay starts an answer area.
 */
package com.zenreren.answer.view.fragment.correctmistake

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.zenreren.answer.databinding.EvFmtGctAnalysisBinding
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.view.adapter.CorrectMistakesTextAdapter
import com.zenreren.answer.view.base.BaseBindingFragment
import com.zenreren.answer.widget.DrawView

class SameAnalysisCorrectMistakesFragment() : BaseBindingFragment<EvFmtGctAnalysisBinding>() {
    // The question and index travel in the arguments, so the fragment the framework recreates
    // after rotation or process death, through the no-argument constructor, reads them back.
    constructor(activity: AppCompatActivity, sameQuesDetail: Ques, index_A: Int) : this() {
        // The Ques is stored as a Gson JSON string under "sameQuesDetail", and sameQuesDetail
        // below reads the same key back; the activity parameter is not kept anywhere.
        arguments = Bundle().apply { putString("sameQuesDetail", Gson().toJson(sameQuesDetail)); putInt("index_A", index_A) }
    }

    /**
     * The JvmName keeps this getter from clashing with the getActivity() inherited from Fragment;
     * it throws if the fragment is not attached, and the cast fails when the host is not an
     * AppCompatActivity.
     */
    @get:JvmName("getActivity_2")
    val activity: AppCompatActivity get() = requireActivity() as AppCompatActivity
    /**
     * Parsed on first use and then cached for this instance; requireArguments throws if no
     * arguments were ever set.
     */
    val sameQuesDetail: Ques by lazy { Gson().fromJson(requireArguments().getString("sameQuesDetail"), Ques::class.java) }
    /**
     * Read from the arguments on every access; getInt gives 0 if the key is absent.
     */
    val index_A: Int get() = requireArguments().getInt("index_A")

    /**
     * Text pieces of the passage, one per adapter position, each with a numeric index that answer
     * subscripts and area starts refer to; the adapter receives this same list object.
     */
    private val textInfoList = mutableListOf<TextInfo>()
    /**
     * Answer areas whose answerArea string begins with a start number before "-". The list stays
     * empty for genre type 3, which turns off drawArea and makes isFirstPosition always false.
     */
    private val answerArea = mutableListOf<ModelAnswerArea>()
    private var GenreType = 0
    private var GenreID = 0
    private lateinit var adapter: CorrectMistakesTextAdapter
    private var questContent: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lists must be filled here, before onViewCreated builds the adapter and the overlays
        // from them.
        initAnswerData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // quesIndexText is asserted non-null; when it is empty the leader is made INVISIBLE rather
        // than GONE, so it keeps its layout space.
        if (sameQuesDetail.quesIndexText!!.isNotEmpty()){
            binding.tvLeader.text = HtmlUtils.setText(sameQuesDetail.quesIndexText!!)
            binding.tvLeader.visibility = View.VISIBLE
        }else{
            binding.tvLeader.visibility = View.INVISIBLE
        }
        // Each item of the first child adds one line, "sortIndex.analysis", with "...略" in place
        // of an empty analysis. If no item has any analysis, the whole block becomes that one
        // placeholder. For example, items 1 and 2 with analyses "A" and "" give "1.A\n2....略\n".
        var isAnalysis = false
        var sb = StringBuffer()
        for (i in sameQuesDetail.childList!![0].itemList!!.indices) {
            if (sameQuesDetail.childList!![0].itemList!![i].itemAnalysis!!.isNotEmpty()) {
                isAnalysis = true
            }
            sb.append(sameQuesDetail.childList!![0].itemList!![i].itemSortIndex.toString() + ".${sameQuesDetail.childList!![0].itemList!![i].itemAnalysis!!.ifEmpty { "...略" } }\n")
        }
        binding.tv.visibility = View.GONE
        binding.tvAnalyze.text = if(isAnalysis) sb else "...略"
        // The first argument is mode 1; the adapter gets the same list objects that were filled in
        // onCreate.
        adapter = CorrectMistakesTextAdapter(
            1,
            requireContext(), textInfoList, answerArea,

        )
        binding.fl.adapter = adapter

        // Despite the name, this holds the items of the first child, and each item carries both
        // the teacher's itemAnswer and the student's stuAnswer.
        val studentAnswer = sameQuesDetail.childList!![0].itemList!!



        //画题库的答案区域
        if (answerArea.size > 1) {
            // Area markers are drawn only when there is more than one answer area, and drawArea
            // checks every text position against every area start.
            for (k in textInfoList.indices) {
                drawArea(k)
            }
        }
        // A malformed entry ends drawing for its own item only. This includes a missing "*|"
        // part, which gives an index error, or a non-numeric subscript or mark. Overlays already
        // added stay on screen.
        for (position in studentAnswer.indices) {
            // In the answer strings, "@|" ends the usable part, "$|" separates teacher entries,
            // and "*|" separates subscript, mark and answer text. For example, "3*|1*|得$|5-7*|4*|"
            // gives the entries "3*|1*|得" and "5-7*|4*|": subscript 3 with mark 1 and text 得, then
            // range 5 to 7 with mark 4 and empty text.
            try {

                //将老师的答案分隔开

                val splitTeacherAnswer =
                    studentAnswer[position].itemAnswer!!.split("@|")[0].split("$|")

                //获取学生答案
                val stuSubscripts =
                    studentAnswer[position].stuAnswer!!.split("@|")[0]

                // An empty student part means the student gave no answer. Otherwise the whole
                // student entry is compared as a string with each teacher entry, so it counts as
                // correct only when subscript, mark and text all match one entry exactly.
                if (stuSubscripts.isNotEmpty()) {
                    //获取学生答案之下标
                    val stuSubscript = stuSubscripts.split("*|")[0]
                    //获取学生的批阅
                    val corrected = stuSubscripts.split("*|")[1].toInt()
                    //获取学生的答案
                    val stuAnswer = stuSubscripts.split("*|")[2]
                    //如果存在老师的答案数组中,则为正确
                    if (splitTeacherAnswer.contains(stuSubscripts)) {
                        //范围下标
                        if (stuSubscript.contains("-")) {
                            // Every text piece whose index lies in start..end, both ends included,
                            // is collected for a mark-4 overlay over the range.
                            val startIndex = stuSubscript.split("-")[0].toInt()
                            val endIndex = stuSubscript.split("-")[1].toInt()
                            //获取此范围下所有view
                            val rangeList = mutableListOf<View>()
                            for ((index, value) in textInfoList.withIndex()) {
                                if (startIndex <= value.index && value.index <= endIndex) {
                                    rangeList.add(
                                        binding.fl.getChildAt(
                                            index

                                        )
                                    )
                                }
                            }
                            // A matched range is drawn with correctEachTime 0 and empty labels;
                            // marks 0 to 3 anchor on the child at position startIndex, and mark 4
                            // covers rangeList instead.
                            val startChild = binding.fl.getChildAt(startIndex)
                            //画区域
                            drawAnswer(
                                corrected,
                                0,
                                "",
                                "",
                                startIndex,
                                startChild,
                                rangeList
                            )
                        } else {
                            // stuIndex and selectIndex are the same number, so the anchor and the
                            // one-element list hold the same child; the student's text is shown
                            // with an empty teacher label.
                            val stuIndex = stuSubscript.toInt()
                            val selectIndex = stuSubscript.toInt()
                            val startChild = binding.fl.getChildAt(stuIndex)
                            val teacherAnswer = ""
                            val endChild = binding.fl.getChildAt(selectIndex)
                            //画区域
                            drawAnswer(
                                corrected,
                                0,
                                stuAnswer,
                                teacherAnswer,
                                stuIndex,
                                startChild,
                                mutableListOf(endChild)
                            )
                        }
                    }

                    //不在老师答案范围内
                    else {
                        // A mismatched answer walks the teacher entries in order. When the student
                        // picked a single position, the first single-position teacher entry always
                        // ends the walk with break, and entries after it are not drawn.
                        for (i in splitTeacherAnswer.indices) {
                            //获取老师的下标
                            val teacherSubscript = splitTeacherAnswer[i].split("*|")[0]
                            //老师的批阅
                            val teacherCorrected =
                                splitTeacherAnswer[i].split("*|")[1].toInt()
                            //老师答案
                            val teacherAnswer = splitTeacherAnswer[i].split("*|")[2]
                            if (teacherSubscript.contains("-")) {
                                val startIndex = teacherSubscript.split("-")[0].toInt()
                                val endIndex = teacherSubscript.split("-")[1].toInt()
                                //获取此范围下所有view
                                val rangeList = mutableListOf<View>()
                                for ((index, value) in textInfoList.withIndex()) {
                                    if (startIndex <= value.index && value.index <= endIndex) {
                                        rangeList.add(binding.fl.getChildAt(index))
                                    }
                                }
                                // The student's mark goes at the first number of its subscript;
                                // for a single subscript such as "4", split("-")[0] is "4" itself.
                                // Nothing breaks here, so the student answer is drawn again for
                                // every teacher range entry.
                                val startChild = binding.fl.getChildAt(startIndex)
                                //画老师的区域
                                drawAnswer(
                                    teacherCorrected,
                                    0,
                                    "",
                                    "",
                                    startIndex,
                                    startChild,
                                    rangeList
                                )


                                //画学生答案
                                drawAnswer(
                                    corrected,
                                    2,
                                    stuAnswer,
                                    "",
                                    stuSubscript.split("-")[0].toInt(),
                                    binding.fl.getChildAt(stuSubscript.split("-")[0].toInt()),
                                    mutableListOf()
                                )

                            } else {
                                //学生下标不是范围
                                if (!stuSubscript.contains("-")) {
                                    // At the same position, matching marks draw one overlay with
                                    // both texts. Differing marks draw the teacher entry with the
                                    // "未找出" label, then the student's own mark on the same child.
                                    if (teacherSubscript == stuSubscript) {
                                        if (corrected == teacherCorrected) {
                                            //批阅一致
                                            val teacherIndex = teacherSubscript.toInt()

                                            //画区域
                                            drawAnswer(
                                                corrected,
                                                2,
                                                stuAnswer,
                                                teacherAnswer,
                                                teacherIndex,
                                                binding.fl.getChildAt(teacherSubscript.toInt()),
                                                mutableListOf()
                                            )
                                            break
                                        } else {
                                            //批阅不一致

                                            //画老师答案
                                            val teacherIndex = teacherSubscript.toInt()

                                            drawAnswer(
                                                teacherCorrected,
                                                2,
                                                "未找出",
                                                teacherAnswer,
                                                teacherIndex,

                                                binding.fl.getChildAt(teacherSubscript.toInt()),
                                                mutableListOf()
                                            )
                                            //画学生答案和批阅结果
                                            val stuIndex = stuSubscript.toInt()
                                            val join = ""

                                            drawAnswer(
                                                corrected,
                                                2,
                                                stuAnswer,
                                                join,
                                                stuIndex,

                                                binding.fl.getChildAt(stuSubscript.toInt()),
                                                mutableListOf()
                                            )
                                            break
                                        }
                                    } else {
                                        //老师下标与学生下标不同
                                        var correctEachTime =
                                            if (teacherCorrected == 0) 0 else 2
                                        //画老师答案
                                        val teacherIndex = teacherSubscript.toInt()

                                        // At different positions, the teacher entry is shown on
                                        // its own child with the "未找出" label, using
                                        // correctEachTime 0 when the teacher mark is 0 and 2
                                        // otherwise. The student's choice is then drawn separately
                                        // at its own position.
                                        drawAnswer(
                                            teacherCorrected,
                                            correctEachTime,
                                            "未找出",
                                            teacherAnswer,
                                            teacherIndex,

                                            binding.fl.getChildAt(teacherSubscript.toInt()),
                                            mutableListOf()
                                        )
                                        //画学生答案和批阅结果
                                        val stuIndex = stuSubscript.toInt()
                                        val join = ""


                                        drawAnswer(
                                            corrected,
                                            2,
                                            stuAnswer,
                                            join,
                                            stuIndex,

                                            binding.fl.getChildAt(stuSubscript.toInt()),
                                            mutableListOf()
                                        )
                                        break
                                    }


                                } else {
                                    // The student picked a range but this teacher entry is a
                                    // single position. The student range is labelled "本区域无错" and
                                    // the teacher position "未找出". The loop goes on, so this pair
                                    // is drawn again for each later single-position teacher entry.
                                    val startIndex = stuSubscript.split("-")[0].toInt()
                                    val endIndex = stuSubscript.split("-")[1].toInt()
                                    //获取此范围下所有view
                                    val rangeList = mutableListOf<View>()
                                    for ((index, value) in textInfoList.withIndex()) {
                                        if (startIndex <= value.index && value.index <= endIndex) {
                                            rangeList.add(binding.fl.getChildAt(index))
                                        }
                                    }
                                    val startChild = binding.fl.getChildAt(startIndex)

                                    //画学生选的区域
                                    drawAnswer(
                                        corrected,
                                        2,
                                        "本区域无错",
                                        "",
                                        startIndex,
                                        startChild,
                                        rangeList
                                    )

                                    //画老师答案
                                    drawAnswer(
                                        teacherCorrected,
                                        2,
                                        "未找出",
                                        teacherAnswer,
                                        teacherSubscript.toInt(),
                                        binding.fl.getChildAt(teacherSubscript.toInt()),
                                        mutableListOf()
                                    )
                                }

                            }


                        }

                    }
                }
                //学生未作答
                else {
                    //老师答案 array
                    val splitTeacherAnswer =
                        studentAnswer[position].itemAnswer!!.split("@|")[0].split("$|")

                    // With no student answer, only the first teacher entry is used, and any
                    // further entries after "$|" are ignored.
                    var teacherCorrected = 0
                    var teacherSubscript = ""
                    var teacherAnswer = ""


                    //获取老师的下标
                    teacherSubscript = splitTeacherAnswer[0].split("*|")[0]
                    teacherCorrected =
                        splitTeacherAnswer[0].split("*|")[1].toInt()
                    teacherAnswer = splitTeacherAnswer[0].split("*|")[2]
                    // A teacher range is drawn with correctEachTime 2 and "本区域无错" as the teacher
                    // label; marks 0 to 3 anchor on the child at startIndex, and mark 4 covers
                    // rangeList.
                    if (teacherSubscript.contains("-")) {
                        val startIndex = teacherSubscript.split("-")[0].toInt()
                        val endIndex = teacherSubscript.split("-")[1].toInt()
                        //获取此范围下所有view
                        val rangeList = mutableListOf<View>()
                        for ((index, value) in textInfoList.withIndex()) {
                            if (startIndex <= value.index && value.index <= endIndex) {
                                rangeList.add(binding.fl.getChildAt(index))
                            }
                        }
                        val startChild = binding.fl.getChildAt(startIndex)
                        //画区域
                        drawAnswer(
                            teacherCorrected ,
                            2,
                            "",
                            "本区域无错",
                            startIndex,
                            startChild,
                            rangeList
                        )

                    } else {
                        //获取顺序标号为老师答案数组下标的view
                        var index = -1
                        // Maps the teacher's subscript to an adapter position through
                        // TextInfo.index. The last matching piece wins, and index stays -1 when no
                        // piece carries that number.
                        for ((ind, value) in textInfoList.withIndex()) {
                            if (teacherSubscript.toInt() == value.index) {
                                index = ind
                            }
                        }
                        //批阅为4时显示无错
                        if (teacherCorrected == 4) {
                            // Mark 4 on a single position replaces the teacher's text with the
                            // "无错" label.
                            teacherAnswer = "无错"
                        }
                        // Mark 0 keeps correctEachTime at 0 and any other mark uses 2; begin and
                        // end are the same child, so a mark-4 overlay covers just that one piece.
                        var correctEachTime = if (teacherCorrected == 0) 0 else 2
                        val begin = binding.fl.getChildAt(index)
                        val end = binding.fl.getChildAt(index)
                        //画区域
                        drawAnswer(
                            teacherCorrected,
                            correctEachTime,
                            "",
                            teacherAnswer,
                            index,
                            begin,
                            mutableListOf(end)
                        )
                    }

                }
            } catch (e: Exception) {
                //答案数据格式异常时跳过此题
            }
        }
    }

    /**
     * 初始化答案区域和文本数据
     */
    private fun initAnswerData() {
        // genreType, genreID, modelAnswerAreaList and modelTextInfoList are asserted non-null, and
        // the two genre fields must parse as integers, otherwise onCreate throws.
        GenreType = sameQuesDetail.genreType!!.toInt()
        GenreID = sameQuesDetail.genreID!!.toInt()
        if (GenreType != 3)
            for (i in sameQuesDetail.modelAnswerAreaList!!.indices) {
                answerArea.add(sameQuesDetail.modelAnswerAreaList!![i])
            }
        // Pieces are appended, not replaced, so each call adds another copy; onCreate makes the
        // call once per instance.
        textInfoList.addAll(sameQuesDetail.modelTextInfoList!!)

    }


    /**
     * 画答案区域
     */
    private fun drawArea(index: Int) {
        // For one text position, adds a marker for every answer area whose start number equals
        // that piece's index. With several items, the label is the itemSortIndex of the item at
        // the same list position as the area, so the area at position 1 takes item 1's sort index;
        // with one item it is always item 0's.
        for ((ind, value) in answerArea.withIndex()) {
            if (value.answerArea!!.split("-")[0].toInt() == textInfoList[index].index) {
                val view = binding.fl.getChildAt(index)
                val drawView = DrawView(true,
                    false,view,
                    sameQuesDetail.childList!![0].itemList!![if (sameQuesDetail.childList!![0].itemList!!.size > 1) ind else 0].itemSortIndex!!,
                    "",
                    -1, 1,requireContext()
                )
                binding.flLayout.addView(drawView)
            }
        }
    }

    /**
     * 画答案
     */
    private fun drawAnswer(
        corrected: Int,
        correctEachTime: Int,
        stuAnswer: String,
        teacherAnswer: String,
        subscript: Int,
        begin: View,
        middleList: MutableList<View>
    ) {
        // isFirst reads the text piece at list position subscript, so subscript has to be a valid
        // position in textInfoList whenever there is more than one answer area.
        val isFirst: Boolean = isFirstPosition(subscript)
        // Marks 0 to 3 use the constructor that takes the anchor view begin, and mark 4 uses the
        // one that takes middleList without begin; any other mark adds no overlay.
        when (corrected) {
            0, 1, 2, 3 -> {
                val view = DrawView(
                    true,
                    isFirst,
                    begin,
                    stuAnswer,
                    teacherAnswer,
                    corrected, correctEachTime,requireContext()
                )
                binding.flLayout.addView(view)
            }
            4 -> {
                val view = DrawView(
                    true,
                    isFirst,
                    stuAnswer, teacherAnswer, middleList, corrected, correctEachTime
                ,requireContext())
                binding.flLayout.addView(view)
            }
        }
    }

    /**
     * 是否是答案区域的起始位置
     */
    private fun isFirstPosition(index: Int): Boolean {
        // With zero or one answer area the result is always false. Otherwise it is true when the
        // piece's index equals the start number of any area. For example, with areas "5-7" and
        // "9-10", a piece with index 9 gives true and one with index 6 gives false.
        var isFirst = false
        //多于一个区域时才判断
        if (answerArea.size > 1) {
            for (k in answerArea.indices) {
                if (textInfoList[index].index == answerArea[k].answerArea!!.split("-")[0].toInt()
                ) {
                    isFirst = true
                }
            }
        }
        return isFirst
    }
}
