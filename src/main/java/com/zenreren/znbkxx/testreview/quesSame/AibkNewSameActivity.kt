/*
 * Runs a practice session of questions similar to one original question. A caller launches it for
 * a result with the question's codes. It checks or renews the login token on a background thread,
 * fetches the question list, and hands it to TaskManager, which shows it as answer fragments.
 * EventBus swipe events move currentIndex and charge the elapsed seconds to the question being
 * left. A submit event starts a chain: image upload, then audio upload, then answer submission,
 * then a result request, and finally the answer-sheet page opens and this page closes. Durations
 * and upload paths are written into examViewBean, which is built from the raw sameQuesDetail list.
 */
package com.zenreren.znbkxx.testreview.quesSame

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.SubmitEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.util.AndroidBug5497Workaround
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.znbkk.base.base.BaseVMActivity
import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.NewSameQuesDetail
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.DateUtil
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.widget.GifView
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkAudioHwOBS
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkPhotoHwOBS
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.beanUtil.getSameBean
import com.zenreren.znbkxx.testreview.databinding.AibkActivityNewSameBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.YsContent
import java.text.SimpleDateFormat
import java.util.Date

class AibkNewSameActivity : BaseVMActivity<AibkActivityNewSameBinding>(), View.OnClickListener {
    /**
     * Measured height of frameLayout, taken in loadPaperView and passed on as the answer sheet
     * dialog height; it stays 0 until the questions load.
     */
    private var height: Int = 0
    private var examViewBean: ExamViewBean? = null
    private val mViewModel by viewModel<MarkViewModel>()//同类题训练所有接口的viewModel
    private val taskManager: TaskManager by lazy { TaskManager() }
    /**
     * Stays null until the fetch returns a list. The swipe handler checks it, so events that
     * arrive before loading never reach examViewBean.
     */
    private var sameQuesDetail: MutableList<Ques>? = null
    private var systemStartTime = ""//进入页面时的时间 做时间跨度用
    private var saveImageListener: OnSaveImageListener? = null
    /**
     * Set at the start of getSameData; goSameAnswerSheet reads it, and that is reachable only
     * after a successful fetch, so it is set by then.
     */
    private lateinit var primitiveQuesId: String
    /**
     * Milliseconds from DateUtil.getCurTimeLong. setDuration subtracts it from the current time
     * and then resets it, so each question is charged only once for a span.
     */
    private var lastSystemTime: Long = 0//上一题开始答题的时间
    private var currentSystemTime: Long = 0//当前题目做完需要答题的时间

    private var currentIndex: Int = 0//当前滑动到那个题

    companion object {
        /**
         * Each argument goes into an extra under the key that getSameData reads back. GenreID and
         * Number are ints, so a missing value reads as 0 there.
         */
        fun launch(
            activity: Activity,
            primitiveQuesId: String,
            importUniqueCode: String,
            mainUniqueCode: String,
            typeNo: String,
            genreId: Int,
            specialFeatureCodes: String,
            number: Int
        ) {
            val intent = Intent(activity, AibkNewSameActivity::class.java)
            intent.putExtra("PrimitiveQuesID", primitiveQuesId)
            intent.putExtra("ImportUniqueCode", importUniqueCode)
            intent.putExtra("MainUniqueCode", mainUniqueCode)
            intent.putExtra("TypeNo", typeNo)
            intent.putExtra("GenreID", genreId)
            intent.putExtra("SpecialFeatureCodes", specialFeatureCodes)
            intent.putExtra("Number", number)
            // Started for a result with request code 2, so the calling activity can recognise this
            // page's return in its result callback.
            activity.startActivityForResult(intent, 2)
        }
    }

    override fun setLayoutID(): Int {
        return R.layout.aibk_activity_new_same
    }

