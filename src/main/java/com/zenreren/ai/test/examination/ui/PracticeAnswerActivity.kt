/*
 * Runs a practice-exam answering screen. The static start() puts the paper and paper info in
 * companion fields, and initData() takes them and then clears them. initView builds a
 * PracticeAnswerProxy and a TaskManager. loadData creates an XAudioPlayer whose callbacks fill the
 * shared TaskControlBean and ask the TaskManager to load question fragments. The current position
 * (mKindIndex, mQuesIndex, mChildIndex) is updated from SwitchQuesEventBean events and used
 * whenever the player or the step configuration reloads the UI. Submission arrives through the old
 * EventBus or the custom EventBus handle, and destroy() undoes the registrations and releases the
 * player, proxy and sound manager.
 */
package com.zenreren.ai.test.examination.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.mellevia.easyphotos.constant.CaptureEvent
import com.zenreren.ai.test.base.base.BaseActivity
import com.zenreren.ai.test.base.base.EventBus
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.net.OnSucceedCallback
import com.zenreren.ai.test.examination.R
import com.zenreren.ai.test.examination.dao.PictureRecognition
import com.zenreren.ai.test.examination.dao.PracticeAnswerProxy
import com.zenreren.ai.test.examination.dao.UseGuide
import com.zenreren.ai.test.examination.dao.XAnswerProxy
import com.zenreren.ai.test.examination.dao.XAudioPlayer
import com.zenreren.ai.test.examination.util.DataCache
import com.zenreren.ai.test.examination.util.XAnswerUtil
import com.zenreren.ai.test.gallery.CameraActivity
import com.zenreren.ai.test.gallery.dao.OnGalleryResultWithTextCallback
import com.zenreren.ai.test.question.model.bean.XPaper
import com.zenreren.ai.test.question.model.entity.PaperInfoX
import com.zenreren.ai.test.question.support.SpokenSupport
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ImgAnswerCallBackBean
import com.zenreren.answer.model.entity.SpokenChildState
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean
import com.zenreren.answer.model.eventBean.SubmitEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.util.AndroidBug5497Workaround
import com.zenreren.answer.util.UncertainMarkUtils
import com.zenreren.answer.util.paperUtils.PaperDataUtils
import com.ralrato.xiansheng.SSoundManager

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.YsContent
import org.greenrobot.eventbus.EventBus as EventBus_OLD

/**
 * Implements OnEventHandleCallback so the custom EventBus can deliver handles registered under
 * "TARGET_Examination_AnswerActivity"; isEventAlive reports false once the activity is finishing.
 */
class PracticeAnswerActivity : BaseActivity(), EventBus.OnEventHandleCallback {
    companion object {
        /**
         * These fields only carry objects from start() to the next initData(), which copies and
         * nulls them. If they are null when a new instance starts, the activity finishes at once.
         */
        private var sPaper: XPaper? = null
        private var sPaperInfo: PaperInfoX? = null

        /**
         * @param examinationDuration 试卷考试总时长
         */
        @JvmStatic
        fun start(context: Context, taskId: String?, taskName: String?, examinationDuration: Int, paper: XPaper?, paperInfo: PaperInfoX?) {
            // Set before startActivity, so the new instance's initData can read them.
            sPaper = paper
            sPaperInfo = paperInfo
            context.startActivity(Intent(context, PracticeAnswerActivity::class.java).apply {
                putExtra("TaskId", taskId)
                putExtra("TaskName", taskName)
                putExtra("ExaminationDuration", examinationDuration)
            })
        }
    }

