/*
 * Runs a timed paper-practice session: it fetches the paper for the intent's PaperID, converts it
 * to an ExamViewBean, passes its type list to TaskManager to build the question fragments, then
 * starts the chronometer and a 60-second autosave loop. Every save or submit runs the same chain:
 * upload local images, then upload local recordings one after another, then serialize the answers
 * to JSON and send them. setQuesUseDuration adds elapsed time to the current question whenever the
 * page changes, the answer sheet opens or a save runs. The flags isSubmit, isSave and
 * isAutoSaveByTime coordinate the autosave runnable, submit events, the pause dialog and lifecycle
 * callbacks. Leaving through BtnBack or a successful submit posts a learn-activity record and
 * finishes; the analysis screen opens only after a submit.
 */
package com.zenreren.znbkxx.testreview.paperPractice

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.google.gson.Gson
import com.mellevia.easyphotos.models.EasyPhotoLifeEvent
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.SubmitEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.util.UncertainMarkUtils
import com.zenreren.answer.util.paperUtils.PaperDataUtils
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.livedata.LiveDataBus
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.TimeUtils
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.DialogAnswerPause
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkAudioHwOBS
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkPhotoHwOBS
import com.zenreren.znbkxx.testreview.aibkTools.ExamViewBeanHelp
import com.zenreren.znbkxx.testreview.beanUtil.convert2ExamViewBean
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity

import kotlinx.android.synthetic.main.aibk_activity_paper_answer.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.YsContent

/**
 * Every registered click goes through onClick, which dispatches on the view id.
 */
class AibkPaperAnswerActivity : KBaseActivity(), View.OnClickListener {
    /**
     * Null until getPracticeInfo succeeds. Most methods dereference it with !!, so they may run
     * only after that point; onClick and showBackDialog check it with isNull first.
     */
    var paperPracticeInfo: ExamViewBean? = null
    private val manager: TaskManager by lazy { TaskManager() }
    /**
     * These four are filled from intent extras in initData. If an extra is absent, toString() on
     * the null result stores the text "null".
     */
    private var paperName: String = ""
    private var setName: String = ""
    private var setId: String = ""
    private var paperId: String = ""
    private var quesScoreInfor: String = ""
    private val mViewModel: MarkViewModel by viewModel()
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Set when the activity object is built; postLearnActivity reports it as StudyStartTime.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Is 1 while the pause dialog is open and 0 otherwise; onRestart reads it so a second pause
     * dialog is not stacked.
     */
    var isShowPauseDialog = 0
    /**
     * Set by the first submit event; it blocks repeated submits and stops the autosave runnable
     * from saving. dealException clears it so a failed submit can be retried. postLearnActivity
     * opens the analysis screen only when it is true.
     */
    private var isSubmit = false
    private var isShowSubmitDialog = 0

    private var isShowBackDialog = 0

    var isExit = false

    private var isFullOneLine = false

    /**
     * Flat page index. It starts from the server's currentIndex, changes on page switches and is
     * sent as CurrentIndex. PaperDataUtils.getRealIndex maps it to type, question, child and item
     * positions.
     */
    private var currentVpParentIndex = 0

    /**
     * Set by EasyPhotoLifeEvent and cleared in onRestart; it lets a return from taking a photo
     * resume the clock instead of showing the pause dialog.
     */
    private var isTakePhoto = false

    private var submitListener: OnSubmitListener? = null

    /**
     * Recomputed by getPaperStuAnswerList. When false, savePaperStuAnswer skips the request and
     * reports success immediately.
     */
    private var needSave = true

    private var saveImageListener: OnSaveImageListener? = null

    private var saveListener: OnSaveListener? = null

    /**
     * Start of the current question's timing interval; setQuesUseDuration credits time since this
     * moment and then resets it.
     */
    private var startDate: Long = 0L

    /**
     * True while a save request is in flight; onEventSubmit refuses to submit during that time.
     */
    private var isSave = false

    private var endDate: Long = 0L

    private var typeListPosition = 0

    override fun setLayout(): Int {
        return R.layout.aibk_activity_paper_answer
    }