    override fun initView() {
        AndroidBug5497Workaround.assistActivity(mBinding.root)
        // Sets the shared ConstantBean task state to TRAINING for this session before any question
        // view is built.
        ConstantBean.setTaskState(TaskState.TRAINING)
        // Note, favourite, answer sheet and question info start hidden; loadPaperView shows the
        // answer sheet button again once questions exist. The loading overlay stays visible until
        // the fetch ends.
        mBinding.BtnNote.visibility = View.GONE
        mBinding.BtnFav.visibility = View.GONE
        mBinding.BtnAnswerSheet.visibility = View.GONE
        mBinding.RlQuesInfo.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.VISIBLE
        mBinding.BtnBack.setOnClickListener(this)
        mBinding.BtnAnswerSheet.setOnClickListener(this)
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy; while registered, this page receives
        // SwitchQuesEventBean and SubmitEventBean.
        EventBus.getDefault().register(this)
        // Captured once when the page opens and sent unchanged as StartTime in getSameStuAnswer.
        systemStartTime = getSystemStartTime()
        taskManager.initPinyin(
            this, this
        )

        // The try covers only reading the address and starting the thread; an exception thrown
        // inside the thread body is not caught here.
        try {
            val baseAddress =
                AddressOperater(applicationContext).baseAddress
            // With an empty base address no thread starts, getSameData never runs, and the loading
            // overlay stays on screen.
            if (!TextUtils.isEmpty(baseAddress)) {
                // tokenCheck and reLoginReWrite run on this worker thread so the main thread is
                // not blocked. getSameData is posted back with runOnUiThread because it touches
                // views and starts the ViewModel request.
                val thread = Thread {
                    var state: Int
                    val loginOperate = LoginOperate(applicationContext)
                    //检查Token状态
                    if (!TextUtils.isEmpty(CurrentUser.Token)) {
                        state =
                            loginOperate.tokenCheck(baseAddress)
                        Log.i("TAG", "application state:$state")
                        // Any state other than 1 leads to reLoginReWrite before the fetch; both
                        // branches end by posting getSameData.
                        if (state != 1) { //如果Token过期，重新登录 设置新的token
                            loginOperate.reLoginReWrite()
                        }
                        runOnUiThread {
                            getSameData()
                        }
                    } else {
                        //Token为空，重新登录 设置新的token
                        loginOperate.reLoginReWrite()
                        runOnUiThread {
                            getSameData()
                        }

                    }
                }
                thread.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getSameData() {
        // If the extra is missing, toString turns the null into the text "null" rather than
        // throwing.
        primitiveQuesId = intent.getStringExtra("PrimitiveQuesID").toString()
        val importUniqueCode = intent.getStringExtra("ImportUniqueCode")
        val mainUniqueCode = intent.getStringExtra("MainUniqueCode")
        val typeNo = intent.getStringExtra("TypeNo")
        val genreID = intent.getIntExtra("GenreID", 0)
        val specialFeatureCodes = intent.getStringExtra("SpecialFeatureCodes")
        val number = intent.getIntExtra("Number", 0)

        // The answer clock starts here, before the request, so the first question's time also
        // includes the fetch wait.
        lastSystemTime = DateUtil.getCurTimeLong()
        // If any string extra is missing, the method returns silently: no request is made and the
        // loading overlay stays visible.
        if (importUniqueCode == null || typeNo == null ||
            specialFeatureCodes == null || mainUniqueCode == null
        ) return
        mViewModel.getSameQuesDetail(
            primitiveQuesId,
            importUniqueCode,
            mainUniqueCode,
            typeNo,
            genreID,
            specialFeatureCodes,
            number
        )
            .doOnSubscribe { }
            .bindLifeCycle(this)
            .subscribe({
                // A non-empty list hides the overlay, sets the title and builds the questions. An
                // empty list hides the gif, shows a toast and closes the page.
                val dataBean = it as BaseData<*>
                sameQuesDetail = dataBean.data as MutableList<Ques>
                if (sameQuesDetail!!.size > 0) {
                    findViewById<RelativeLayout>(R.id.RlGifLoading).visibility = View.GONE
                    mBinding.TvPaperName.text = "同类题训练"
                    loadPaperView(sameQuesDetail!!)
                } else {
                    findViewById<GifView>(R.id.GifLoading).visibility =
                        View.GONE
                    MyToast.showToast("暂无推荐题")
                    // finish runs 500 ms after the toast is posted, on the Handler of the thread
                    // that runs this callback.
                    Handler().postDelayed({
                        finish()
                    }, 500)
                }
            }, {
                // On a request error the gif is hidden, the throwable's message is shown and the
                // page closes after the same 500 ms delay.
                findViewById<GifView>(R.id.GifLoading).visibility =
                    View.GONE
                MyToast.showToast(it.message)
                Handler().postDelayed({
                    finish()
                }, 500)
            })
    }


    /**
     * 加载试题
     */
    private fun loadPaperView(sameQuesDetail: MutableList<Ques>) {
        mBinding.BtnAnswerSheet.visibility = View.VISIBLE
        showQuesIndexInfor(sameQuesDetail)
        // setDuration later indexes only typeList[0].quesList with question positions, so
        // durations are kept in the first type's list of this bean.
        examViewBean = getSameBean(sameQuesDetail)
        // The height is read at load time and goes into TaskControlBean.answerSheetDialogHeight
        // together with the other fixed settings below.
        height = mBinding.frameLayout.measuredHeight
        val taskControlBean = TaskControlBean()
        taskControlBean.isCloseTypeLeader = 0
        taskControlBean.mediaAnswerSaveType = 0
        taskControlBean.answerSheetDialogHeight = height
        taskControlBean.showLookingScoreType = 1
        taskManager.loadTaskFragment(
            supportFragmentManager,
            taskControlBean,
            examViewBean!!.typeList
        )
    }

    /**
     * Builds the header from the first question's genre or type name plus a position. Example:
     * currentIndex 2 in a list of 5 fills the resource with 3 and 5. The formatted string is then
     * parsed by Html.fromHtml, so markup in the resource is rendered.
     */
    fun showQuesIndexInfor(sameQuesDetail: MutableList<Ques>) {
        val genreName = sameQuesDetail[0].genreName ?: ""
        val typeName = sameQuesDetail[0].typeName ?: ""
        //题型名 有genreName就显示genreName 没有就显示typeName
        val quesType = if (genreName.isEmpty()) typeName else genreName
        val quesIndex = sameQuesDetail.size
        mBinding.TvQuesIndex.text = Html.fromHtml(
            resources.getString(
                R.string.aibk_question_index,
                quesType,
                currentIndex + 1,
                quesIndex
            )
        )
    }

    /**
     * 滑动其他题的事件
     */
    @Subscribe
    fun onEventMainThread(switchQuesEventBean: SwitchQuesEventBean) {
        // The question being left is credited with setDuration(true) before currentIndex moves to
        // the new one. Events that arrive before the data loads only update the index.
        sameQuesDetail?.let { setDuration(true) }
        // quesIndex is treated as zero-based, since showQuesIndexInfor displays currentIndex + 1.
        currentIndex = switchQuesEventBean.quesIndex  //当前滑动到那个题
        sameQuesDetail?.let {
            showQuesIndexInfor(it)
        }
    }

    /**
     * 答题卡提交
     */
    @Subscribe
    fun onEventSubmit(submitEventBean: SubmitEventBean) {
        // The audio upload starts after the image upload succeeds, and submitData runs after the
        // audio upload succeeds.
        submitImageObject(object :
            OnSaveImageListener {
            // Each step runs its next step on the UI thread, whatever thread the upload callback
            // fires on. If either upload fails, only a toast is shown and submitData is never
            // reached.
            override fun saveGctImageSuccess() {
                runOnUiThread {
                    submitAudioObject(object :
                        OnSaveAudioListener {
                        override fun saveAudioSuccess() {
                            runOnUiThread {
                                submitData()
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Adds the seconds since lastSystemTime to one question's stored duration, then restarts the
     * clock. With isLast false the time goes to currentIndex - 1. With isLast true (used on a
     * swipe before currentIndex changes, and on submit) it goes to currentIndex. The index is
     * clamped to 0..size-1.
     */
    private fun setDuration(isLast: Boolean) {
        // Clamp examples: currentIndex 0 with isLast false gives -1, which becomes 0. currentIndex
        // 7 in a list of 5 becomes 4.
        var tempCurrentIndex:Int = if (isLast) currentIndex else currentIndex-1
        if (tempCurrentIndex >= sameQuesDetail!!.size) tempCurrentIndex = sameQuesDetail!!.size-1
        if (tempCurrentIndex< 0) tempCurrentIndex = 0

        currentSystemTime = DateUtil.getCurTimeLong()
        //当前题的耗时=当前做完的时间-上一题开始答题的时间  _______单位 秒
        val difference = (currentSystemTime - lastSystemTime).toInt() / 1000
        // Durations are stored as strings, and a null or empty value counts as 0. Example: a
        // stored "40" plus 63 seconds is written back as "103".
        val duration: String? = examViewBean!!.typeList!![0].quesList!![tempCurrentIndex].duration
        var durationValue = 0
        if (!duration.isNullOrEmpty()) {
            durationValue = duration.toInt()
        }
        examViewBean!!.typeList!![0].quesList!![tempCurrentIndex].duration =
            "${durationValue + difference}"
        // The clock is read again instead of reusing currentSystemTime, so the next span starts
        // after this bookkeeping.
        lastSystemTime = DateUtil.getCurTimeLong()
    }


    private fun submitData() {
        // The question on screen is charged here, after both uploads finish, so its time includes
        // the upload wait.
        setDuration(true)

        val sameStuAnswer = getSameStuAnswer()
        // The dialog opens on subscribe and every outcome closes it. A response code of 1 means
        // success, and its data string becomes the actId for the result request.
        mViewModel.submitSameQuesAnswer(sameStuAnswer)
            .doOnSubscribe { showDialog() }
            .bindLifeCycle(this)
            .subscribe({
                val dataBean = it as BaseData<*>
                if (dataBean.code == 1) {
                    goSameAnswerSheet(dataBean.data as String)
                    dismissDialog()
                } else {
                    dismissDialog()
                    MyToast.showToast(dataBean.message)
                }
            }, {
                dismissDialog()
                MyToast.showToast(it.message)
            })
    }

    /**
     * Joins every recommended question id with "|" and asks getRecQuesPY for the result of this
     * attempt. The response data, cast to NewSameQuesDetail, is passed with actId to
     * JumpActivityHelp to open the recommendation answer sheet.
     */
    private fun goSameAnswerSheet(actId: String) {
        var quesIDList = ""
        // Every id except the last is followed by "|", so the joined string has no trailing
        // separator.
        for ((index, quesBean) in sameQuesDetail!!.withIndex()) {
            quesIDList =
                if (index < sameQuesDetail!!.size - 1) {
                    quesBean.quesID + "|" + quesIDList
                } else {
                    quesIDList + quesBean.quesID
                }
        }
        mViewModel.getRecQuesPY(
            actId,
            primitiveQuesId,
            quesIDList
        )
            .doOnSubscribe { }
            .bindLifeCycle(this)
            .subscribe({
                val dataBean = it as BaseData<*>
                val data = dataBean.data as NewSameQuesDetail
                JumpActivityHelp.jumpToRecommendAnswerSheetActivity(
                    this,
                    data,
                    "同类题训练",
                    data.isConsolidated,
                    actId
                )
                // This page closes only after the answer sheet is opened. On an error a toast is
                // shown and the page stays open.
                finish()
            }, {
                MyToast.showToast(it.message)
            })
    }

    /**
     * Builds the submit body as a map serialised by Gson. User fields come from CurrentUser and
     * UserInfoBean, the start time from systemStartTime, and the original question id from the
     * launch extra.
     */
    private fun getSameStuAnswer(): String {
        // 定义JsonObject
        val params = HashMap<String, Any>()
        params["Token"] = CurrentUser.Token
        params["GlobalGrade"] = CurrentUser.GlobalGrade
        params["StageNo"] = CurrentUser.StudyLevel
        params["SchoolID"] = CurrentUser.SchoolID
        params["StuID"] = CurrentUser.UserID
        params["CourseClassID"] = UserInfoBean.CourseClassID
        params["StartTime"] = systemStartTime//进入页面时的时间 做记录
        params["HTestID"] = UserInfoBean.ExamTypeID
        params["WrongQuesID"] = intent.getStringExtra("PrimitiveQuesID").toString()

        val list = ArrayList<Any>()
        // Loops over sameQuesDetail's indices but reads answers from examViewBean, so both must
        // hold the same number of questions. With an empty list the RecQuesInfo key is never
        // written.
        for (i in sameQuesDetail!!.indices) {
            list.add(DemoCreateJson.examViewBean2SameAnswer(examViewBean!!, i))
            //被推荐试题信息
            params["RecQuesInfo"] = list
        }
        // HashMap does not keep insertion order, so the JSON key order is not fixed.
        return Gson().toJson(params)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Back closes the page straight away; nothing is uploaded or submitted, and recorded
            // durations are discarded with the activity.
            R.id.BtnBack -> {
                finish()
            }
            // The answer sheet dialog is owned and shown by TaskManager through this activity's
            // fragment manager.
            R.id.BtnAnswerSheet -> {
                taskManager.showPaperAnswerSheetDialog(
                    supportFragmentManager,
                )
            }
        }
    }

    /**
     * Formats the current time with the device's default time zone and the fixed pattern below;
     * the result is sent only as StartTime.
     */
    @SuppressLint("SimpleDateFormat")
    fun getSystemStartTime(): String {
        val date = Date(System.currentTimeMillis())
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
        return simpleDateFormat.format(date)
    }

    //上传图片
    private fun submitImageObject(onSaveImageListener: OnSaveImageListener) {
        // Two passes over every type, question, child and item. The first collects local image
        // paths joined with "|". If there are none, each item's imagePath is rebuilt from its list
        // and success is reported at once. Otherwise all local paths go up in one call, and the
        // listener rewrites the paths when it finishes.
        saveImageListener = onSaveImageListener
        val typeList = examViewBean!!.typeList
        var imagePaths = ""
        for (typeBean in typeList!!) {
            for (quesBean in typeBean!!.quesList!!) {
                //子题
                for (childBean in quesBean!!.childList!!) {
                    for (itemBean in childBean!!.itemList!!) {
                        for (localPath in itemBean!!.imagePathList!!) {
                            if (localPath.isNotEmpty()) {
                                // Paths starting with "http" count as already uploaded and are
                                // left out of the upload string.
                                if (!localPath.startsWith("http")) {
                                    imagePaths = if (imagePaths.isEmpty()) {
                                        localPath
                                    } else {
                                        "$imagePaths|$localPath"
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (imagePaths.isEmpty()) {
            for (typeBean in examViewBean!!.typeList!!) {
                for (quesBean in typeBean!!.quesList!!) {
                    //子题
                    for (childBean in quesBean!!.childList!!) {
                        for (itemBean in childBean!!.itemList!!) {
                            val imagePathList = ArrayList<String>()
                            for (localPath in itemBean!!.imagePathList!!) {
                                imagePathList.add(localPath)
                            }
                            itemBean.imagePath = TextUtils.join("|", imagePathList)

                        }
                    }
                }
            }
            onSaveImageListener.saveGctImageSuccess()
        } else {
            aibkPhotoHwOBS.upLoadImage(
                this,
                mViewModel,
                UserInfoBean.OneOnOneSysOBSRelativePath,
                imagePaths
            )
            aibkPhotoHwOBS.setUpLoadListener(object : aibkPhotoHwOBS.OnUpLoadListener {
                override fun upLoadSuccess(successBackPath: String) {
                    // Only the first returned path is used: its file name is cut off to get the
                    // remote folder. Each local path then becomes that folder plus its own file
                    // name. Example: "bucket/dir/a.jpg|bucket/dir/b.jpg" gives the folder
                    // "bucket/dir/", and the local path "/sdcard/p/b.jpg" becomes
                    // "bucket/dir/b.jpg".
                    val strings = successBackPath.split("|")
                    val uploadSuccessItemPath = strings[0]
                    val uploadSuccessItemFileName =
                        uploadSuccessItemPath.substring(uploadSuccessItemPath.lastIndexOf("/") + 1)
                    val uploadSuccessRootPath =
                        uploadSuccessItemPath.replace(uploadSuccessItemFileName, "")
                    val typeList = examViewBean!!.typeList
                    for (typeBean in typeList!!) {
                        for (quesBean in typeBean!!.quesList!!) {
                            //子题
                            for (childBean in quesBean!!.childList!!) {
                                for (itemBean in childBean!!.itemList!!) {
                                    val imagePathList = ArrayList<String>()
                                    for (localPath in itemBean!!.imagePathList!!) {
                                        if (!localPath.contains("http://") && !localPath.contains("https://")) {
                                            val localPathFileName =
                                                localPath.substring(localPath.lastIndexOf("/") + 1)
                                            imagePathList.add("$uploadSuccessRootPath$localPathFileName")
                                        } else {
                                            imagePathList.add(localPath)
                                        }
                                    }
                                    itemBean.imagePath = TextUtils.join("|", imagePathList)

                                }
                            }
                        }
                    }
                    onSaveImageListener.saveGctImageSuccess()
                }

                // On failure only a toast is shown; saveGctImageSuccess is not called, so the
                // audio upload and submit do not run.
                override fun upLoadFail() {
                    ToastUtils.showToast("非常抱歉，图片上传失败...")
                }
            })
        }
    }

    //上传音频
    private fun submitAudioObject(onSaveAudioListener: OnSaveAudioListener) {
        // Visits every item with a non-empty audioLocalPath. It assigns that item a remote
        // audioPath and queues the local file. If no item has a recording, success is reported
        // immediately; otherwise the queued files are uploaded one at a time.
        var remoteAudioPath = ""
        val localAudioPaths = ArrayList<String>()
        val typeList = examViewBean?.typeList
        for (typeBean in typeList!!) {
            for (quesBean in typeBean!!.quesList!!) {
                //子题
                for (childBean in quesBean!!.childList!!) {
                    for (itemBean in childBean!!.itemList!!) {
                        val localPath = itemBean!!.audioLocalPath
                        if (localPath!!.isNotEmpty()) {
                            val localPathFileName =
                                localPath.substring(localPath.lastIndexOf("/") + 1)
                            // Each item that has a local recording gets a remote path worked out
                            // before upload. remoteAudioPath holds only the last remote path found;
                            // localAudioPaths collects every local file, uploaded one after
                            // another.
                            remoteAudioPath =
                                UserInfoBean.BucketName + "/" + UserInfoBean.SysOBSRelativePath + "/" + "audio/" + CurrentUser.SchoolID + "/" + localPathFileName
                            itemBean.audioPath = remoteAudioPath
                            localAudioPaths.add(localPath)
                        }
                    }
                }
            }
        }
        Log.d("shishisaonian", remoteAudioPath)
        // An empty remoteAudioPath means no item had a local recording, so the chain moves
        // straight to submitData.
        if (remoteAudioPath.isEmpty()) {
            onSaveAudioListener.saveAudioSuccess()
        } else {
            // Only the first file is uploaded here. The listener below, with the index it
            // captures, starts each next upload after the previous one succeeds.
            aibkAudioHwOBS.upLoadAudio(
                this,
                mViewModel,
                UserInfoBean.SysOBSRelativePath,
                localAudioPaths[0]
            )
            var index = 0
            aibkAudioHwOBS.setUpLoadListener(object : aibkAudioHwOBS.OnUpLoadListener {

                override fun upLoadSuccess(audioPath: String) {
                    val typeList = examViewBean?.typeList
                    for (typeBean in typeList!!) {
                        for (quesBean in typeBean!!.quesList!!) {
                            //子题
                            for (childBean in quesBean!!.childList!!) {
                                for (itemBean in childBean!!.itemList!!) {
                                    val localPath = itemBean!!.audioLocalPath
                                    if (localPath!!.isNotEmpty()) {
                                        val localPathFileName =
                                            localPath.substring(localPath.lastIndexOf("/") + 1)
                                        val uploadSuccessItemFileName =
                                            audioPath.substring(audioPath.lastIndexOf("/") + 1)
                                        // Matching is by file name alone. Example: the local
                                        // "/x/rec1.mp3" matches the returned
                                        // ".../audio/9/rec1.mp3", and that returned path is stored
                                        // as the item's audioPath.
                                        if (localPathFileName == uploadSuccessItemFileName) {
                                            itemBean.audioPath = audioPath
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Each success uploads the next recording; the last one goes on.
                    if (++index < localAudioPaths.size) {
                        aibkAudioHwOBS.upLoadAudio(this@AibkNewSameActivity, mViewModel, UserInfoBean.SysOBSRelativePath, localAudioPaths[index])
                    } else {
                        onSaveAudioListener.saveAudioSuccess()
                    }
                }

                // A failed upload shows a toast and stops the queue; saveAudioSuccess is not
                // called, so nothing is submitted.
                override fun upLoadFail() {
                    ToastUtils.showToast("非常抱歉，音频上传失败...")
                }
            })
        }
    }

    /**
     * Callback used by submitImageObject once images are handled or there were none; it starts the
     * audio step.
     */
    interface OnSaveImageListener {
        fun saveGctImageSuccess()
    }

    /**
     * Callback used by submitAudioObject after the last recording uploads or when there is none;
     * it leads to submitData.
     */
    interface OnSaveAudioListener {
        fun saveAudioSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData, so no more events reach this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    //把触摸事件转给拼音输入区域
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The pinyin answer view is looked up by the id PinyinUtil provides. It gets each touch
        // only when that view exists, and normal dispatch always continues afterwards.
        val aibkYsContent = findViewById<YsContent>(PinyinUtil.getAnswerContentId())
        aibkYsContent?.dispatchTouchEventFromActivity(ev)
        return super.dispatchTouchEvent(ev)
    }
}
