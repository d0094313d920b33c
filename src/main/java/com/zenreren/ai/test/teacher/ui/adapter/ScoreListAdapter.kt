/*
 * Backs a two-level score list in which each student row can expand to show its exam-paper rows,
 * which sit in the same flat list. A data type of 0 marks a student row and any other value marks
 * a paper row; binding reads that type to pick the holder and layout. Expanding flips the open
 * flag on the student and on each paper index it lists. Only one student stays expanded at a time:
 * mLastPosition records the last one toggled so opening another student can collapse it.
 */
package com.zenreren.ai.test.teacher.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Util
import com.zenreren.ai.test.teacher.R
import com.zenreren.ai.test.teacher.bean.StuTestInfoTea
import com.zenreren.ai.test.teacher.bean.testing.StuItem
import com.zenreren.ai.test.teacher.bean.testing.TestItem

class ScoreListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Text colors for the pass, fail and not-attended states, used for both student and paper
     * rows.
     */
    companion object {
        private var COLOR_PASS = Color.parseColor("#538915")
        private var COLOR_NO = Color.parseColor("#f56b00")
        private var COLOR_NULL = Color.parseColor("#999999")
    }

    /**
     * Holds student and paper rows in display order; positions in it are the adapter positions,
     * and each student's paper indices point into it.
     */
    private val mDataList = ArrayList<ITesting>()

    /**
     * Position of the last student passed to openOrCloseTask; a negative value means there is none
     * to collapse.
     */
    private var mLastPosition = 0

    /**
     * Replaces the whole list; setting mLastPosition after addData means no earlier student is
     * treated as open.
     */
    fun refreshData(dataList: ArrayList<ITesting>) {
        mDataList.clear()
        addData(dataList)
        mLastPosition = -1
    }

    fun addData(dataList: ArrayList<ITesting>) {
        mDataList.addAll(dataList)
        // Shrinks the backing array's capacity to the current size after each append.
        mDataList.trimToSize()
        notifyDataSetChanged()
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Toggles a student row open or closed. The position must hold a student row or the cast
     * throws. Nothing happens when the student has no paper indices.
     */
    fun openOrCloseTask(position: Int) {
        val stuItem = mDataList[position] as StuItem
        val testIndexArray = stuItem.testIndexArray
        if (testIndexArray != null && testIndexArray.size != 0) {//该学生有试卷（有展开功能）
            val isStuOpened = stuItem.isOpen

            for (item in testIndexArray) {
                (mDataList[item] as TestItem).isOpen = !isStuOpened
            }
            stuItem.isOpen = !isStuOpened
            // Rebinds the student row plus the next testIndexArray.size rows, so the paper rows
            // must sit directly after their student; a student at 5 with 3 papers rebinds rows 5
            // to 8.
            notifyItemRangeChanged(position, testIndexArray.size + 1)

            // Runs only when this call opened the student and a different student was recorded, so
            // opening one student collapses the previous one.
            if (mLastPosition >= 0 && mLastPosition != position && !isStuOpened) {//之前有打开的任务，要关闭它，但当前已经关闭的任务不需要处理
                val lastStuItem = mDataList[mLastPosition] as StuItem
                if (lastStuItem.isOpen) {
                    val lastTestIndexArray = lastStuItem.testIndexArray
                    if (lastTestIndexArray == null || lastTestIndexArray.size == 0) {
                        return
                    }
                    for (item in lastTestIndexArray) {
                        (mDataList[item] as TestItem).isOpen = false
                    }
                    lastStuItem.isOpen = false
                    notifyItemRangeChanged(mLastPosition, lastTestIndexArray.size + 1)
                }
            }
            // Recorded even when closing; a later open of another student then finds that row
            // already closed and leaves it alone.
            mLastPosition = position
        }
    }

    /**
     * For a paper row, scans backwards to the nearest student row, which is the owner when papers
     * follow their student. If no student row comes before it, index 0 is used.
     */
    fun getStuItem(position: Int): StuItem {
        return if (getItemViewType(position) == 0) {
            mDataList[position] as StuItem
        } else {
            var lastStuIndex = 0
            for (i in position - 1 downTo 0) {
                if (getItemViewType(i) == 0) {
                    lastStuIndex = i
                    break
                }
            }
            mDataList[lastStuIndex] as StuItem
        }
    }

    /**
     * The position must hold a paper row, otherwise the cast throws.
     */
    fun getTestItem(position: Int): TestItem {
        return mDataList[position] as TestItem
    }

    /**
     * Counts student rows by scanning the whole list on every read.
     */
    val stuCount: Int get() {
        var count = 0
        for (i in 0 until mDataList.size) {
            if (mDataList[i].dataType == 0) {
                count++
            }
        }
        return count
    }

    /**
     * Records a manual pass or fail decision for a student row. Clearing isPossibleCheat hides the
     * fraud icon on the next bind, and isAdjust = 1 shows the adjusted tag.
     */
    fun adjustPassState(position: Int, isPass: Boolean, isPossibleCheat: Boolean) {
        val stuItem = mDataList[position] as StuItem
        val stuResultTea = stuItem.stuTestInfoTea
        stuResultTea.isPassExam = isPass
        if (isPossibleCheat) {
            stuResultTea.isPossibleCheat = 0
        }
        stuResultTea.isAdjust = 1
        // The payload is not read by this adapter, so RecyclerView's default bind path rebinds the
        // whole row.
        notifyItemChanged(position, 1)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mDataList[position].dataType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 0 gets the student layout; every other type gets the paper layout.
            0 -> StudentHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ai_tea_fragment_score_list_item_stu, parent, false)
            )
            else -> PaperHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ai_tea_fragment_score_list_item_paper, parent, false)
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val stuItem = mDataList[position] as StuItem
                val stuResultTea = stuItem.stuTestInfoTea
                viewHolder as StudentHolder

                viewHolder.tv_name.text = stuResultTea.studentName
                // 1 and 2 pick two different fraud icons; any other value hides the icon.
                when (stuResultTea.isPossibleCheat) {
                    1 -> {
                        viewHolder.iv_fraud_state.visibility = VISIBLE
                        viewHolder.iv_fraud_state.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_fraud_suspected)
                    }
                    2 -> {
                        viewHolder.iv_fraud_state.visibility = VISIBLE
                        viewHolder.iv_fraud_state.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_fraud)
                    }
                    else -> viewHolder.iv_fraud_state.visibility = GONE
                }
                viewHolder.tv_class.text = stuResultTea.className
                val maxScore = stuResultTea.maxScore
                // A negative maxScore means there is no score to show, so a placeholder appears
                // instead.
                if (maxScore < 0) {
                    viewHolder.tv_score.text = "--"
                } else {
                    viewHolder.tv_score.text = Util.format1point(maxScore)
                }
                // Values other than 0 and 1 leave the tag's visibility as the recycled view had
                // it.
                when (stuResultTea.isAdjust) {
                    0 -> viewHolder.tv_score_adjust.visibility = GONE
                    1 -> viewHolder.tv_score_adjust.visibility = VISIBLE
                }

                if (!stuResultTea.isPassExam) {
                    // A failed student with finallyState 4 gets the grey not-attended label
                    // instead of the orange not-passed label; the score stays orange in both
                    // cases.
                    if (stuResultTea.finallyState == 4) {
                        viewHolder.tv_state.text = "未参加"
                        viewHolder.tv_state.setTextColor(COLOR_NULL)
                    } else {
                        viewHolder.tv_state.text = "未通过"
                        viewHolder.tv_state.setTextColor(COLOR_NO)
                    }
                    viewHolder.tv_score.setTextColor(COLOR_NO)
                } else {
                    viewHolder.tv_state.text = "通过"
                    viewHolder.tv_state.setTextColor(COLOR_PASS)
                    viewHolder.tv_score.setTextColor(COLOR_PASS)
                }

                val canAdject = stuResultTea.isCanAdject
                // The pass or fail panel shows only while the student is expanded and the row
                // allows adjustment; the selected button mirrors isPassExam.
                if (stuItem.isOpen && canAdject == 1) {//当前已展开
                    viewHolder.layout_adjust.visibility = VISIBLE
                    if (stuResultTea.isPassExam) {
                        viewHolder.iv_pass.isSelected = true
                        viewHolder.iv_un_pass.isSelected = false
                    } else {
                        viewHolder.iv_pass.isSelected = false
                        viewHolder.iv_un_pass.isSelected = true
                    }
                } else {
                    viewHolder.layout_adjust.visibility = GONE
                }

                val testIndexArray = stuItem.testIndexArray
                // The arrow shows only for students with papers, pointing down when open and right
                // when closed.
                if (testIndexArray != null && testIndexArray.size != 0) { //有试卷信息（有展开功能）
                    viewHolder.iv_arrow.visibility = VISIBLE
                    if (stuItem.isOpen) {
                        viewHolder.iv_arrow.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_arrow_down)
                    } else {
                        viewHolder.iv_arrow.setImageResource(R.drawable.ai_tea_vector_fragment_score_list_arrow_right)
                    }
                } else {
                    viewHolder.iv_arrow.visibility = GONE
                }

                // The student divider is hidden while expanded, so the paper rows read as part of
                // that student.
                if (stuItem.isOpen) {
                    viewHolder.line_stu.visibility = GONE
                } else {
                    viewHolder.line_stu.visibility = VISIBLE
                }
            }
            1 -> {
                val testItem = mDataList[position] as TestItem
                val testResultTea = testItem.testResultTea
                viewHolder as PaperHolder

                // testIndex is zero-based; the label shows it plus one, so index 0 reads "1".
                viewHolder.tv_index.text = (testItem.testIndex + 1).toString()
                viewHolder.tv_paper_name.text = testItem.paperName
                viewHolder.tv_duration.text = testResultTea.examTime

                // Collapsed paper rows stay in the list and are only hidden through the holder, so
                // positions and paper indices stay valid.
                if (!testItem.isOpen) {//被折叠
                    viewHolder.setVisibility(false)
                } else {//没被折叠
                    viewHolder.setVisibility(true)

                    // isMarking values 1, 0, 3 and 4 each show a single status label in place of
                    // the score; any other value shows the score in pass or fail color.
                    when (testResultTea.isMarking) {
                        1 -> {
                            viewHolder.group_score.visibility = GONE
                            viewHolder.tv_state_single.visibility = VISIBLE
                            viewHolder.tv_state_single.text = "阅卷中"
                        }
                        0 -> {
                            viewHolder.group_score.visibility = GONE
                            viewHolder.tv_state_single.visibility = VISIBLE
                            viewHolder.tv_state_single.text = "考试中"
                        }
                        3 -> {
                            viewHolder.group_score.visibility = GONE
                            viewHolder.tv_state_single.visibility = VISIBLE
                            viewHolder.tv_state_single.text = "已预约"
                        }
                        4 -> {
                            viewHolder.group_score.visibility = GONE
                            viewHolder.tv_state_single.visibility = VISIBLE
                            viewHolder.tv_state_single.text = "缺考"
                        }
                        else -> {
                            viewHolder.group_score.visibility = VISIBLE
                            viewHolder.tv_state_single.visibility = GONE

                            if (testResultTea.isPass) {
                                viewHolder.tv_score_single.setTextColor(COLOR_PASS)
                                viewHolder.tv_score_single_fen.setTextColor(COLOR_PASS)
                            } else {
                                viewHolder.tv_score_single.setTextColor(COLOR_NO)
                                viewHolder.tv_score_single_fen.setTextColor(COLOR_NO)
                            }
                            viewHolder.tv_score_single.text = Util.format1point(testResultTea.stuScore)
                        }
                    }

                    // The last row in the whole list has no divider.
                    if (position == mDataList.size - 1) {
                        viewHolder.line_paper.visibility = GONE
                    } else {
                        viewHolder.line_paper.visibility = VISIBLE

                        val testNumber = testItem.testNumber
                        val testIndex = testItem.testIndex
                        val lineParams = viewHolder.line_paper.layoutParams as ConstraintLayout.LayoutParams
                        // The last paper of a student gets a full-width divider (left margin 0);
                        // earlier papers get one indented by 20 × Constant.DP.
                        if (testIndex == testNumber - 1) {//是此学生最后一场测试
                            lineParams.leftMargin = 0
                        } else {
                            lineParams.leftMargin = (20 * Constant.DP).toInt()
                        }
                        viewHolder.line_paper.layoutParams = lineParams
                    }
                }
            }
        }
    }
}
