/*
 * Shows a review screen for one paper's questions. initView asks CheckScoreViewModel for the
 * paper's question analysis, and the observer converts the result into an ExamViewBean. It then
 * hands the question types to TaskManager, which loads the question fragments into the fcv
 * container. Switch events from EventBus toggle a header group and refresh a loss-rate label for
 * the current question. Clicks open the answer sheet or the knowledge list, and the publish button
 * launches TeaHomeworkReviewActivity with the current question's IDs and knowledge codes.
 */
package com.zenreren.znbkxx.testreview.quesComment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Observer
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.view.activity.EvKnowledgeListActivity
import com.zenreren.znbkk.base.base.BaseVMActivity2
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.ActivityCommentStartBinding
import com.zenreren.znbkxx.testreview.homeworkreview.TeaHomeworkReviewActivity
import java.math.BigDecimal
import java.math.RoundingMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class StartCommentActivity: BaseVMActivity2<CheckScoreViewModel, ActivityCommentStartBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Stores the four values as extras under fixed keys. The lazy properties below read them
         * back, so the keys must match on both sides.
         */
        fun launch(mContext: Context, paperID: String, setID: String, layer: Int, courseId: String) {
            val intent = Intent(mContext, StartCommentActivity::class.java)
            intent.putExtra("layer", layer)
            intent.putExtra("setID", setID)
            intent.putExtra("paperID", paperID)
            intent.putExtra("courseId", courseId)
            mContext.startActivity(intent)
        }
    }

    /**
     * Read lazily from the launch intent. layer defaults to 0 when absent, while the three strings
     * use !!, so a missing extra throws on first access. That first access is the data request in
     * initView.
     */
    private val layer: Int by lazy { intent.getIntExtra("layer", 0) }
    private val paperID: String by lazy { intent.getStringExtra("paperID")!! }
    private val setID: String by lazy { intent.getStringExtra("setID")!! }
    private val courseId: String by lazy { intent.getStringExtra("courseId")!! }

    override fun setLayoutID(): Int {
        return R.layout.activity_comment_start
    }

    override fun initView() {
        // Registers before the fragments load so that switch events posted during loading reach
        // onEventMainThread. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        // The loading overlay stays up until the observer hides it or closes the screen.
        binding.RlGifLoading.root.visibility = View.VISIBLE
        binding.sbtnBack.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)
        binding.ivKlg.setOnClickListener(this)
        binding.ivAnalysis.setOnClickListener(this)
        binding.btnPublish.setOnClickListener(this)
        // The result arrives through quesAnalysis, which startObserve observes.
        viewModel.getPaperQuesAnalysis(layer, paperID, setID, courseId)
    }

    override fun providerVMClass(): Class<CheckScoreViewModel> {
        return CheckScoreViewModel::class.java
    }

    override fun startObserve() {
        viewModel.quesAnalysis.observe(this, Observer { paperQuesAnalysis ->
            if (paperQuesAnalysis.typeList.isNullOrEmpty()) {
                ToastUtils.showToast("数据有误")
                finish()
                return@Observer
            }
            binding.RlGifLoading.root.visibility = View.GONE
            binding.tvTitle.text = "(${paperQuesAnalysis.paperName})的讲评"
            // The position held by the fragment manager becomes the starting type, question, child
            // and item indexes for the loaded fragment.
            val recordIndex = manager.getAllRealIndex(supportFragmentManager)
            // The answer-sheet dialog height is the window height minus 100dp. For example, a
            // 2000px decor view on a screen where 100dp is 300px gives 1700.
            val heightDialog = window.decorView.height - DensityUtils.dp2px(this, 100f)

            // This is the only place examViewBean is set; the click handlers check isInitialized
            // before reading it.
            examViewBean = viewModel.convert2ExamViewBean(paperQuesAnalysis)
            manager.loadTaskFragment(
                supportFragmentManager,
                TaskControlBean().apply {
                    hideLeadPagerScore = true
                    answerSheetDialogHeight = heightDialog
                    mediaAnswerSaveType = 0
                    loadToLead = true
                    loadTypIndex = recordIndex.typeIndex
                    loadQuesIndex = recordIndex.quesIndex
                    loadChildIndex = recordIndex.childIndex
                    loadItemIndex = recordIndex.itemIndex
                },
                examViewBean.typeList,
                R.id.fcv
            )
            ConstantBean.setTaskState(TaskState.ORIGINAL)
        })
    }

    /**
     * Holds the converted paper. It is lateinit because it exists only after the analysis has
     * arrived.
     */
    private lateinit var examViewBean: ExamViewBean

    private val manager: TaskManager by lazy { TaskManager() }


    /**
     * No thread mode is given, so EventBus calls this on the posting thread; the method name does
     * not change that.
     */
    @Subscribe
    fun onEventMainThread(eventBean: SwitchQuesEventBean) {
        // An isLeaderPage of 1 hides the group, and any other value shows it.
        if(eventBean.isLeaderPage == 1){
            binding.group.visibility=View.GONE
        }else{
            binding.group.visibility=View.VISIBLE
        }
        // Only switchType 0 refreshes the loss rate, using the question at the current real index.
        if (eventBean.switchType == 0) {
            val realIndex = manager.getAllRealIndex(supportFragmentManager)
            // lossRate is scaled by 100 and rounded HALF_UP to a whole percent. For example, 0.125
            // becomes 12.5 and shows as 13%, and 0.5 shows as 50%. Any negative value shows as
            // "--".
            val lossRateText =
                "失分率:${if (examViewBean.typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].lossRate!! >= 0) {
                    val bigDecimal = BigDecimal(examViewBean.typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].lossRate!! * 100.0)
                    (bigDecimal.setScale(0,RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + '%')
                } else {
                    "--"

                }}"
            // Highlight the value after the colon
            val spannableString = SpannableString(lossRateText)
            // Colours the text from just after the last colon to the end, so only the percentage
            // or "--" is highlighted.
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#0099ff")),
                spannableString.lastIndexOf(":") + 1,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding.tvLossRate.text = spannableString

        }
    }

    override fun onClick(v: View?) {
        // A null view has no id, so no branch runs.
        when (v?.id) {
            R.id.sbtn_back -> finish()
            R.id.iv_answer_sheet -> {
                if (!::examViewBean.isInitialized) return
                manager.showPaperAnswerSheetDialog(supportFragmentManager)
            }
            R.id.iv_analysis -> {
                if (!::examViewBean.isInitialized) return
                manager.getAllRealIndex(supportFragmentManager)
            }
            R.id.iv_klg -> {
                // Passes the two parts of the current index pair, plus a true flag, to the
                // knowledge list screen.
                val currentIndex = manager.getCurrentIndex(supportFragmentManager)
                EvKnowledgeListActivity.loadActivity(
                    this,
                    currentIndex.first,
                    currentIndex.second,
                    true
                )
            }
            R.id.btn_publish -> {
                if (!::examViewBean.isInitialized) return
                val realIndex = manager.getAllRealIndex(supportFragmentManager)
                // Knowledge codes are joined with "|". For example, codes A, B and C give "A|B|C",
                // and an empty list leaves "". The first code is asserted non-null, while later
                // ones are appended as they are.
                var codeImport = ""
                var codeMain = ""
                val importList = examViewBean.typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].importKlgList

                val importKlgNum = importList!!.size
                for (j in 0 until importKlgNum) {
                    codeImport = if (codeImport.isEmpty()) importList[j].uniqueCode!! else codeImport + "|" + importList[j].uniqueCode
                }
                val mainKlgNum =
                    examViewBean.typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].mainKlgList!!.size
                for (j in 0 until mainKlgNum) {
                    codeMain = if (codeMain.isEmpty()) examViewBean
                        .typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].mainKlgList!![j].uniqueCode!!
                    else codeMain + "|" + examViewBean
                        .typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex]
                        .mainKlgList!![j].uniqueCode

                }
                // Names and codes are collected in parallel, important knowledge first and then
                // main knowledge. A null name or code is skipped on its own, so the two lists can
                // differ in length.
                val knowledgeNameList = ArrayList<String>()
                val knowledgeCodeList = ArrayList<String>()
                knowledgeNameList.clear()
                knowledgeCodeList.clear()
                for (j in 0 until importKlgNum) {
                    importList[j].name?.let { knowledgeNameList.add(it) }
                    importList[j].uniqueCode?.let { knowledgeCodeList.add(it) }
                }
                for (j in 0 until mainKlgNum) {
                    examViewBean
                        .typeList!![realIndex.typeIndex]
                        .quesList!![realIndex.quesIndex]
                        .mainKlgList!![j].name?.let { knowledgeNameList.add(it) }
                    examViewBean
                        .typeList!![realIndex.typeIndex]
                        .quesList!![realIndex.quesIndex]
                        .mainKlgList!![j].uniqueCode?.let { knowledgeCodeList.add(it) }
                }
                val examQues = examViewBean
                    .typeList!![realIndex.typeIndex]
                    .quesList!![realIndex.quesIndex]
                // The current question's quesID, genreID and typeNo must be non-null, or the !!
                // assertions throw before launch.
                TeaHomeworkReviewActivity.launch(
                    this,
                    courseId,
                    layer,
                    paperID,
                    examQues.quesID!!,
                    examQues.genreID!!,
                    examQues.typeNo!!,
                    codeImport,
                    codeMain,
                    knowledgeNameList,
                    knowledgeCodeList
                )
            }
        }
    }

    /**
     * Matches the register call in initView, so this activity receives no events after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