    /**
     * Sets the global task state to TRAINING and initializes startDate, so timing of the first
     * question starts when the view is built.
     */
    override fun initView() {
        ConstantBean.setTaskState(TaskState.TRAINING)
        manager.initPinyin(this, this)
        startDate = Date().time

        BtnBack.setOnClickListener(this)
        ChronometerTime.setOnClickListener(this)
        BtnAnswerSheet.setOnClickListener(this)
        btn_mark.setOnClickListener(this)
        TvQuesInfor.setOnClickListener(this)

        LlToolsView.visibility = View.VISIBLE
        TvPaperName.visibility = View.VISIBLE
        TvQuesInfor.visibility = View.VISIBLE
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        paperName = intent.getStringExtra("PaperName").toString()
        setName = intent.getStringExtra("SetName").toString()
        setId = intent.getStringExtra("SetID").toString()
        paperId = intent.getStringExtra("PaperID").toString()
        getPracticeInfo()
    }

    private fun getPracticeInfo() {
        mViewModel.getPaperPracticeInfor_1v1(paperId)
                .doOnSubscribe {
                    // The loading indicator is shown when the request is subscribed and is hidden
                    // in both result branches.
                    startLoad()
                    setLoadMessage("正在获取试卷...")
                }
                .bindLifeCycle(this)
                .subscribe({ data ->
                    stopLoad()
                    // A code of 1 means success. Any other code shows the server message and
                    // closes the activity.
                    if (data.code == 1) {
                        paperName = data.data.paperName
                        setName = data.data.setName
                        // Title example: paperName "Unit 3" with setName "A" shows "Unit 3(A)";
                        // with an empty setName it shows "Unit 3".
                        if (setName.isEmpty()) {
                            TvPaperName.text = paperName
                        } else {
                            TvPaperName.text = "$paperName($setName)"
                        }
                        // Resumes at the page the server reports as current.
                        currentVpParentIndex = data.data!!.currentIndex
                        paperPracticeInfo = convert2ExamViewBean(data.data)
                        val realIndex = PaperDataUtils.getRealIndex(currentVpParentIndex, paperPracticeInfo!!.typeList!!)
                        // The answer-sheet dialog gets the full window height minus 100 dp.
                        val height = window.decorView.height - DensityUtils.dp2px(this, 100F)
                        manager.loadTaskFragment(supportFragmentManager, TaskControlBean().apply {
                            answerSheetDialogHeight = height
                            mediaAnswerSaveType = 0
                            // loadToLead is true only when the resumed index is at most 1.
                            loadToLead = currentVpParentIndex <= 1
                            loadTypIndex = realIndex.typeIndex
                            loadQuesIndex = realIndex.quesIndex
                            loadChildIndex = realIndex.childIndex
                            loadItemIndex = realIndex.itemIndex
                        }, paperPracticeInfo!!.typeList)
                        ChronometerTime.visibility = View.VISIBLE
                        // The base comes from the saved duration through secToTime and then
                        // convertStrTimeToLong. The same string-to-base conversion runs on resume
                        // in onClickContinue and dealException.
                        ChronometerTime.base = TimeUtils.convertStrTimeToLong(TimeUtils.secToTime(paperPracticeInfo!!.duration!!.toInt()))
                        ChronometerTime.start()
                        // Autosave is switched on and its first run is scheduled 60 seconds from
                        // now.
                        isAutoSaveByTime = true
                        startAsync()
                    } else {
                        MyToast.showToast(data.message)
                        finish()
                    }
                }, { e ->
                    stopLoad()
                    MyToast.showToast(e.message)
                    finish()
                })
    }

    @Subscribe
    fun onTakePhoto(event: EasyPhotoLifeEvent) {
        isTakePhoto = true
    }

    @Subscribe
    fun onEventMainThread(event: SwitchQuesEventBean) {
        // Other switch types change neither timing nor the stored index.
        if (event.switchType == 0) {
            // For switchType 0 the time is credited before the index is updated, so the interval
            // is added to the page just left.
            setQuesUseDuration()
            currentVpParentIndex = manager.getAllRealIndex(supportFragmentManager).currentPageIndex
        }
        // The mark button is shown only on pages whose isLeaderPage is not 1 and only when the
        // uncertain-mark setting is on; in every other case it is hidden.
        if (event.isLeaderPage != 1 && UncertainMarkUtils.getUncertainMarkState(this)) {
            btn_mark.visibility = View.VISIBLE
        } else {
            btn_mark.visibility = View.GONE
        }
    }

