/*
 * Shows the answer sheet of a practice paper and starts the answering screen. startExamination
 * puts the paper, its info and the answer sheet into static fields, and puts the ids, name,
 * question count and duration into the Intent; initData copies all of them into fields. initView
 * builds a TaskControlBean in TaskState.TRAINING, publishes it through ConstantBean and fills the
 * answer sheet view. The bottom button leads to startAnswer. For step-answer papers, the step
 * configuration must first be fetched into DataCache; then startAnswer opens
 * PracticeAnswerActivity and finishes this screen.
 */
package com.zenreren.ai.test.examination.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenreren.ai.test.base.base.BaseActivity
import com.zenreren.ai.test.base.bean.SystemConfig
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.ScreenSizeUtil
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.ai.test.base.widget.LoadDialog
import com.zenreren.ai.test.examination.R
import com.zenreren.ai.test.examination.bean.AnswerStepConfigure
import com.zenreren.ai.test.examination.call.GetProConfigInfo
import com.zenreren.ai.test.examination.util.DataCache
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.question.model.bean.XPaper
import com.zenreren.ai.test.question.model.entity.PaperInfoX
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.entity.AnswerSheetBean
import com.zenreren.answer.model.entity.ExamRequireBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.widget.combinationView.CompositionTestAnswerSheetView

import java.util.ArrayList

class PracticeSummaryActivity : BaseActivity() {

    private var mPaper: XPaper? = null
    private var mPaperInfo: PaperInfoX? = null
    private var mAnswerSheetBeanList: List<AnswerSheetBean>? = null
    private var mTaskId: String? = null
    private var mTaskName: String? = null
    private var mQuestionNumber = 0
    private var mExaminationDuration = 0