    private var mAnswerProxy: PracticeAnswerProxy? = null
    private var mPaper: XPaper? = null
    @JvmField
    var mPaperInfo: PaperInfoX? = null
    private var mTaskId: String? = null
    private var mTaskName: String? = null
    private var mExaminationDuration = 0 //考试时长
    private var mAudioPlayer: XAudioPlayer? = null
    @JvmField
    var mTaskManager: TaskManager? = null
    @JvmField
    var mIsLoadUiByPlayer = false //当前是否被播放器重新加载了页面
    @JvmField
    var mKindIndex = 0
    @JvmField
    var mQuesIndex = 0
    @JvmField
    var mChildIndex = 0
    /**
     * Mirrors isLoadToLead of the last TaskControlBean passed to loadTaskFragment.
     */
    private var mIsLeaderPage = true
    /**
     * True between onResume and onStop. Both submit paths read it to decide whether to defer the
     * submit by 500 ms on Android O and later.
     */
    private var mIsResume = false

    /**
     * While true, setScrollRange with isJump loads the current position instead of the start of
     * the step range. setScrollRange and onQuestionJump clear it.
     */
    var mIsFirstLoadUiWhenStep = true //当前是否首次加载ui【按步骤作答】
    /**
     * Holds one SpokenSupport per item of the spoken child most recently built, indexed by
     * itemPosition; onHide and stopRecord look entries up here.
     */
    private var mSpokenSupportArray: Array<SpokenSupport?>? = null

    override fun getLayoutId() = R.layout.ai_exam_activity_answer_practice
    override fun getStatusBarId() = R.id.space_status_bar

    /**
     * Reads the intent extras, then takes the handed-off paper. If either object is missing, it
     * sets mWillContinue false and sIsKillBySystem true and finishes. Otherwise it registers both
     * event buses and keeps the screen on.
     */
    override fun initData() {
        mTaskId = intent.getStringExtra("TaskId")
        mTaskName = intent.getStringExtra("TaskName")
        mExaminationDuration = intent.getIntExtra("ExaminationDuration", 0)
        mPaper = sPaper
        mPaperInfo = sPaperInfo
        sPaper = null
        sPaperInfo = null
        // This happens when the activity is recreated without going through start(), because the
        // companion fields are then null.
        if (mPaper == null || mPaperInfo == null) {
            mWillContinue = false
            XAnswerProxy.sIsKillBySystem = true
            finish()
        } else {
            XAnswerProxy.sIsKillBySystem = false
            // destroy() pairs this registration with an unregister, and also restores
            // sCanOpenNotification to true.
            EventBus.register("TARGET_Examination_AnswerActivity", this)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            Constant.sCanOpenNotification = false //不允许打开引导设置通知的页面
            EventBus_OLD.getDefault().register(this)
            SSoundManager.getInstance(this)
        }
    }

    override fun initView() {
        super.initView()
        val tvTitle = findViewById<TextView>(R.id.tv_title) //考试标题
        tvTitle.text = mTaskName
        tvTitle.isFocusable = true
        AndroidBug5497Workaround.assistActivity(findViewById(R.id.layout_content_compat))
        // The proxy gets the paper info and duration here; loadData calls its init() later.
        mAnswerProxy = PracticeAnswerProxy(this)
        mAnswerProxy!!.setParameter(mPaperInfo, mExaminationDuration)
        mTaskManager = TaskManager()
        mTaskManager!!.initPinyin(this, this)

        val controlBean = ConstantBean.getTaskControlBean()!!
        // The TaskControlBean comes from ConstantBean and is shared with the loading code below.
        // This hook makes spoken items build their views through SpokenSupport instances kept by
        // this activity.
        controlBean.spokenChildState = object : SpokenChildState() {
            override fun onCreateView(lifecycleOwner: LifecycleOwner, rootView: ViewGroup, spokenMode: Int, child: Child, itemPosition: Int): View {
                val itemCount = child.itemList!!.size
                if (mSpokenSupportArray != null) { //复用逻辑会到这里
                    // A size change replaces the array. For example, an array of 3 meeting a child
                    // with 2 items becomes 2 nulls, and the older supports are no longer reachable
                    // from stopRecord.
                    if (itemCount != mSpokenSupportArray!!.size) mSpokenSupportArray = arrayOfNulls(itemCount)
                } else {
                    mSpokenSupportArray = arrayOfNulls(itemCount)
                }
                // The support is stored at itemPosition before createView, so onHide and
                // stopRecord can find it later.
                val view = SpokenSupport(mActivity, lifecycleOwner, child, itemPosition, null).also { mSpokenSupportArray!![itemPosition] = it }.createView(rootView, spokenMode)
                return view
            }

            override fun onHide(itemPosition: Int) {
                // Does nothing if the array was never created or the slot is still null.
                mSpokenSupportArray?.get(itemPosition)?.onHide()
            }
        }
    }