    @Subscribe
    fun onEventSubmit(event: SubmitEventBean) {
        if (isSave) {
            MyToast.showToast("正在自动保存中，请稍后再提交")
            return
        }
        if (!isSubmit) {
            isSubmit = true
            startLoad()
            setLoadMessage("正在提交")
            submitImageObject(object : OnSaveImageListener {
                override fun saveGctImageSuccess() {
                    submitAudioObject(object : OnSaveAudioListener {
                        override fun saveAudioSuccess() {
                            // Crediting time before serialization puts the last interval on the
                            // current question into the submitted durations.
                            setQuesUseDuration()
                            // With isSubmitPaper true, every question is sent whether or not time
                            // was spent on it.
                            submitPaperStuAnswer(getPaperStuAnswerList(paperPracticeInfo!!, true),
                                    object : OnSubmitListener {
                                        override fun submitSuccess() {
                                            // On success the paper list is refreshed;
                                            // postLearnActivity then sees isSubmit true and
                                            // launches the analysis screen.
                                            updateOsPaperList()
                                            isExit = true
                                            postLearnActivity()
                                        }
                                    })
                        }
                    }
                    )
                }
            }
            )
        }
    }

    /**
     * Created with no looper argument while the activity is constructed, so the runnable is posted
     * to that thread's queue.
     */
    private val mHandler = Handler()

    /**
     * Turned off by pausing, by BtnBack and by onPause; turned on again when the clock resumes.
     */
    var isAutoSaveByTime = true
    private var count = 0;
    /**
     * Both branches reschedule the runnable, so it fires every 60 seconds until cancelAsync. While
     * autosave is off it only logs; for example, a 3-minute pause produces three log-only runs.
     */
    private val runnable = Runnable {
        if (isAutoSaveByTime && !isSubmit) {
            count++
            Log.e("AAtask", "=======自动保存执行次数==========" + count.toString())
            isSave = false
            // Time is credited first so that the current question has a positive duration and is
            // included in the save.
            setQuesUseDuration()
            // 要执行的任务
            submitImageObject(object : OnSaveImageListener {
                override fun saveGctImageSuccess() {
                    submitAudioObject(object : OnSaveAudioListener {
                        override fun saveAudioSuccess() {
                            // isAnsy true saves silently, with no loading view or toast. Passing
                            // false to getPaperStuAnswerList sends only the questions with time
                            // spent.
                            savePaperStuAnswer(true, getPaperStuAnswerList(paperPracticeInfo!!, false), object : OnSaveListener {
                                override fun saveSuccess() {
                                }
                            })
                        }
                    }
                    )
                }
            }
            )
            startAsync()
        } else {
            Log.e("isAutoSaveByTime", "=======自动保存已关闭==========")
            startAsync()
        }
    }

    /**
     * Schedules one run 60000 ms from now; the runnable calls it again each time it runs.
     */
    private fun startAsync() {
        mHandler.postDelayed(runnable, 60000)
    }

    /**
     * Removes any pending run; onDestroy calls it so no save fires after the activity is gone.
     */
    private fun cancelAsync() {
        mHandler.removeCallbacks(runnable)
    }

    fun getCount(): Int {
        return count
    }

    fun setCount(count: Int) {
        this.count = count
    }

    /**
     * The listener is called after a success, a server error code or a network error alike, so
     * callers always go on; for example, showBackDialog still leaves the page after a failed save.
     * Only a non-silent save (isAnsy false) shows a loading view and toasts.
     */
    fun savePaperStuAnswer(isAnsy: Boolean, paperStuAnswer: String, saveListener: OnSaveListener) {
        if (!needSave) {
            ToastUtils.showToast("未作答，无需保存")
            saveListener.saveSuccess()
            isSave = false
            return
        }
        this.saveListener = saveListener
        runOnUiThread {
            mViewModel.savePaperStuAnswer_1v1(paperStuAnswer)
                    .doOnSubscribe {
                        // isSave goes true at subscription and back to false in both result
                        // handlers.
                        isSave = true
                        if (!isAnsy) {
                            startLoad()
                            setLoadMessage("正在保存中...")
                        }
                    }
                    .subscribe({ data ->
                        isSave = false
                        // Called before the code check, so a non-1 code still counts as done for
                        // the caller.
                        saveListener.saveSuccess()
                        if (data.code == 1) {
                            if (!isAnsy) {
                                stopLoad()
                                MyToast.showToast("保存成功")
                            }
                        } else {
                            if (!isAnsy) {
                                MyToast.showToast(data.message)
                                stopLoad()
                            }
                        }
                    }, { e ->
                        isSave = false
                        if (!isAnsy) {
                            MyToast.showToast(e.message)
                            stopLoad()
                        }
                        saveListener.saveSuccess()
                    })
        }
    }