    override fun initData() {
        // Takes the paper, info and answer sheet from the static fields; they are cleared in
        // onDestroy once this screen is finishing, so a recreated screen can read them again.
        mPaper = sPaper
        mPaperInfo = sPaperInfo
        mAnswerSheetBeanList = sAnswerSheetBeanList
        mTaskId = intent.getStringExtra("TaskId")
        mTaskName = intent.getStringExtra("TaskName")
        // A missing count or duration reads as 0 and is passed on unchanged into ExamRequireBean.
        mQuestionNumber = intent.getIntExtra("QuestionNumber", 0)
        mExaminationDuration = intent.getIntExtra("ExaminationDuration", 0)
        //防止屏幕自动灭屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            sPaper = null
            sPaperInfo = null
            sAnswerSheetBeanList = null
        }
    }

    override fun getLayoutId(): Int = R.layout.ai_exam_activity_paper_catalog_x

    override fun getStatusBarId(): Int = R.id.space_status_bar

    override fun initView() {
        super.initView()
        val titleTextView = findViewById<TextView>(R.id.tv_title)
        titleTextView.text = mTaskName
        val layoutParams = titleTextView.layoutParams as RelativeLayout.LayoutParams
        // The title is stretched to full width and centred, with equal left and right margins of
        // 50 times Constant.DP, so its text stays centred whatever the title length.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        titleTextView.gravity = Gravity.CENTER
        layoutParams.leftMargin = (50 * Constant.DP).toInt()
        layoutParams.rightMargin = layoutParams.leftMargin
        titleTextView.layoutParams = layoutParams

        //构建任务控制对象
        val bean = ExamRequireBean()
        // The exam header takes the paper name plus the duration and question count from the
        // Intent; showing the requirement is turned off.
        bean.examName = mPaper!!.paperName
        bean.examTimeLength = mExaminationDuration
        bean.totalQuesCount = mQuestionNumber
        bean.setEnableShowExamRequirement(false)

        val taskControlBean = TaskControlBean()
        taskControlBean.examRequireBean = bean
        taskControlBean.answerSheetName = "试题导航"
        val paperInfo = mPaperInfo!!
        // Same order as in PracticeScoreActivity: GaoZhi gives 3 before the level-test check, and
        // an imported paper gets paperType 3 even when it is GaoZhi.
        taskControlBean.trainSence = if (paperInfo.isGaoZhi) {
            3
        } else if (paperInfo.isLevelTestCustomization) {
            2
        } else {
            1
        }
        if (paperInfo.isImportPaper) {
            taskControlBean.paperType = 3
        } else if (paperInfo.isGaoZhi) {
            taskControlBean.paperType = paperInfo.gaoZhiType
        }
        taskControlBean.taskState = TaskState.TRAINING
        val dialogHeight = (ScreenSizeUtil.getScreenHeight(applicationContext) - ScreenSizeUtil.getActionBarSize(applicationContext) -
                ScreenSizeUtil.getStatusBarHeight(applicationContext) + ScreenSizeUtil.getNavigationBarHeight(applicationContext))
        taskControlBean.answerSheetDialogHeight = dialogHeight
        taskControlBean.mediaAnswerSaveType = 0
        // Media answers are closed when the system config's isAllowImageAnswer is 0; any other
        // value leaves them open.
        taskControlBean.setCloseMediaAnswer(SystemConfig.sInstance.isAllowImageAnswer == 0)
        taskControlBean.loadTypIndex = 0
        taskControlBean.loadQuesIndex = 0
        taskControlBean.loadChildIndex = 0

        // The bean is stored through ConstantBean rather than handed to a manager, and this
        // happens before the answer sheet view gets its data.
        ConstantBean.setTaskControlBean(taskControlBean)

        val ctsaView = findViewById<CompositionTestAnswerSheetView>(R.id.ctasv)
        ctsaView.setData(mAnswerSheetBeanList)
    }

    override fun setListener() {
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.iv_bottom).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            R.id.iv_bottom -> {
                // 避免重复点击
                v.isClickable = false
                Global.postDelay({ v.isClickable = true }, 1500L)
                if (mPaperInfo!!.isStepAnswer) { //分步答题需获取配置字段
                    // The dialog cannot be cancelled, so it stays up until the request reaches
                    // onSuccess or onFailure.
                    val loadDialog = LoadDialog.Builder(this)
                        .setCancelable(false).build()
                    loadDialog.setMsg("正在开启...")
                    loadDialog.show()
                    val task = GetProConfigInfo(mPaperInfo)
                    task.setCallback(object : OnResultCallback<ArrayList<AnswerStepConfigure>, String> {
                        override fun onSuccess(
                            result: ArrayList<AnswerStepConfigure>,
                            extra: Any
                        ) {
                            // The configurations must be in DataCache before startAnswer, which
                            // reads their first entry.
                            DataCache.sAnswerStepConfigures = result
                            loadDialog.dismiss()
                            startAnswer()
                        }

                        // On failure the screen stays open, and the user can tap again once the
                        // 1500 ms lock has passed.
                        override fun onFailure(s: String) {
                            ToastUtil.fail("获取作答配置失败！")
                            loadDialog.dismiss()
                        }

                        override fun isCancel(): Boolean = false

                    })
                    //开启任务
                    task.request(Constant.sSystemAddress, mTaskId, mPaper!!.paperCode)
                } else { //正常作答
                    startAnswer()
                }
            }
            else -> {}
        }
    }

    /**
     * 开始考试
     */
    fun startAnswer() {
        val paperInfo = mPaperInfo!!
        // Step answering restarts at step 0. Scrolling is allowed only if the first
        // configuration's playedAudioIndex is 0 or less, so 2 gives false and -1 gives true. The
        // configuration list must hold at least one entry.
        if (paperInfo.isStepAnswer) {
            DataCache.sCustomizeStep = 0
            DataCache.sCanScrollOnCustomizeInRange =
                DataCache.sAnswerStepConfigures[0].playedAudioIndex <= 0
        }
        // Hiding the button before finish keeps it from being tapped while the screen closes.
        findViewById<View>(R.id.iv_bottom).visibility = View.GONE
        // The duration from the Intent is passed multiplied by 60, so 45 becomes 2700. Paper and
        // info go as arguments, not through this screen's statics.
        PracticeAnswerActivity.start(
            this,
            mTaskId,
            mTaskName,
            mExaminationDuration * 60,
            mPaper,
            mPaperInfo
        )
        // Finishing lets onDestroy clear the statics; PracticeAnswerActivity has already been
        // handed the paper and info.
        finish()
    }

    companion object {

        private var sPaper: XPaper? = null
        private var sPaperInfo: PaperInfoX? = null
        private var sAnswerSheetBeanList: List<AnswerSheetBean>? = null

        @JvmStatic
        fun startExamination(
            context: Context,
            paper: XPaper,
            paperInfo: PaperInfoX?,
            answerSheetBeanList: List<AnswerSheetBean>?,
            taskId: String?,
            taskName: String?,
            questionNumber: Int,
            examinationDuration: Int
        ) {
            // The statics must be assigned before startActivity, because initData reads them.
            sPaper = paper
            sPaperInfo = paperInfo
            sAnswerSheetBeanList = answerSheetBeanList
            // These extra keys must match the ones initData reads: TaskId, TaskName,
            // QuestionNumber and ExaminationDuration.
            val starter = Intent(context, PracticeSummaryActivity::class.java)
            starter.putExtra("TaskId", taskId)
            starter.putExtra("TaskName", taskName)
            starter.putExtra("QuestionNumber", questionNumber)
            starter.putExtra("ExaminationDuration", examinationDuration)
            context.startActivity(starter)
        }

    }
}
