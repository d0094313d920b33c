/*
 * Runs a timed practice session for one exam paper. It fetches the paper detail, hands the
 * question tree to TaskManager to show the question pages, and keeps a running total on the
 * chronometer plus a time for each question. It saves once a minute and submits when asked. Every
 * save or submit follows the same chain: upload local images, then recordings, then serialise the
 * answers to JSON and post them, then post a learning-activity record and close the screen.
 * paperPracticeInfo is changed in place by that chain. The flags isSubmit, isSave and
 * isAutoSaveByTime decide what the timer runnable and the submit event may do.
 */
package com.zenreren.znbkxx.testreview.paperPractice

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Handler
import android.text.TextPaint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.app.ActivityCompat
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
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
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
import com.zenreren.znbkxx.testreview.aboutDialog.DialogSubmitWait
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkAudioHwOBS
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkPhotoHwOBS
import com.zenreren.znbkxx.testreview.aibkTools.ExamViewBeanHelp
import com.zenreren.znbkxx.testreview.beanUtil.convert2ExamViewBean
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity
import kotlinx.android.synthetic.main.aibk_activity_paper_answer.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.YsContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AibkKaofuPaperAnswerActivity : KBaseActivity(), View.OnClickListener {
    /**
     * Moment from which the current question's time is counted. setQuesUseDuration adds the time
     * since this moment to the question and then resets it to now.
     */
    private var startDate: Long=0
    /**
     * Stays null until getPracticeInfo succeeds. The answer-sheet button and showBackDialog check
     * it first; the save and submit chains dereference it with !!.
     */
    private var paperPracticeInfo: ExamViewBean? = null
    /**
     * Created on first access, which is initPinyin in initView.
     */
    private val manager: TaskManager by lazy {
        TaskManager()
    }
    private var paperName: String = ""
    private var setName: String = ""
    private var setId: String = ""
    private var paperId: String = ""
    private var quesScoreInfor: String = ""

    private val mViewModel: MarkViewModel by viewModel()
    /**
     * Set to 1 while the pause dialog is open and to 0 after Continue, so onRestart does not open
     * a second dialog.
     */
    private var isShowPauseDialog: Int = 0

    /**
     * Set by the photo picker's lifecycle event. onRestart then resumes the clock instead of
     * pausing, and clears the flag.
     */
    private var isTakePhoto = false
    /**
     * Flat page index across the whole paper. PaperDataUtils.getRealIndex maps it to type,
     * question, child and item indices. It is restored from the server and sent back as
     * CurrentIndex.
     */
    private var currentVpParentIndex: Int = 0
    /**
     * 格式化日期和时间用的
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Fixed when the activity object is built; postLearnActivity reports it as the session start.
     */
    private val startTime: Long = System.currentTimeMillis()              //测试开始时间

    /**
     * Read by savePaperStuAnswer to skip the request. getPaperStuAnswerList rewrites it on each
     * non-submit build.
     */
    private var needSave = true

    private var examType = ""
    private var courseClassID = ""

    override fun setLayout(): Int {
        return R.layout.aibk_activity_paper_answer
    }

    //是否提交
    private var isSubmit: Boolean = false

    //是否保存
    private var isSave: Boolean = false
    /**
     * Server flag for viewing reference answers. When true, submission skips the wait dialog and
     * the analysis report opens afterwards. It stays false until initGetTaskScan gets a successful
     * reply.
     */
    private var taskScan = false

    override fun initView() {
        //设置模式为练习
        ConstantBean.taskState = TaskState.TRAINING

        // Sets up the pinyin input that dispatchTouchEvent later feeds with touches.
        manager.initPinyin(this@AibkKaofuPaperAnswerActivity, this@AibkKaofuPaperAnswerActivity)
        startDate = Date().time
        BtnBack.setOnClickListener(this)
        ChronometerTime.setOnClickListener(this)
        BtnAnswerSheet.setOnClickListener(this)
        btn_mark.setOnClickListener(this)
        TvQuesInfor.setOnClickListener(this)
        LlToolsView.visibility = View.VISIBLE
        TvPaperName.visibility = View.VISIBLE
        TvQuesInfor.visibility = View.VISIBLE
        // Asks for recording and storage access at start; nothing below waits on the answer.
        verifyPermissions(this)
        // Runs alongside the paper request; either reply may arrive first.
        initGetTaskScan()
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers only run while
        // the activity exists.
        EventBus.getDefault().register(this)
        // getStringExtra returns null for a missing key, and toString on that null gives the text
        // "null". The name fields are overwritten from the server on success.
        paperName = intent.getStringExtra("PaperName").toString()
        setName = intent.getStringExtra("SetName").toString()
        setId = intent.getStringExtra("SetID").toString()
        paperId = intent.getStringExtra("PaperID").toString()
        examType = intent.getStringExtra("examType").toString()
        courseClassID = intent.getStringExtra("courseClassID").toString()
        getPracticeInfo()//获取作答信息
    }

    /**
     * 获取试卷详情
     */
    private fun getPracticeInfo() {

        // The loading overlay appears when the request is subscribed. bindLifeCycle ties the
        // subscription to this activity.
        mViewModel.getPaperDetail(paperId, examType, setId, courseClassID)
            .doOnSubscribe {
                this.startLoad()
                this.setLoadMessage("正在获取试卷...")
            }
            .bindLifeCycle(this)
            .subscribe({
                stopLoad()
                // A code of 1 means success. Any other code shows the message and closes the
                // screen.
                if (it.code==1) {
                    val paperInfo = (it.data) as PaperPracticeInfor
                    paperName = paperInfo.paperName
                    setName = paperInfo.setName
                    // The header shows the paper name alone, or for example "Unit 1(Set A)" when a
                    // set name exists.
                    if (setName.isEmpty()){
                        TvPaperName.text = paperName
                    }else{
                        TvPaperName.text = paperName + "(" + setName + ")"
                    }

                    // Resumes at the page where the last save left off.
                    currentVpParentIndex = paperInfo.currentIndex

                    paperPracticeInfo = it.data?.convert2ExamViewBean()

                    val realIndex =
                        PaperDataUtils.getRealIndex(
                            currentVpParentIndex,
                            paperPracticeInfo!!.typeList!!
                        )    //初始化试题索引
                    // Answer-sheet height is the window height less 100dp. For example, 1920px at
                    // density 3 gives 1920 − 300 = 1620px.
                    val answerSheetDialogHeight =
                        window.decorView.height - DensityUtils.dp2px(this@AibkKaofuPaperAnswerActivity, 100f)
                    val supportFragmentManager = supportFragmentManager
                    val bean = TaskControlBean()
                    bean.setAnswerSheetDialogHeight(answerSheetDialogHeight)
                    bean.setMediaAnswerSaveType(0)
                    // True only for index 0 or 1.
                    bean.setLoadToLead(currentVpParentIndex <= 1)
                    bean.setLoadTypIndex(realIndex.getTypeIndex())
                    bean.setLoadQuesIndex(realIndex.getQuesIndex())
                    bean.setLoadChildIndex(realIndex.getChildIndex())
                    bean.setLoadItemIndex(realIndex.getItemIndex())
                    // Question fragments open at the resumed type, question, child and item.
                    manager.loadTaskFragment(supportFragmentManager,
                        bean, paperPracticeInfo!!.typeList
                    )

                    ChronometerTime.visibility = View.VISIBLE
                    // The clock base is derived from the stored total duration, via a
                    // seconds-to-time-text conversion and back, so the display continues from the
                    // earlier total.
                    ChronometerTime.setBase(TimeUtils.convertStrTimeToLong(TimeUtils.secToTime(paperPracticeInfo!!.duration!!.toInt())))
                    ChronometerTime.start()
                    // Autosave is enabled and its first run is scheduled only after the paper
                    // exists, because the runnable dereferences paperPracticeInfo.
                    isAutoSaveByTime = true
                    startAsync() //第一次执行
                    stopLoad()
                } else {
                    MyToast.showToast(it.message)
                    finish()
                }
            }, {
                // A network error also closes the screen.
                MyToast.showToast(it.message)
                finish()
            })

    }
    //获取是否能查看答案
    private fun initGetTaskScan() {
        // Failures are ignored, so taskScan keeps false and submission goes through the wait
        // dialog.
        mViewModel.getTaskScan(setId, paperId)
            .doOnSubscribe {

            }
            .bindLifeCycle(this)
            .subscribe({
                if (it.code == 1) {
                    taskScan= it.data as Boolean
                }
            }, {

            })

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.BtnBack -> {
                showBackDialog()
            }
            R.id.ChronometerTime -> {
                showAnswerPauseDialog()
            }
            R.id.BtnAnswerSheet -> {
                // Does nothing until the paper has loaded.
                if (isNull(paperPracticeInfo)) {
                    return
                }
                // Adds the time spent so far to the current question before the sheet opens.
                setQuesUseDuration()
                manager.showPaperAnswerSheetDialog(supportFragmentManager)
            }
            R.id.btn_mark -> {
                manager.markQuestion(supportFragmentManager)
            }
            R.id.TvQuesInfor -> {
                quesScoreInfor = TvQuesInfor.text.toString()
                //文字超出显示宽度时弹框显示分数信息
                var p: TextPaint = TvQuesInfor.getPaint()
                p.textSize = TvQuesInfor.getTextSize()
                // The dialog opens only when the text is wider than the view minus 20dp. For
                // example, a 600px view at density 2 gives a 560px limit, so 580px of text opens
                // it.
                if (p.measureText(quesScoreInfor).toInt() > TvQuesInfor.width - DensityUtils.dp2px(
                        this@AibkKaofuPaperAnswerActivity,
                        20f
                    )
                ) {
                    ShowDialogTools.showQuesScoreInofrDialog(this, quesScoreInfor)
                }
            }
        }
    }

    /**
     * Posted by the photo picker. It marks the coming onRestart as a return from taking a photo.
     */
    @Subscribe
    fun onTakePhoto(event: EasyPhotoLifeEvent) {
        isTakePhoto = true
    }

    /**
     * 监听tab切换的数据
     */
    @Subscribe
    fun onEventMainThread(event: SwitchQuesEventBean) {
        // switchType 0 is a question change; other values only update the mark button below.
        if (event.switchType == 0) {
            // setQuesUseDuration runs before the page index is updated, and that method reads
            // currentVpParentIndex. Swapping these two lines changes which question the elapsed
            // time is added to.
            setQuesUseDuration()//切换试题的时候累加用时
            currentVpParentIndex =
                manager.getAllRealIndex(supportFragmentManager).currentPageIndex
        }

        // The mark button shows only away from the leader page (isLeaderPage != 1) and only when
        // the uncertain-mark setting is on.
        if (event.isLeaderPage != 1 && UncertainMarkUtils.getUncertainMarkState(this)) {//待定批注是否开启
            btn_mark.visibility = View.VISIBLE
        } else {
            btn_mark.visibility = View.GONE
        }
    }

    /**
     * 完成交卷
     */
    @Subscribe
    fun onEventSubmit(event: SubmitEventBean) {
        // Ignored while an autosave request is in flight, and after a submission has started.
        // dealException clears isSubmit again when a step fails.
        if (isSave) {
            MyToast.showToast("正在自动保存中，请稍后再提交")
        } else if (!isSubmit) {
            Log.e("onEventSubmit","=========参考答案查询权限============"+taskScan)
            // With answer access, submission starts at once. Otherwise the user confirms in
            // DialogSubmitWait, and Cancel leaves them answering.
            if(taskScan){
                submitAction()
            }else{
                val waitDialog = DialogSubmitWait(this)
                waitDialog.show()
                waitDialog.setClickDialogListener(object : DialogSubmitWait.OnClickDialogListener {
                    override fun onClickContinue() {
                        waitDialog.dismiss()
                        submitAction()
                    }

                    override fun onClickCancel() {
                        waitDialog.dismiss()
                    }
                })
            }

        }
    }

    /**
     * 提交
     */
    fun submitAction() {
        // Set first so the autosave runnable skips its work and further submit events are ignored.
        isSubmit = true
        this@AibkKaofuPaperAnswerActivity.startLoad()
        this.setLoadMessage("正在提交")
        // Images, then recordings, then the time flush, then every question's answer
        // (isSubmitPaper true), then postLearnActivity. A failed upload stops the chain in
        // dealException.
        submitImageObject(object : AibkKaofuPaperAnswerActivity.OnSaveImageListener {
            override fun saveGctImageSuccess() {
                submitAudioObject(object : AibkKaofuPaperAnswerActivity.OnSaveAudioListener {
                    override fun saveAudioSuccess() {
                        setQuesUseDuration()
                        submitPaperStuAnswer(
                            getPaperStuAnswerList(paperPracticeInfo!!, true),
                            object : AibkKaofuPaperAnswerActivity.OnSubmitListener {
                                override fun submitSuccess() {
                                    postLearnActivity()
                                }
                            })

                    }

                })

            }

        })


    }

    /**
     * Number of autosave runs; only logged.
     */
    var count = 0
    /**
     * 自动保存
     */
    private val mHandler = Handler()

    /**
     * Cleared by pause, the back button and the pause dialog; set again when the clock resumes.
     * While false, the runnable still reschedules itself but saves nothing.
     */
    private var isAutoSaveByTime = true
    /**
     * 每分钟保存一次
     */
    private fun startAsync() {
        // One-shot delay; the runnable posts itself again, so there is one chain of runs until
        // cancelAsync.
        mHandler.postDelayed(runnable, 60000)//60000为一分钟

    }

    /**
     * 取消定时任务
     */
    private fun cancelAsync() {
        // Drops the pending run; called from onDestroy so no save fires after the activity is
        // gone.
        mHandler.removeCallbacks(runnable)

    }

    /**
     * Each minute, unless paused or submitting: flush the question time, upload images and
     * recordings, and save the answers quietly (isAnsy true, no loading overlay). The next run is
     * scheduled right away, not when the save finishes.
     */
    private val runnable = Runnable {
        if (isAutoSaveByTime && !isSubmit) { //保存图片
            count++
            Log.e(
                "AAtask",
                "=======自动保存执行次数==========" + count
            )
            isSave = false
            setQuesUseDuration()
            submitImageObject(object : AibkKaofuPaperAnswerActivity.OnSaveImageListener {
                override fun saveGctImageSuccess() {
                    submitAudioObject(object : AibkKaofuPaperAnswerActivity.OnSaveAudioListener {
                        override fun saveAudioSuccess() {
                            savePaperStuAnswer(
                                true,
                                getPaperStuAnswerList(paperPracticeInfo!!, false),
                                object : AibkKaofuPaperAnswerActivity.OnSaveListener {
                                    override fun saveSuccess() {
                                    }

                                })

                        }

                    })

                }

            })
            // Reschedules in both branches, so the timer keeps ticking through pauses.
            startAsync()
        } else {
            Log.e("isAutoSaveByTime", "=======自动保存已关闭==========")
            startAsync()
        }
    }

    /**
     * 保存接口 非异步 = false 异步 = true
     * isAnsy = true异步 不显示 loading
     */
    private var saveListener: OnSaveListener? = null

    /**
     * Called from upload callbacks, so the request is started on the UI thread. isSave is true
     * from subscription until a reply or error.
     */
    fun savePaperStuAnswer(isAnsy: Boolean, paperStuAnswer: String, saveListener: OnSaveListener) {
        //保存接口判断是否需要保存
        if (!needSave) {
            // With nothing to save, the listener still runs at once, so the back button still
            // reaches postLearnActivity.
            ToastUtils.showToast("未作答，无需保存")
            saveListener.saveSuccess()
            isSave = false
            return
        }
        this.saveListener = saveListener
        runOnUiThread {
            mViewModel.savePaperStuAnswer(paperStuAnswer).doOnSubscribe {
                isSave = true
                if (!isAnsy) {
                    this.startLoad()
                    this.setLoadMessage("正在保存中...")
                }
            }.subscribe({
                // The listener runs on any server reply, whether the code is 1 or not. On a
                // network error it does not run, so the back button then leaves the screen open
                // with the clock stopped.
                isSave = false
                saveListener.saveSuccess()
                if (it.code==1) {
                    if (!isAnsy) {
                        stopLoad()
                        MyToast.showToast("保存成功")
                    }
                } else {
                    if (!isAnsy) {
                        MyToast.showToast(it.message)
                        stopLoad()
                    }
                }
            }, {
                // The loading overlay is only shown, and only removed, for the non-quiet save; the
                // failure toast appears either way.
                isSave = false
                if (!isAnsy) {
                    MyToast.showToast(it.message)
                    stopLoad()
                }
                MyToast.showToast("保存失败！！" + it.message)
            })
        }
    }

    /**
     * Builds the JSON body for save and submit. Duration is the chronometer's seconds, also
     * written back into the paper. CurrentIndex resumes the session later. TestQuesList holds one
     * answer entry per included question. Every question must carry a non-null duration.
     */
    @Throws(JSONException::class)
    fun getPaperStuAnswerList(
        paperPracticeInfor: ExamViewBean,
        isSubmitPaper: Boolean
    ): String {
        val hashMap = HashMap<String, Any>()
        hashMap.put("PaperID", paperId)
        //试题的总用时
        val duration = TimeUtils.getChronometerSeconds(ChronometerTime)
        paperPracticeInfor.duration = duration.toString()
        hashMap.put("Duration", duration)
        hashMap.put("SetID", setId)
        hashMap.put("CourseClassID", courseClassID)
        hashMap.put("CurrentIndex", currentVpParentIndex)
        hashMap.put("SchoolID", CurrentUser.SchoolID)
        hashMap.put("ExamType", examType)

        val array = ArrayList<Any>()

        val typeSize = paperPracticeInfor.typeList!!.size
        for (type in 0 until typeSize) {
            val quesSize = paperPracticeInfor.typeList!![type].quesList!!.size

            for (ques in 0 until quesSize) {
                val quesDuration = paperPracticeInfor.typeList!![type].quesList!![ques].duration!!
                //若为提交试卷的情况下使用不同的逻辑
                if (isSubmitPaper) {
                    array.add(
                        ExamViewBeanHelp.getSingleQuesStuAnswer(
                            paperPracticeInfor,
                            type,
                            ques
                        )
                    )
                } else {
                    /**
                     * 用于判断 是否有做任何的答题
                     * 简单在试题有用时的时候认为 做了答题
                     * 若没有用时，就不需要保存
                     */
                    if (quesDuration.toLong() > 0) {
                        needSave = true
                        array.add(
                            ExamViewBeanHelp.getSingleQuesStuAnswer(
                                paperPracticeInfor,
                                type,
                                ques
                            )
                        )
                    }
                }
            }

            // Runs after each type. Because the list only grows, in save mode needSave ends true
            // exactly when at least one question was included. Each type re-puts the same list
            // under TestQuesList.
            if (array.isEmpty()) {
                needSave = false
            }
            hashMap.put("TestQuesList", array)
        }

        val gson = Gson()
        return gson.toJson(hashMap)
    }

    //提交试卷
    private var submitListener: OnSubmitListener? = null

    /**
     * Leaves the session. If no paper has loaded it just closes; otherwise it stops the clock and
     * autosave, uploads media, and saves with the loading overlay. postLearnActivity then closes
     * the screen.
     */
    private fun showBackDialog() {
        if (isNull(paperPracticeInfo)) {
            finish()
            return
        }
        setQuesUseDuration()
        ChronometerTime.stop()
        isAutoSaveByTime = false

        submitImageObject(object : AibkKaofuPaperAnswerActivity.OnSaveImageListener {
            override fun saveGctImageSuccess() {
                submitAudioObject(object : AibkKaofuPaperAnswerActivity.OnSaveAudioListener {
                    override fun saveAudioSuccess() {
                        savePaperStuAnswer(
                            false,
                            getPaperStuAnswerList(paperPracticeInfo!!, false),
                            object : AibkKaofuPaperAnswerActivity.OnSaveListener {
                                override fun saveSuccess() {
                                    postLearnActivity()
                                }
                            })
                    }

                })


            }

        })

    }

    /**
     * Reports the session from activity creation to now, with both times formatted as yyyy-MM-dd
     * HH:mm:ss. The parameter string reads for example
     * "PaperID=p1&SetID=s1&ExamType=2&CourseClassID=c1".
     */
    @SuppressLint("CheckResult")
    fun postLearnActivity() {

        val endTime = System.currentTimeMillis()//题目结束的时间

        val async = simpleDateFormat.format(endTime)//把时间转换为自己想要的格式
        val start = simpleDateFormat.format(startTime)//把时间转换为自己想要的格式

        val activityParam =
            "PaperID=$paperId&SetID=$setId&ExamType=$examType&CourseClassID=$courseClassID"
        mViewModel.postClassLearnActivity(setId, paperId, start, async, activityParam).doOnSubscribe {

        }.bindLifeCycle(this).subscribe({
            // Only a submission with answer access opens the analysis report; the screen closes on
            // success and on error alike.
            if(isSubmit&&taskScan){
                //直接跳转分析结果报告
                AibkAnalysisResultActivity.launch(
                    this,
                        setId,
                        paperId,
                        paperName,
                        true,
                        false,
                        false,
                        URLConstant.fromSysID,
                        examType,
                        setName,
                    courseClassID
                )
            }
            finish()
        }, {
            finish()
        })
    }


    /**
     * 答题 暂停
     */
    private fun showAnswerPauseDialog() {
        // Stops the clock and autosave and silences any paper audio. The dialog offers only
        // Continue.
        ChronometerTime.stop()
        isAutoSaveByTime = false

        val pauseDialog = DialogAnswerPause(this)
        pauseDialog.show()
        manager.closeAllPaperAudioPlay(supportFragmentManager)
        isShowPauseDialog = 1
        pauseDialog.setClickDialogListener(object : DialogAnswerPause.OnClickDialogListener {
            override fun onClickContinue() {
                pauseDialog.dismiss()
                isShowPauseDialog = 0
                // stop() freezes the display but not the base. Re-basing from the shown text keeps
                // the paused time out of the total.
                ChronometerTime.setBase(TimeUtils.convertStrTimeToLong(ChronometerTime.text.toString()))
                ChronometerTime.start()
                isAutoSaveByTime = true

            }

        })
    }


    /**
     * 获取权限
     */
    private fun verifyPermissions(activity: Activity?) {
        if (activity == null) {
            return
        }
        Log.e("eeee", "权限获取")
        val permission = ActivityCompat.checkSelfPermission(
            activity,
            Manifest.permission.RECORD_AUDIO
        )
        val ps =
            ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val per =
            ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)

        // If any one of the three is missing, all three are requested together under code 100.
        if (permission != PackageManager.PERMISSION_GRANTED
            || ps != PackageManager.PERMISSION_GRANTED
            || per != PackageManager.PERMISSION_GRANTED
        ) {
            // We don't have permission so prompt the user
            try {
                val PERMISSIONS_STORAGE = arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )

                Log.e("eeee", "权限不足，请求响应")
                ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    100
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("eeee", "权限请求回调onRequestPermissionsResult" + requestCode)
        when (requestCode) {
            // Same request code as verifyPermissions; the result is only logged.
            100 -> {
                val length = grantResults.size
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled as well, so neither events nor autosave reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        cancelAsync()
    }

    override fun onPause() {
        super.onPause()
        // Also runs when the camera or photo picker opens; onRestart decides how to resume.
        ChronometerTime.stop()
        isAutoSaveByTime = false
    }

    override fun onRestart() {
        super.onRestart()

        // Returning from elsewhere opens the pause dialog, so the user must press Continue.
        // Returning from a photo resumes at once. With the dialog already open nothing changes.
        if (isTakePhoto == false && isShowPauseDialog == 0) {
            showAnswerPauseDialog()
        } else if (isTakePhoto == true) {
            ChronometerTime.start()
            isAutoSaveByTime = true
        }
        isTakePhoto = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch is also passed to the custom input view, when one with that id is in the
        // layout.
        val content = findViewById<YsContent>(PinyinUtil.getAnswerContentId())
        content?.dispatchTouchEventFromActivity(ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun submitImageObject(saveImageListener: OnSaveImageListener) {
        ///上传图片
        saveImageListener.let {
            this.saveImageListener = it
        }
        var urlList = ""
        paperPracticeInfo!!.typeList!!.map {
            it.quesList!!.map { question ->
                question.childList!!.map { child ->
                    child.itemList!!.map { item ->
                        item.imagePathList!!.map { imgUrl ->
                            //判断是否为本地图片
                            if (imgUrl.isNotEmpty()) {
                                if (!imgUrl.startsWith("http")) {
                                    urlList = if (urlList.isEmpty()) imgUrl else "$urlList|$imgUrl"
                                }
                            }
                        }
                    }
                }
            }
        }

        // With nothing to upload, each item's imagePath is rebuilt from its list and the listener
        // runs synchronously.
        if (urlList.isEmpty()) {
            paperPracticeInfo!!.typeList!!.map {
                it.quesList!!.map { question ->
                    question.childList!!.map { child ->
                        child.itemList!!.map { item ->
                            val imgArray = ArrayList<String>()
                            item.imagePathList!!.map { imgUrl ->
                                imgArray.add(imgUrl)
                            }
                            item.imagePath = imgArray.joinToString("|")
                        }
                    }

                }
            }
            saveImageListener.saveGctImageSuccess()
        } else {
            // Uploads all local images in one call; the listener below finishes the chain.
            aibkPhotoHwOBS.upLoadImage(
                this@AibkKaofuPaperAnswerActivity, mViewModel,
                UserInfoBean.OneOnOneSysOBSRelativePath, urlList
            )

            aibkPhotoHwOBS.setUpLoadListener(object : aibkPhotoHwOBS.OnUpLoadListener {
                override fun upLoadSuccess(successBackPath: String) {

                    //上传成功后 服务器返回上传后的路径, 这里把上传后的路径赋值到对应的图片
                    val listUrl = successBackPath.split("|")
                    var path_local = listUrl[0]
                    path_local = path_local.substring(path_local.lastIndexOf("/") + 1)
                    val hwoOBS = listUrl[0].replace(path_local, "")

                    //拍照答题返回的结构体中 图片路径还没有更新上传后的路径 这里需要赋值
                    paperPracticeInfo!!.typeList!!.map { type ->
                        type.quesList!!.map { ques ->
                            ques.childList!!.map { child ->
                                child.itemList!!.map { item ->
                                    val imgArray = ArrayList<String>()
                                    item.imagePathList!!.map { imgUrl ->
                                        if (imgUrl.contains("http://") || imgUrl.contains("https://")) {
                                            imgArray.add(imgUrl)
                                        } else {
                                            val path_local =
                                                imgUrl.substring(imgUrl.lastIndexOf("/") + 1)
                                            imgArray.add("$hwoOBS$path_local")
                                        }
                                    }
                                    item.imagePath = imgArray.joinToString("|")
                                }
                            }
                        }
                    }
                    saveImageListener.saveGctImageSuccess()
                }

                // On failure a toast is shown and the answering state is restored. The listener
                // is not called.
                override fun upLoadFail() {
                    ToastUtils.showToast("非常抱歉，图片上传失败...")
                    stopLoad()
                    dealException()
                }
            })
        }
    }

    private var saveImageListener: OnSaveImageListener? = null

    interface OnSaveImageListener {
        fun saveGctImageSuccess()
    }

    /**
     * Every item with a local recording first gets a planned storage path, then its local file is
     * queued. Uploads run one at a time, each started from the previous success.
     */
    internal fun submitAudioObject(saveAudioListener: OnSaveAudioListener) {
        //上传语音
        var audioAllPath = ""
        var audioLocalPath = ""
        val audioLocalPaths = ArrayList<String>()
        paperPracticeInfo!!.typeList!!.map {
            it.quesList!!.map { ques ->
                ques.childList!!.map { child ->
                    child.itemList!!.map { item ->
                        if (item.audioLocalPath!!.isNotEmpty()) {
                            var audioName =
                                item.audioLocalPath!!.substring(item.audioLocalPath!!.lastIndexOf("/") + 1)
                            // For "rec1.amr" the planned path is BucketName/relative
                            // path/audio/SchoolID/rec1.amr. audioAllPath keeps only the last one,
                            // and is empty when there are no recordings.
                            audioAllPath =
                                "${UserInfoBean.BucketName}/${UserInfoBean.OneOnOneSysOBSRelativePath}/audio/${CurrentUser.SchoolID}/$audioName"

                            item.audioPath = audioAllPath
                            audioLocalPath = item.audioLocalPath!!
                            audioLocalPaths.add(audioLocalPath)
                        }
                    }
                }

            }
        }
        Log.d("shishisaonian", audioAllPath)
        // Without recordings the listener runs synchronously.
        if(audioAllPath.isEmpty()) {
            saveAudioListener.saveAudioSuccess()
        }else{
            // Captured by the listener below and advanced on each success.
            var index = 0
            aibkAudioHwOBS.upLoadAudio(
                this@AibkKaofuPaperAnswerActivity, mViewModel, UserInfoBean.OneOnOneSysOBSRelativePath,
                audioLocalPaths[index]
            )
            aibkAudioHwOBS.setUpLoadListener(object : aibkAudioHwOBS.OnUpLoadListener {
                // The returned path replaces the planned one on the item whose local file has the
                // same name.
                override fun upLoadSuccess(audioPath: String) {
                    //按文件名把上传后的音频路径赋值到对应的作答项
                    paperPracticeInfo!!.typeList!!.map { type ->
                        type.quesList!!.map { ques ->
                            ques.childList!!.map { child ->
                                child.itemList!!.map { item ->
                                    if (item.audioLocalPath!!.isNotEmpty()) {

                                        val audioName =
                                            item.audioLocalPath!!.substring(item.audioLocalPath!!.lastIndexOf("/") + 1)
                                        val backName =
                                            audioPath.substring(audioPath.lastIndexOf("/") + 1)
                                        if (audioName ==  backName){
                                            item.audioPath =audioPath
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Each success uploads the next recording; the last one goes on.
                    if (++index < audioLocalPaths.size) {
                        aibkAudioHwOBS.upLoadAudio(
                            this@AibkKaofuPaperAnswerActivity, mViewModel, UserInfoBean.OneOnOneSysOBSRelativePath,
                            audioLocalPaths[index]
                        )
                    } else {
                        saveAudioListener.saveAudioSuccess()
                    }
                }

                // As with images, a failure restores the answering state without calling the
                // listener.
                override fun upLoadFail() {
                    ToastUtils.showToast("非常抱歉，音频上传失败...")
                    stopLoad()
                    dealException()
                }
            })
        }


    }

    interface OnSaveAudioListener {
        fun saveAudioSuccess()
    }

    /**
     * Used by every failure path. It makes submission possible again, re-bases the clock so the
     * time since it stopped is not counted, and restarts it along with autosave.
     */
    private fun dealException() {
        isSubmit = false
        ChronometerTime.setBase(TimeUtils.convertStrTimeToLong(ChronometerTime.text.toString()))
        ChronometerTime.start()
        isAutoSaveByTime = true

    }

    fun submitPaperStuAnswer(paperStuAnswer: String, submitListener: OnSubmitListener) {
        this.submitListener = submitListener
        runOnUiThread {
            mViewModel.submitPaperStuAnswer(paperStuAnswer).doOnSubscribe {

            }.bindLifeCycle(this).subscribe({
                // Removes the loading overlay that submitAction showed, on every outcome.
                stopLoad()
                if (it.code==1) {
                    // After success the paper's local cache folder on external storage, keyed by
                    // user ID and paper ID, is deleted.
                    submitListener.submitSuccess()

                    //开始清理缓存目录
                    val cuurentPaperFilePath = Environment.getExternalStorageDirectory().path + File.separator +
                            "Android/data/com.zenreren.znbkxx/" + CurrentUser.UserID + File.separator + paperId + File.separator
                    ZenrerenUtils.deleteDir(cuurentPaperFilePath)
                } else {
                    MyToast.showToast(it.message)
                    dealException()
                }
            }, {
                stopLoad()
                MyToast.showToast(it.message)
                dealException()
            })
        }
    }

    interface OnSaveListener {
        fun saveSuccess()
    }

    interface OnSubmitListener {
        fun submitSuccess()
    }

    /**
     * 设置当前试题作答时长
     */
    internal fun setQuesUseDuration() {
        var addTime = ZenrerenMethod.addTime(startDate)
        val realIndex = PaperDataUtils.getRealIndex(
            currentVpParentIndex,
            paperPracticeInfo!!.typeList!!
        )
        var duration =
            paperPracticeInfo!!.typeList!![realIndex.getTypeIndex()].quesList!![realIndex.getQuesIndex()].duration
        // A missing or empty duration counts as 0.
        duration = if (duration.isNullOrEmpty()) "0" else duration
        var durationInt = duration.toInt()

        addTime += durationInt
        paperPracticeInfo!!.typeList!![realIndex.getTypeIndex()].quesList!![realIndex.getQuesIndex()].duration =
            "$addTime"
        // Reset so the next call counts only from here.
        startDate = Date().time

        val childList =
            paperPracticeInfo!!.typeList!![realIndex.getTypeIndex()].quesList!![realIndex.getQuesIndex()].childList!!
        //已作答但用时为0时，用时记为1
        for (i in 0 until childList.size) {
            val quesDuration =
                paperPracticeInfo!!.typeList!![realIndex.getTypeIndex()].quesList!![realIndex.getQuesIndex()].duration
            val item =
                paperPracticeInfo!!.typeList!![realIndex.getTypeIndex()].quesList!![realIndex.getQuesIndex()].childList!!
            val stuAnswer = item[i].stuAnswer
            if (!stuAnswer.isNullOrEmpty() && quesDuration == "0") {
                paperPracticeInfo!!.typeList!![realIndex.getTypeIndex()].quesList!![realIndex.getQuesIndex()].duration =
                    "1"
                break
            }
        }

    }

    /**
     * The system back key does nothing; only BtnBack leaves the session, through the save chain.
     */
    override fun onBackPressed() {

    }

    companion object {
        /**
         * The extra keys must match those read in initData. A null name arrives there as the text
         * "null" until the server reply replaces it.
         */
        fun launch(
            activity: Activity,
            setId: String,
            paperId: String,
            paperName: String?,
            setName: String?,
            examType: String,
            courseClassID: String,
            sysId: String
        ) {
            val intent = Intent(activity, AibkKaofuPaperAnswerActivity::class.java)
            intent.putExtra("SetID", setId)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("PaperName", paperName)
            intent.putExtra("SetName", setName)
            intent.putExtra("examType", examType)
            intent.putExtra("courseClassID", courseClassID)
            intent.putExtra("sysID", sysId)
            activity.startActivity(intent)
        }
    }


}