    @Throws(JSONException::class)
    fun getPaperStuAnswerList(paperPracticeInfor: ExamViewBean, isSubmitPaper: Boolean): String {
        val map = HashMap<String, Any>()
        map["PaperID"] = paperId
        val duration = TimeUtils.getChronometerSeconds(ChronometerTime)
        paperPracticeInfor.duration = duration.toString()
        map["Duration"] = duration
        map["CurrentIndex"] = currentVpParentIndex
        map["SchoolID"] = CurrentUser.SchoolID
        map["ExamType"] = UserInfoBean.ExamTypeID

        val list = ArrayList<Any>()
        for (i in 0 until paperPracticeInfor.typeList!!.size) {
            for (j in 0 until paperPracticeInfor.typeList!![i].quesList!!.size) {
                // Every question must have a non-null numeric duration, or this line throws.
                val quesDuration = paperPracticeInfor.typeList!![i].quesList!![j].duration!!
                if (isSubmitPaper) {
                    list.add(ExamViewBeanHelp.getSingleQuesStuAnswer(paperPracticeInfor, i, j))
                } else {
                    if (quesDuration.toLong() > 0L) {
                        needSave = true
                        list.add(ExamViewBeanHelp.getSingleQuesStuAnswer(paperPracticeInfor, i, j))
                    }
                }
            }
            if (list.isEmpty()) {
                needSave = false
            }
            map["TestQuesList"] = list
        }
        // The map, with the nested answer list, is serialized with Gson.
        return Gson().toJson(map)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.BtnBack -> {
                showBackDialog()
            }

            R.id.btn_mark -> {
                manager.markQuestion(supportFragmentManager)
            }

            R.id.ChronometerTime -> {
                showAnswerPauseDialog()
            }

            R.id.BtnAnswerSheet -> {
                if (isNull(paperPracticeInfo)) {
                    return
                }
                // Time is credited before the sheet opens, so the sheet shows up-to-date
                // durations.
                setQuesUseDuration()
                manager.showPaperAnswerSheetDialog(supportFragmentManager)
            }

            R.id.TvQuesInfor -> {
                // Opens the full-text dialog only when the text is wider than the view minus 20
                // dp. Example: text that measures 500 px in a 400 px view at 3x density (20 dp =
                // 60 px) gives 500 > 340, so the dialog opens.
                quesScoreInfor = TvQuesInfor.text.toString()
                val paint = TvQuesInfor.paint
                paint.textSize = TvQuesInfor.textSize
                val width = paint.measureText(quesScoreInfor).toInt()//实际显示完整的宽度
                if (width > TvQuesInfor.width - DensityUtils.dp2px(this, 20F)) {
                    ShowDialogTools.showQuesScoreInofrDialog(this, quesScoreInfor)
                }
            }
        }
    }

    /**
     * Shows no dialog. It stops the clock and autosave, runs the upload chain, saves with a
     * loading view, and then posts the learn record, which finishes the activity. Because the save
     * listener always fires, the activity leaves even if the save fails.
     */
    private fun showBackDialog() {
        if (isNull(paperPracticeInfo)) {
            return
        }

        setQuesUseDuration()
        ChronometerTime.stop()
        isAutoSaveByTime = false
        submitImageObject(object : OnSaveImageListener {
            override fun saveGctImageSuccess() {
                submitAudioObject(object : OnSaveAudioListener {
                    override fun saveAudioSuccess() {
                        savePaperStuAnswer(false, getPaperStuAnswerList(paperPracticeInfo!!, false), object : OnSaveListener {
                            override fun saveSuccess() {
                                postLearnActivity()
                            }
                        })

                    }
                }
                )
            }
        }
        )
    }

    /**
     * Reports the session span and a link query. Example: paperId P1, setId S1 and ExamTypeID 2
     * give Link "PaperID=P1&SetID=S1&ExamType=2". The activity finishes on success and on error;
     * the analysis screen opens only after a submit.
     */
    fun postLearnActivity() {
        val endTime = System.currentTimeMillis()
        val stopTimeDate = simpleDateFormat.format(endTime)
        val startTimeDate = simpleDateFormat.format(startTime)
        val paramMap = HashMap<String, Any>()
        paramMap["PaperID"] = paperId
        paramMap["StudyStartTime"] = startTimeDate
        paramMap["StudyEndTime"] = stopTimeDate
        paramMap["SchoolID"] = CurrentUser.SchoolID
        paramMap["CourseClassID"] = UserInfoBean.CourseClassID
        paramMap["Link"] = "PaperID=${paperId}&SetID=${setId}&ExamType=${UserInfoBean.ExamTypeID}"
        paramMap["LinkType"] = 1
        val paramJson = Gson().toJson(paramMap)
        mViewModel.postLearnActivity(paramJson)
                .doOnSubscribe {
                }
                .bindLifeCycle(this)
                .subscribe({ data ->
                    if (isSubmit) {
                        AibkAnalysisResultActivity.launch(this, setId, paperId, paperName, true, false,true,URLConstant.fromSysID, setName)
                    }
                    finish()
                }, { e ->
                    finish()
                })
    }

    /**
     * Stops the clock, autosave and audio playback while the dialog is up. Continue rebuilds the
     * base from the displayed time, so the clock resumes from the shown value and the paused
     * interval is not counted.
     */
    private fun showAnswerPauseDialog() {
        ChronometerTime.stop()
        isAutoSaveByTime = false
        val dialogAnswerPause = DialogAnswerPause(this)
        dialogAnswerPause.show()
        manager.closeAllPaperAudioPlay(supportFragmentManager)
        isShowPauseDialog = 1
        dialogAnswerPause.setClickDialogListener(object : DialogAnswerPause.OnClickDialogListener {
            override fun onClickContinue() {
                dialogAnswerPause.dismiss()
                isShowPauseDialog = 0
                ChronometerTime.base = TimeUtils.convertStrTimeToLong(ChronometerTime.text.toString())
                ChronometerTime.start()
                isAutoSaveByTime = true
            }
        })
    }

    interface OnSubmitListener {
        fun submitSuccess()
    }

    private fun submitImageObject(saveImageListener: OnSaveImageListener) {
        this.saveImageListener = saveImageListener
        // 同步题目内图片
        var path = ""
        paperPracticeInfo!!.typeList!!.forEach { t ->
            t.quesList!!.forEach { quesInfo ->
                quesInfo.childList!!.forEach { child ->
                    child.itemList!!.forEach { item ->
                        item.imagePathList!!.forEach {
                            if (it.isNotEmpty() && !it.startsWith("http")) {
                                if (path.isNotEmpty()) {
                                    path += "|$it"
                                } else {
                                    path += it
                                }
                            }
                        }
                    }

                }
            }
        }
        if (path.isEmpty()) {
            paperPracticeInfo!!.typeList!!.forEach { t ->
                t.quesList!!.forEach { quesInfo ->
                    quesInfo.childList!!.forEach { child ->
                        child.itemList!!.forEach { item ->
                            val list = ArrayList<String>()
                            item.imagePathList!!.forEach {
                                list.add(it)
                            }
                            item.imagePath = list.joinToString("|")
                        }
                    }
                }
            }
            saveImageListener.saveGctImageSuccess()
            return
        }
        aibkPhotoHwOBS.upLoadImage(this, mViewModel, UserInfoBean.OneOnOneSysOBSRelativePath, path)
        aibkPhotoHwOBS.setUpLoadListener(object : aibkPhotoHwOBS.OnUpLoadListener {
            override fun upLoadSuccess(successBackPath: String) {
                // The directory of the first returned path is used for every local file. Example:
                // "bkt/dir/b.jpg|bkt/dir/c.jpg" gives commonPath "bkt/dir/", so the local
                // "/sd/c.jpg" becomes "bkt/dir/c.jpg". This relies on all uploads landing in one
                // directory.
                val successPathFirst = successBackPath.split("|")[0]
                val pickFileName = successPathFirst.substring(successPathFirst.lastIndexOf("/") + 1)
                val commonPath = successPathFirst.replace(pickFileName, "")
                paperPracticeInfo!!.typeList!!.forEach { t ->
                    t.quesList!!.forEach { quesInfo ->
                        quesInfo.childList!!.forEach { child ->
                            child.itemList!!.forEach { item ->
                                val list = ArrayList<String>()
                                item.imagePathList!!.forEach { path ->
                                    if (path.contains("http://") || path.contains("https://")) {
                                        list.add(path)
                                    } else {
                                        val pickStu = path.substring(path.lastIndexOf("/") + 1)
                                        list.add(commonPath + pickStu)
                                    }
                                }
                                item.imagePath = list.joinToString("|")
                            }
                        }
                    }
                }
                saveImageListener.saveGctImageSuccess()
            }

            // No success callback follows a failure, so the save or submit chain stops here and
            // dealException restores the clock and autosave.
            override fun upLoadFail() {
                ToastUtils.showToast("非常抱歉，图片上传失败...")
                stopLoad()
                dealException()
            }
        })
    }

    /**
     * Gives every item that has a local recording a provisional remote audioPath, and queues its
     * local file in traversal order. Uploads then run one at a time from the shared index, and
     * each success fixes the matching item's path.
     */
    fun submitAudioObject(saveAudioListener: OnSaveAudioListener) {
        // 同步题目内音频
        var path = ""
        val uploadPaths = ArrayList<String>()
        paperPracticeInfo!!.typeList!!.forEach { t ->
            t.quesList!!.forEach { quesInfo ->
                quesInfo.childList!!.forEach { child ->
                    child.itemList!!.forEach { item ->
                        if (item.audioLocalPath!!.isNotEmpty()) {
                            val pickStu = item.audioLocalPath!!.substring(item.audioLocalPath!!.lastIndexOf("/") + 1)
                            // path holds the value from the last item with a local recording;
                            // every recording is uploaded, one after another.
                            path = UserInfoBean.BucketName + "/" + UserInfoBean.OneOnOneSysOBSRelativePath + "/audio/" + CurrentUser.SchoolID + "/" + pickStu
                            // This provisional path is replaced when the upload returns a path
                            // with the same file name.
                            item.audioPath = path
                            uploadPaths.add(item.audioLocalPath!!)
                        }
                    }
                }
            }
        }
        Log.d("shishisaonian", path)
        if (path.isEmpty()) {
            saveAudioListener.saveAudioSuccess()
            return
        }
        // The listener below captures and advances this counter to move through uploadPaths.
        var index = 0
        aibkAudioHwOBS.upLoadAudio(this, mViewModel, UserInfoBean.OneOnOneSysOBSRelativePath, uploadPaths[index])
        aibkAudioHwOBS.setUpLoadListener(object : aibkAudioHwOBS.OnUpLoadListener {
            override fun upLoadSuccess(audioPath: String) {
                paperPracticeInfo!!.typeList!!.forEach { t ->
                    t.quesList!!.forEach { quesInfo ->
                        quesInfo.childList!!.forEach { child ->
                            child.itemList!!.forEach { item ->
                                if (item.audioLocalPath!!.isNotEmpty()) {
                                    val pickStu = item.audioLocalPath!!.substring(item.audioLocalPath!!.lastIndexOf("/") + 1)
                                    val pickOK = audioPath.substring(audioPath.lastIndexOf("/") + 1)
                                    // Items are matched by file name. Example: the local
                                    // "/sd/rec/q3.mp3" and the returned "bkt/x/audio/q3.mp3" both
                                    // end in "q3.mp3", so the returned path is stored.
                                    if (pickStu == pickOK) {
                                        item.audioPath = audioPath
                                    }
                                }
                            }
                        }
                    }
                }
                // Each success uploads the next recording; the last one goes on to the answers.
                if (++index < uploadPaths.size) {
                    aibkAudioHwOBS.upLoadAudio(this@AibkPaperAnswerActivity, mViewModel, UserInfoBean.OneOnOneSysOBSRelativePath, uploadPaths[index])
                } else {
                    saveAudioListener.saveAudioSuccess()
                }
            }

            override fun upLoadFail() {
                ToastUtils.showToast("非常抱歉，音频上传失败...")
                stopLoad()
                dealException()
            }
        })
    }

    /**
     * Shared recovery after an upload or submit failure: it allows another submit and resumes the
     * clock and autosave.
     */
    private fun dealException() {
        isSubmit = false
        ChronometerTime.base = TimeUtils.convertStrTimeToLong(ChronometerTime.text.toString())
        ChronometerTime.start()
        isAutoSaveByTime = true
    }

    /**
     * On code 1 the listener runs first. Then this user's local folder for the paper, under
     * external storage at Android/data/com.zenreren.znbkxx/<UserID>/<paperId>/, is deleted. Any
     * other code or an error restores the session through dealException.
     */
    fun submitPaperStuAnswer(paperStuAnswer: String, submitListener: OnSubmitListener) {
        this.submitListener = submitListener
        runOnUiThread {
            mViewModel.submitPaperStuAnswer_1v1(paperStuAnswer)
                    .doOnSubscribe {
                    }
                    .bindLifeCycle(this)
                    .subscribe({ data ->
                        stopLoad()
                        if (data.code == 1) {
                            submitListener.submitSuccess()
                            ZenrerenUtils.deleteDir(Environment.getExternalStorageDirectory().path + File.separator + "Android/data/com.zenreren.znbkxx/${CurrentUser.UserID}" + File.separator + "$paperId" + File.separator)
                        } else {
                            MyToast.showToast(data.message)
                            dealException()
                        }
                    }, { e ->
                        stopLoad()
                        MyToast.showToast(e.message)
                        dealException()
                    })
        }
    }

    interface OnSaveListener {
        fun saveSuccess()
    }

    interface OnSaveAudioListener {
        fun saveAudioSuccess()
    }

    interface OnSaveImageListener {
        fun saveGctImageSuccess()
    }

    companion object {
        /**
         * The extra keys must match the ones read in initData; a null name is stored as a null
         * extra.
         */
        fun launch(activity: Activity, setId: String, paperId: String, paperName: String?, setName: String?) {
            val intent = Intent(activity, AibkPaperAnswerActivity::class.java)
            intent.putExtra("SetID", setId)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("PaperName", paperName)
            intent.putExtra("SetName", setName)
            activity.startActivity(intent)
        }
    }

    /**
     * Adds the value of ZenrerenMethod.addTime(startDate) to the current question's stored
     * duration, treating a null or empty duration as 0 (example: "30" plus 12 gives "42"), and
     * then restarts the interval. The time goes to the question at currentVpParentIndex, so the
     * index must still point to the page just left.
     */
    fun setQuesUseDuration() {
        val quesDuration = ZenrerenMethod.addTime(startDate)
        val realIndex = PaperDataUtils.getRealIndex(currentVpParentIndex, paperPracticeInfo!!.typeList!!)
        val alreadyPassTime: Int = if (paperPracticeInfo!!.typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].duration.isNullOrEmpty()) {
            0
        } else {
            paperPracticeInfo!!.typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].duration!!.toInt()
        }
        paperPracticeInfo!!.typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].duration = (alreadyPassTime + quesDuration).toString()
        startDate = Date().time
    }

    /**
     * Unregistering and cancelling here stops event delivery and autosave runs after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cancelAsync()
    }

    fun updateOsPaperList() {
        // Posts true on the "os_update_paper_list" channel for observers that refresh the paper
        // list.
        LiveDataBus.with("os_update_paper_list").value = true
    }

    /**
     * When returning from the background: if no photo was taken and no pause dialog is open, the
     * pause dialog is shown; after a photo, the clock and autosave resume. If a pause dialog is
     * already open, nothing changes until the user continues.
     */
    override fun onRestart() {
        super.onRestart()
        if (!isTakePhoto && isShowPauseDialog == 0) {
            showAnswerPauseDialog()
        } else if (isTakePhoto) {
            ChronometerTime.start()
            isAutoSaveByTime = true
        }
        isTakePhoto = false
    }

    /**
     * Runs on every loss of foreground, including opening the camera; onRestart decides how to
     * resume.
     */
    override fun onPause() {
        super.onPause()
        ChronometerTime.stop()
        isAutoSaveByTime = false
    }

    /**
     * Left empty, so the system back key does nothing and only BtnBack leaves the page.
     */
    override fun onBackPressed() {

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        (findViewById(PinyinUtil.getAnswerContentId()) as YsContent?)?.dispatchTouchEventFromActivity(ev)
        return super.dispatchTouchEvent(ev)
    }
}