    override fun setListener() {
        findViewById<View>(R.id.btn_catalog).setOnClickListener(this)
        findViewById<View>(R.id.btn_mark).setOnClickListener(this)

        mAnswerProxy!!.setCustomizeStepChangeListener(object : XAnswerProxy.OnCustomizeStepChangeListenerX {
            override fun onCustomizeStepChanged(isSeparateControl: Boolean) {
                // Set before setScrollRange so a later noAudioPlayTask does not load the UI a
                // second time.
                mIsLoadUiByPlayer = true
                setScrollRange(DataCache.sCustomizeStep, false)
                if (isSeparateControl) {
                    ToastUtil.info("请继续作答！")
                }
            }

            override fun onCustomizeStepNext(kindIndex: Int) {
                // Clears the guard, then starts playback at question 0, child 0 of the given kind.
                mIsLoadUiByPlayer = false
                mAudioPlayer?.tryPlay(kindIndex, 0, 0)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_catalog -> {
                // The catalog stays closed while listening audio plays, unless the paper is an
                // imported one.
                if (mAudioPlayer != null && mAudioPlayer!!.isPlaying && !mPaperInfo!!.isImportPaper) {
                    ToastUtil.info("请认真完成听力试题的作答！")
                    return
                }
                // Ignores further taps for 1500 ms. stopRecord(false) stops recordings without
                // calling closeAudioAnswerProcess.
                v.isClickable = false
                Global.postDelay({ v.isClickable = true }, 1500)
                stopRecord(false)
                mTaskManager!!.showPaperAnswerSheetDialog(supportFragmentManager)
            }
            R.id.btn_mark -> mTaskManager?.markQuestion(supportFragmentManager)
        }
    }

    override fun loadData() {
        // The proxy's init() runs 1000 ms later and is skipped if the activity is already
        // finishing.
        Global.postDelay({ if (isFinishing) return@postDelay else mAnswerProxy!!.init() }, 1000)
        Global.submit {
            mAudioPlayer = XAudioPlayer(mPaperInfo, object : XAudioPlayer.OnAudioPlayStateChangeCallbackX {
                // A value of -1 means the player has not loaded any question. onAudioPlayed sets
                // both back to -1, so the next jump reloads the fragment.
                var lastKindIndex = -1
                var lastQuesIndex = -1
                override fun noAudioPlayTask() {
                    if (mIsLoadUiByPlayer) return
                    mIsLoadUiByPlayer = true
                    if (mPaperInfo!!.isStepAnswer) {
                        setScrollRange(DataCache.sCustomizeStep, true)
                    } else {
                        val controlBean = ConstantBean.getTaskControlBean()!!
                        // The lead page is requested only at the very first question and child of
                        // the current kind.
                        controlBean.setLoadToLead(mQuesIndex == 0 && mChildIndex == 0)
                        loadTaskFragment(controlBean)
                    }
                }

                override fun onQuestionJump(kindIndex: Int, quesIndex: Int, childIndex: Int, itemType: Int, isPlaying: Boolean) {
                    val controlBean = ConstantBean.getTaskControlBean()!!
                    controlBean.setQuesAudioPlaying(isPlaying)
                    controlBean.setEnableAutoSkipAnswer(false)
                    // A jump within the already loaded question does not reload it. For example,
                    // after (1,2,0), a jump to (1,2,1) with a non-zero itemType only skips to
                    // child 1 in the loaded fragment; itemType 0 is ignored.
                    if (lastKindIndex == kindIndex && lastQuesIndex == quesIndex) {
                        if (itemType == 0) return  //加载引导页，忽略
                        //作答页
                        mTaskManager!!.skipToAimFragment(supportFragmentManager, kindIndex, quesIndex, childIndex, 0)
                    } else {
                        // A new question records its indices and loads a fresh fragment. The load
                        // lands on the lead page when itemType is 0.
                        lastKindIndex = kindIndex
                        lastQuesIndex = quesIndex
                        mIsLoadUiByPlayer = true
                        mIsFirstLoadUiWhenStep = false
                        controlBean.setLoadTypIndex(kindIndex)
                        controlBean.setLoadQuesIndex(quesIndex)
                        controlBean.setLoadChildIndex(childIndex)
                        controlBean.setLoadToLead(itemType == 0)
                        XAnswerUtil.setShowQues(mPaperInfo!!, kindIndex, quesIndex)
                        loadTaskFragment(controlBean)
                    }
                }

                override fun onQuestionPlayStateChange(kindIndex: Int, quesIndex: Int, isPlay: Boolean) {
                    mTaskManager!!.updateQuesAudioPlayState(supportFragmentManager, kindIndex, quesIndex, isPlay)
                }

                override fun onCountdownChange(kindIndex: Int, quesIndex: Int, childIndex: Int, countdown: Int) {
                    // The last argument is true only while the countdown is still above zero.
                    mTaskManager!!.updateChildAnswerCountdown(supportFragmentManager, kindIndex, quesIndex, childIndex, countdown, countdown > 0)
                }

                override fun onAudioPlayed(nextKindIndex: Int) {
                    ToastUtil.info("请继续作答！")
                    val controlBean = ConstantBean.getTaskControlBean()!!
                    controlBean.setQuesAudioPlaying(false)
                    controlBean.setEnableAutoSkipAnswer(true)
                    // A non-negative index moves to the lead page of that kind at question 0,
                    // child 0. A negative one reloads the position last reported by
                    // onSwitchQuesEvent.
                    if (nextKindIndex >= 0) {
                        //准备跳转到下一个试题类型
                        controlBean.setLoadToLead(true)
                        controlBean.setLoadTypIndex(nextKindIndex)
                        controlBean.setLoadQuesIndex(0)
                        controlBean.setLoadChildIndex(0)
                    } else {
                        controlBean.setLoadToLead(false)
                        controlBean.setLoadTypIndex(mKindIndex)
                        controlBean.setLoadQuesIndex(mQuesIndex)
                        controlBean.setLoadChildIndex(mChildIndex)
                    }
                    XAnswerUtil.setShowAllQues(mPaperInfo!!)
                    loadTaskFragment(controlBean)
                    lastKindIndex = -1
                    lastQuesIndex = -1
                }
            })
            // The player starts at the current position, which stays 0,0,0 unless switch events
            // arrived first.
            mAudioPlayer!!.setParameter(mTaskId, mPaper!!.paperCode)
            mAudioPlayer!!.tryPlay(mKindIndex, mQuesIndex, mChildIndex)
        }
        UseGuide(this, findViewById(R.id.btn_catalog)).tryGuide()
    }

    /**
     * Takes the step's scrollRange, treats it as one-based, and uses scrollRange[0] - 1 as the
     * kind index. For example, [3,5] shows kinds 2 to 4, and a jump loads kind 2, question 0,
     * child 0. Without a jump, or on the first step load, it reloads the current position. It then
     * closes the answer sheet.
     */
    @Synchronized
    fun setScrollRange(status: Int, isJump: Boolean) {
        val scrollRange = DataCache.sAnswerStepConfigures.get(status).scrollRange
        val controlBean = ConstantBean.getTaskControlBean()!!
        controlBean.setQuesAudioPlaying(false)
        controlBean.setEnableAutoSkipAnswer(true)
        controlBean.setLoadToLead(isJump)
        if (isJump && !mIsFirstLoadUiWhenStep) {
            controlBean.setLoadTypIndex(scrollRange[0] - 1)
            controlBean.setLoadQuesIndex(0)
            controlBean.setLoadChildIndex(0)
        } else {
            controlBean.setLoadTypIndex(mKindIndex)
            controlBean.setLoadQuesIndex(mQuesIndex)
            controlBean.setLoadChildIndex(mChildIndex)
        }
        XAnswerUtil.setShowRangeQues(mPaperInfo!!, scrollRange[0] - 1, scrollRange[1] - 1)
        loadTaskFragment(controlBean)
        mIsFirstLoadUiWhenStep = false
        closeCard()
    }

    /**
     * Every fragment load goes through here, so mIsLeaderPage always matches the last request.
     */
    fun loadTaskFragment(controlBean: TaskControlBean) {
        mIsLeaderPage = controlBean.isLoadToLead
        mTaskManager!!.loadTaskFragment(supportFragmentManager, controlBean, mPaperInfo!!.kindList)
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
    }

    override fun onStop() {
        super.onStop()
        mIsResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        destroy()
    }

    /**
     * Left empty, so the back key does not leave the exam.
     */
    override fun onBackPressed() {}

    /**
     * Called from onDestroy. Each release is guarded against a proxy or player that was never
     * created.
     */
    override fun destroy() {
        if (mAnswerProxy != null) {
            mAnswerProxy!!.destroy()
        }
        if (mAudioPlayer != null) {
            mAudioPlayer!!.release()
        }
        EventBus.unregister("TARGET_Examination_AnswerActivity", this)
        Constant.sCanOpenNotification = true
        EventBus_OLD.getDefault().unregister(this)
        SSoundManager.release()
    }

    /**
     * Closes the answer sheet first. When the activity is not resumed on Android O and later, the
     * submit waits 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubmitEvent(eventBean: SubmitEventBean) {
        mTaskManager!!.closePaperAnswerSheetDialog(supportFragmentManager)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mIsResume) {
            Global.postDelay({ mAnswerProxy!!.submit() }, 500)
        } else {
            mAnswerProxy!!.submit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchQuesEvent(eventBean: SwitchQuesEventBean) {
        // Ignores switch events whose indices isRightIndex rejects against the indices the
        // TaskManager reports.
        if (!PaperDataUtils.isRightIndex(eventBean, mTaskManager!!.getAllRealIndex(supportFragmentManager))) return

        val typeIndex: Int = eventBean.getTypeIndex()
        val quesIndex: Int = eventBean.getQuesIndex()
        val childIndex: Int = eventBean.getChildIndex()

        //如果切换到不同的试题，尝试播放该试题的音频
        if (XAnswerUtil.isDifferent(mPaper!!, intArrayOf(mKindIndex, mQuesIndex, mChildIndex),
                        intArrayOf(typeIndex, quesIndex, childIndex))) {
            //当前并没有处于按步骤作答阶段
            if (DataCache.sAnswerStepConfigures == null) {
                // Audio is tried here only when no step configuration exists; in step mode,
                // onCustomizeStepNext drives playback.
                if (mAudioPlayer != null) {
                    mAudioPlayer!!.tryPlay(typeIndex, quesIndex, childIndex)
                }
            }
        }

        // The position is stored even when no audio was tried, so later reloads use it.
        mKindIndex = typeIndex
        mQuesIndex = quesIndex
        mChildIndex = childIndex
        //是否显示标记按钮
        if (UncertainMarkUtils.getUncertainMarkState(this.applicationContext)) {
            val btnMarkBottom: View = findViewById(R.id.btn_mark)
            // The mark button is hidden on the lead page, which the event marks with isLeaderPage
            // == 1.
            btnMarkBottom.setVisibility(if (eventBean.isLeaderPage == 1) View.GONE else View.VISIBLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioEventUpLoad(eventBean: AudioUpLoadEventBean) {
        val indexArray = intArrayOf(eventBean.typeIndex, eventBean.queseIndex, eventBean.childIndex)
        val item = XAnswerUtil.findItem(mPaperInfo!!, indexArray) ?: return
        // Operate type 0 stores the recorded local path on the item; any other type overwrites it
        // with an empty string.
        if (eventBean.getOperateType() == 0) {
            item.audioPath = eventBean.getAudioLocalPath()
        } else {
            item.audioPath = ""
        }
    }

    /**
     * Reassigned before each camera launch, and the callback reads it later. A second capture
     * before the result arrives therefore retargets the result.
     */
    private lateinit var mImgAnswerCallBackBean: ImgAnswerCallBackBean

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCaptureEventUpLoad(eventBean: CaptureEvent) {
        // Only signal 0 opens the camera.
        if (eventBean.getSignal() != 0) return

        mActivity.sendBroadcast(Intent("action_notification_no_other_camera"))
        mImgAnswerCallBackBean = ImgAnswerCallBackBean().apply {
            typeIndex = eventBean.typeIndex
            quesIndex = eventBean.quesIndex
            childIndex = eventBean.childIndex
        }
        CameraActivity.openCamera(this, object : OnGalleryResultWithTextCallback {
            override fun onGalleryResult(path: String, text: String) {
                mImgAnswerCallBackBean.imgUrl = path
                mImgAnswerCallBackBean.identifyContent = text
                mTaskManager?.updateImgAnswerCallBack(supportFragmentManager, mImgAnswerCallBackBean)
            }

            // When general text recognition fails, recognition falls back to PictureRecognition,
            // which reports back through the same callback.
            override fun whenGeneralTextFailed(localPath: String, callback: OnSucceedCallback<String>) {
                PictureRecognition.startRecognition(applicationContext, localPath, callback)
            }
        })
    }

    override fun isEventAlive(): Boolean {
        return !isFinishing
    }

    /**
     * Handles only "EVENT_submit_paper", with the same 500 ms deferral as onSubmitEvent but
     * without closing the answer sheet; it always returns null.
     */
    override fun onEventHandle(parameter: EventBus.EventHandle): EventBus.EventHandle? {
        if (TextUtils.equals("EVENT_submit_paper", parameter.event)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mIsResume) {
                Global.postDelay({ mAnswerProxy!!.submit() }, 500)
            } else {
                mAnswerProxy!!.submit()
            }
        }
        return null
    }

    /**
     * Releases the player but keeps the reference; destroy() releases it again.
     */
    fun stopAudioPlayer() {
        //停止试题听力播放
        if (mAudioPlayer != null) {
            mAudioPlayer!!.release()
        }
    }

    /**
     * Stops every non-null SpokenSupport. Only an automatic stop also closes the TaskManager's
     * audio answer process.
     */
    fun stopRecord(isAutomatic: Boolean) {
        if (mSpokenSupportArray != null) {
            for (spokenSupport in mSpokenSupportArray!!) {
                if (spokenSupport == null) continue
                spokenSupport.stopRecord(false)
            }
        }
        if (mTaskManager != null && isAutomatic) { //自动评测中
            mTaskManager!!.closeAudioAnswerProcess(supportFragmentManager)
        }
    }

    fun closeCard() {
        if (mTaskManager != null) {
            mTaskManager!!.closePaperAnswerSheetDialog(supportFragmentManager)
        }
    }

    /**
     * Opens the score screen with the paper info, task id and paper code, then finishes this
     * activity.
     */
    fun lookScore() {
        val paperCode: String = mPaper!!.paperCode
        PracticeScoreActivity.start(this, mPaperInfo, mTaskId!!, paperCode)
        finish()
    }

    /**
     * Each touch goes to the YsContent view, when present, before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val ysContent = findViewById<YsContent>(PinyinUtil.getAnswerContentId())
        if (ysContent != null) {
            ysContent.dispatchTouchEventFromActivity(ev)
        }
        return super.dispatchTouchEvent(ev)
    }
}
