/*
 * Shows a finished practice paper for review. start stores the paper in a static field and
 * launches the screen with task and paper ids, and initData copies both into fields. initView
 * builds a read-only TaskControlBean in TaskState.LOOKING, and TaskManager uses it to load the
 * question fragment into layout_tm. The catalog button opens the same manager's answer-sheet
 * dialog, and an audio player appears only for imported papers. When the screen finishes,
 * onDestroy clears the static paper and deletes the download directory that holds the audio file.
 */
package com.zenreren.ai.test.examination.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewStub

import com.zenreren.ai.test.base.base.BaseUiActivity
import com.zenreren.ai.test.base.lib.FileManager
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.MD5
import com.zenreren.ai.test.base.lib.ScreenSizeUtil
import com.zenreren.ai.test.examination.R
import com.zenreren.ai.test.examination.widget.AudioPlayer
import com.zenreren.ai.test.question.model.entity.PaperInfoX
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.entity.TaskControlBean

class PracticeScoreActivity : BaseUiActivity() {

    private lateinit var mTaskId: String
    private lateinit var mPaperId: String
    private var mPaperInfo: PaperInfoX? = null
    private var mTaskManager: TaskManager? = null

    override fun initData() {
        intent.apply {
            // A missing extra does not fail here. Kotlin's toString on null gives the text "null",
            // which then becomes part of the hashed audio folder name.
            mTaskId = getStringExtra(KEY_TASK_ID).toString()
            mPaperId = getStringExtra(KEY_PAPER_ID).toString()
        }
        // The paper is handed over through a static field rather than the Intent. It is cleared
        // in onDestroy once this screen is finishing, so a recreated screen can read it again.
        mPaperInfo = sPaperInfo
    }

    override fun getLayoutId(): Int = R.layout.ai_exam_activity_practice_score

    override fun getStatusBarId(): Int = R.id.space_status_bar

    override fun initView() {
        super.initView()
        setTitleTv("练习结果")
        // Throws if start was given a null paper, so the screen cannot open without one.
        val paperInfo = mPaperInfo!!
        //构建任务控制对象
        val taskControlBean = TaskControlBean()
        taskControlBean.userType = 2
        taskControlBean.setTraining(false)
        taskControlBean.setIsCloseAnswerSheetSubmitBtn(0)
        taskControlBean.answerSheetName = "试题导航"
        taskControlBean.taskState = TaskState.LOOKING
        // The checks run in order, so a paper that is both GaoZhi and a level-test customization
        // gets scene 3.
        taskControlBean.trainSence = if (paperInfo.isGaoZhi) {
            3
        } else if (paperInfo.isLevelTestCustomization) {
            2
        } else {
            1
        }
        // An imported paper takes type 3 even if it is also GaoZhi. When neither flag is set,
        // paperType keeps whatever TaskControlBean starts with.
        if (paperInfo.isImportPaper) {
            taskControlBean.paperType = 3
        } else if (paperInfo.isGaoZhi) {
            taskControlBean.paperType = paperInfo.gaoZhiType
        }
        taskControlBean.examRequireBean = null
        taskControlBean.loadTypIndex = 0
        taskControlBean.loadQuesIndex = 0
        taskControlBean.loadChildIndex = 0
        taskControlBean.loadItemIndex = 0
        // Removes the action bar and status bar, then adds the navigation bar back. For example,
        // 1920 - 112 - 48 + 96 gives 1856 pixels.
        val dialogHeight = (ScreenSizeUtil.getScreenHeight(applicationContext) - ScreenSizeUtil.getActionBarSize(applicationContext) -
                ScreenSizeUtil.getStatusBarHeight(applicationContext) + ScreenSizeUtil.getNavigationBarHeight(applicationContext))
        taskControlBean.answerSheetDialogHeight = dialogHeight
        //加载题目列表容器
        val taskManager = TaskManager()
        // Kept so onClick reaches the manager that loaded the fragments; until this runs, a
        // catalog tap returns early.
        mTaskManager = taskManager
        taskManager.loadTaskFragment(supportFragmentManager, taskControlBean, paperInfo.kindList, R.id.layout_tm)
        //音频
        showAudioPlayer()
    }

    override fun setListener() {
        super.setListener()
        findViewById<View>(R.id.btn_catalog).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_catalog -> {//查看答题卡
                val taskManager = mTaskManager ?: return
                // 避免重复点击
                v.isClickable = false
                Global.postDelay({ v.isClickable = true }, 1500L)
                taskManager.showPaperAnswerSheetDialog(supportFragmentManager)
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deleting the download directory also removes the audio file that showAudioPlayer points
        // at, so this happens only on a real finish.
        if (isFinishing) {
            sPaperInfo = null
            emptyCache()
        }
    }

    /**
     * 清空缓存
     */
    private fun emptyCache() {
        Global.submit {
            val downloadDir = FileManager.getDir(FileManager.getRootDir(), "download")
            FileManager.deleteFile(downloadDir)
        }
    }

    private fun showAudioPlayer() {
        val paperInfo = mPaperInfo ?: return
        val audioItems = paperInfo.audioItems ?: return
        // Only imported papers with at least one audio item get the player; otherwise the ViewStub
        // stays uninflated.
        if (!paperInfo.isImportPaper || audioItems.isEmpty()) {
            return
        }
        val contentView = findViewById<ViewStub>(R.id.vs_audio).inflate()
        // Only the last audio item is played; with three items, that is index 2.
        val audioItem = audioItems[audioItems.size - 1]
        val audioName = audioItem.name
        val downloadDir = FileManager.getDir(FileManager.getRootDir(), "download")
        // The folder name is the MD5 of the task id followed by the paper id, so the same pair
        // always maps to the same folder under download.
        val taskDir = FileManager.getDir(downloadDir, MD5.string2Md5("$mTaskId$mPaperId"))
        val audio = FileManager.getFile(taskDir, audioName)
        val audioPath = audio.absolutePath
        AudioPlayer(this).setAudioInfo(contentView, audioPath)
    }

    companion object {

        private const val KEY_TASK_ID = "TaskId"
        private const val KEY_PAPER_ID = "PaperId"

        private var sPaperInfo: PaperInfoX? = null

        @JvmStatic
        fun start(context: Context, paperInfo: PaperInfoX?, taskId: String, paperId: String) {
            // Must be set before startActivity, because initData reads it when the new screen is
            // created.
            sPaperInfo = paperInfo
            val starter = Intent(context, PracticeScoreActivity::class.java).apply {
                putExtra(KEY_TASK_ID, taskId)
                putExtra(KEY_PAPER_ID, paperId)
            }
            context.startActivity(starter)
        }
    }
}
