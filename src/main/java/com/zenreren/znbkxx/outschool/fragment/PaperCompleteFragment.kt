/*
 * Shows the result of a finished paper inside a hosted ResultFragment and keeps it current while
 * the server's recognition result is still pending. The is1v1 argument picks one of two
 * MarkViewModel requests. Each successful response is stored in paperAnalysisInfor, and
 * mTimeCounterRunnable is posted to mHandler. The runnable converts that response into a
 * CognitiveBean kept in ConstantBean, then either creates the ResultFragment or refreshes it.
 * While recognitionInfo.returnFlag is false the same request is repeated every 5 seconds, gated by
 * isAlive. After each load, note and favourite flags are fetched for every question. Child clicks
 * arrive through EventBus and open the analysis activity through ARouter.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.CognitionInfo
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.ImportKlg
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.ItemAsk
import com.zenreren.answer.model.bean.MainKlg
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.ModelAnswerInfo
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.QuesAudio
import com.zenreren.answer.model.bean.SortIndex
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.answer.util.paperUtils.PaperDataUtils
import com.zenreren.answer.view.result.ResultFragment
import com.zenreren.znbkk.base.base.BaseVMFragment
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.AudioRecognition
import com.zenreren.znbkk.base.networkRequest.entity.ChildOptionRecognition
import com.zenreren.znbkk.base.networkRequest.entity.ImportKlgRecognition
import com.zenreren.znbkk.base.networkRequest.entity.ItemAskXPractice
import com.zenreren.znbkk.base.networkRequest.entity.ItemXRecognition
import com.zenreren.znbkk.base.networkRequest.entity.MainKlgRecognition
import com.zenreren.znbkk.base.networkRequest.entity.ModelAnswerAreaPractice
import com.zenreren.znbkk.base.networkRequest.entity.ModelAnswerInfoPractice
import com.zenreren.znbkk.base.networkRequest.entity.NoteAndFavInfor
import com.zenreren.znbkk.base.networkRequest.entity.PaperResultRecognitionInfo
import com.zenreren.znbkk.base.networkRequest.entity.SortIndexRecognition
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.route.AibkPaperAnalysisActivityService
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.databinding.OsPaperCompleteBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 答卷完成
 */
class PaperCompleteFragment : BaseVMFragment<OsPaperCompleteBinding>() {
    /**
     * Child result view. The first run of mTimeCounterRunnable creates it and later runs only
     * refresh it, so it stays null until the first successful load.
     */
    private var fragment: ResultFragment? = null
    /**
     * If the bundle has no setID, toString on the null String produces the text "null" rather than
     * a Kotlin null, so this value is never null.
     */
    private val setID by lazy { arguments?.getString("setID").toString() }
    private val paperID by lazy { arguments?.getString("key_PaperID") }
    /**
     * These lazy Booleans are null only when the fragment has no arguments bundle. Callers unwrap
     * them with !!, which would then throw.
     */
    private val isShowCognition by lazy { arguments?.getBoolean("key_IsShowCognition", false) }
    private val isZuji by lazy { arguments?.getBoolean("isZuji", false) }
    private val is1v1 by lazy { arguments?.getBoolean("is1v1", false) }
    private val examType by lazy { arguments?.getString("examType") }
    private val courseClassId by lazy { arguments?.getString("courseClassId") }
    /**
     * Gate checked by mTimeCounterRunnable and by every delayed re-poll. It is cleared in
     * onDestroy, or in onPause when there is no activity, so that queued work does nothing.
     */
    private var isAlive: Boolean = true
    /**
     * Stays false until the first onPause. The onResume that follows initView therefore does not
     * fetch a second time, and only later resumes refetch.
     */
    private var isAddView = false
    /**
     * Carries both mTimeCounterRunnable and the 5-second re-poll lambdas, so clearing its queue
     * cancels pending polling. It can be null after onPause when there is no activity, which is
     * why every use goes through a safe call.
     */
    private var mHandler: Handler? = null
    /**
     * Response of the note/favourite request, matched to questions purely by position in
     * type-then-question order.
     */
    private var noteAndFavInfor: List<NoteAndFavInfor>? = null

    companion object {
        /**
         * Writes every argument under the same keys that the lazy properties read back, so
         * renaming a key here requires the same change above. The defaults of "" for examType and
         * courseClassId keep the later !! unwraps from throwing.
         */
        fun newInstance(
            setID: String,
            paperId: String?,
            isShowCognition: Boolean,
            isZuji: Boolean = false,
            is1v1: Boolean = false,
            examType: String = "",
            courseClassId: String = ""
        ): PaperCompleteFragment {
            return PaperCompleteFragment().apply {
                arguments = Bundle().apply {
                    putString("setID", setID)
                    putString("key_PaperID", paperId)
                    putBoolean("key_IsShowCognition", isShowCognition)  //是否显示认知分析
                    putBoolean("isZuji", isZuji)  //是否是历史轨迹查看
                    putBoolean("is1v1", is1v1)  //是否是一对一
                    putString("examType", examType)
                    putString("courseClassId", courseClassId)
                }
            }
        }
    }

    /*****************************************LifeCycle*****************************************/
    override fun onResume() {
        super.onResume()
        // Registration here is balanced by the unregister in onPause, so each resume registers
        // exactly once.
        EventBus.getDefault().register(this)
        // Refetches only when returning from an earlier pause. The very first display is loaded by
        // initView instead.
        if (isAddView) {
            isAlive = true
            // The old handler's queue is cleared before it is replaced, so a re-poll left over
            // from before the pause cannot run alongside the fresh request.
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = Handler()
            getPaperAnalysisInfor()
        }
    }

    override fun onPause() {
        super.onPause()
        // Recording that a pause happened is what makes the next onResume reload the data.
        isAddView = true
        EventBus.getDefault().unregister(this)
        // Polling stops on pause only when the fragment has no activity. An ordinary pause keeps
        // it running until onDestroy or the next resume.
        if (activity == null) {
            mHandler?.removeCallbacksAndMessages(null)
            isAlive = false
            mHandler = null
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing isAlive ends any pending re-poll. The removeCallbacksAndMessages call drops a
        // queued re-poll or mTimeCounterRunnable.
        isAlive = false
        mHandler?.removeCallbacksAndMessages(null)
    }


    override fun initView(view: View) {
        // The no-argument Handler binds to the looper of the calling thread, and initView runs on
        // the main thread, so posted work touches views on the main thread.
        mHandler = Handler()
        getPaperAnalysisInfor()
    }

    override fun getLayoutId(): Int = R.layout.os_paper_complete


    /*****************************************Network*****************************************/
    private lateinit var paperAnalysisInfor: PaperResultRecognitionInfo
    /**
     * Koin resolves the view model lazily on first access.
     */
    private val mViewModel: MarkViewModel by viewModel()

    private fun getPaperAnalysisInfor() {
        // A false value selects the regular exam endpoint and a true value the one-on-one
        // endpoint. A null value throws because of the !!.
        if (!is1v1!!) {
            getKaofuPaperAnalysisInfor()
        } else {
            getPaperAnalysisInfor_1v1()
        }
    }


    /**
     * 获取一对一 试卷分析信息
     */
    private fun getPaperAnalysisInfor_1v1() {
        // paperID is unwrapped with !!, so the fragment must be created with a non-null paper id.
        mViewModel.getPaperAnalysisInfor_1v1(paperID!!)
            .doOnSubscribe {
                // loadCount counts runs of mTimeCounterRunnable. The spinner is therefore shown
                // only before anything is displayed, and 5-second re-polls after that happen
                // silently.
                if (loadCount == 0) {
                    mBinding.RlGifLoading.visibility = View.VISIBLE
                }
            }.bindLifeCycle(this)
            .subscribe(
                {
                    if (it.code == 1) {
                        // This lateinit is read by mTimeCounterRunnable, getNoteAndFavInfor and
                        // onClickChild. Each of them fails with
                        // UninitializedPropertyAccessException if it runs before the first
                        // successful response.
                        paperAnalysisInfor = it.data
                        mBinding.RlGifLoading.visibility = View.GONE
                        // Queuing the runnable, rather than calling it directly, lets the bean be
                        // rebuilt and the child fragment updated on mHandler's looper.
                        mHandler?.post(mTimeCounterRunnable)
                        // When returnFlag is false, the same request repeats every 5 seconds until
                        // a response sets it. The delay is posted on mHandler, so
                        // removeCallbacksAndMessages on mHandler cancels it, as does the isAlive
                        // check after pause or destroy.
                        if (!paperAnalysisInfor.recognitionInfo.returnFlag) {
                            mHandler?.postDelayed({
                                if (isAlive) {
                                    getPaperAnalysisInfor_1v1()
                                }
                            }, 5000)
                        }

                        // Joins every quesID in type order, then in question order, with "|". For
                        // example, types holding [a, b] and [c] give "a|b|c". getNoteAndFavInfor
                        // later reads its reply back in this same order.
                        var quesIds = ""
                        paperAnalysisInfor.paperResult.typeList.indices.forEach { index ->
                            val quesList =
                                paperAnalysisInfor.paperResult.typeList[index].quesList
                            quesList.indices.forEach {
                                val quesId = quesList[it].quesID
                                quesIds = if (quesIds.isEmpty()) {
                                    quesId
                                } else {
                                    "$quesIds|$quesId"
                                }
                            }
                        }
                        // The listener body is empty, so nothing happens after the flags are
                        // applied beyond the changes to the question objects themselves.
                        getNoteAndFavInfor(quesIds, object : InforListener {
                            override fun getInfor() {

                            }

                        })
                    } else {
                        // A code other than 1 counts as a failure: the spinner is hidden and the
                        // server message is shown. No re-poll is scheduled, so polling stops here.
                        mBinding.RlGifLoading.visibility = View.GONE
                        MyToast.showToast(it.message)
                    }
                },
                {
                    // A request error also stops polling, because the next request is scheduled
                    // only from the success path.
                    mBinding.RlGifLoading.visibility = View.GONE
                    MyToast.showToast(it.message)
                }
            )
    }


    /**
     * Callback that runs once the note/favourite flags have been applied, on both success and
     * failure of that request.
     */
    interface InforListener {
        fun getInfor()
    }

    /**
     * 获取考生 试卷分析
     */
    private fun getKaofuPaperAnalysisInfor() {
        // examType and courseClassId are unwrapped with !!. newInstance defaults them to "", so
        // this is non-null when that factory is used.
        mViewModel.getPaperAnalysisInfor(paperID!!, examType!!, setID, courseClassId!!)
            .doOnSubscribe {
                // As in the one-on-one path, the blocking loading dialog appears only before the
                // first display.
                if (loadCount == 0) {
                    setLoadMessage("正在获取试卷...")
                    getLoadingDialog().show()
                }
            }.bindLifeCycle(this as LifecycleOwner)
            .subscribe(
                {
                    // The dialog is dismissed on every reply before the code is checked, so no
                    // result branch leaves it open.
                    getLoadingDialog().dismiss()
                    if (it.code == 1) {
                        // A reply with null data or a null paperResult returns without posting the
                        // runnable or scheduling a re-poll. That ends polling and leaves the
                        // previous display unchanged.
                        if (it.data.isNull()) {
                            return@subscribe
                        }
                        paperAnalysisInfor = it.data
                        if (paperAnalysisInfor.paperResult.isNull()) {
                            return@subscribe
                        }
                        // Broadcasts a String made of the paper name, then the set name in
                        // parentheses, then a fixed suffix. This fragment subscribes only to
                        // ResultChildClickEvent, so some other subscriber consumes the String.
                        EventBus.getDefault()
                            .post("${paperAnalysisInfor.paperResult.paperName}(${paperAnalysisInfor.paperResult.setName})的成绩")
                        mHandler?.post(mTimeCounterRunnable)
                        // Same 5-second repeat as the one-on-one path. It is cancelled by the
                        // isAlive check or by clearing mHandler's queue.
                        if (!paperAnalysisInfor.recognitionInfo.returnFlag) {
                            mHandler?.postDelayed({
                                if (isAlive) {
                                    getKaofuPaperAnalysisInfor()
                                }
                            }, 5000)
                        }

                        // Builds the same "|"-joined id string as the one-on-one path, in the same
                        // type-then-question order.
                        var quesIds = ""
                        paperAnalysisInfor.paperResult.typeList.indices.forEach { index ->
                            val quesList =
                                paperAnalysisInfor.paperResult.typeList[index].quesList
                            quesList.indices.forEach {
                                val quesId = quesList[it].quesID
                                quesIds = if (quesIds.isEmpty()) {
                                    quesId
                                } else {
                                    "$quesIds|$quesId"
                                }
                            }
                        }
                        getNoteAndFavInfor(quesIds, object : InforListener {
                            override fun getInfor() {

                            }

                        })
                    } else {
                        // The dialog was already dismissed above, so only the message is shown.
                        // Polling stops because nothing is rescheduled.
                        MyToast.showToast(it.message)
                    }
                },
                {
                    getLoadingDialog().dismiss()
                    MyToast.showToast(it.message)
                }
            )
    }

    /**
     * 获取笔记与收藏信息
     */
    private fun getNoteAndFavInfor(quesIds: String, inforListener: InforListener) {
        // The subscription is tied to this fragment's lifecycle through bindLifeCycle, like the
        // two paper requests.
        mViewModel.getNoteAndFavInfor(quesIds)
            .doOnSubscribe {
            }.bindLifeCycle(this)
            .subscribe(
                {
                    noteAndFavInfor = it.data
                    // Running counter across all types. With types of 2 and 1 questions it takes
                    // the values 0, 1, 2, selecting the reply entry that matches each joined id.
                    var index = -1
                    paperAnalysisInfor.paperResult.typeList.indices.forEach { index1 ->
                        val quesList =
                            paperAnalysisInfor.paperResult.typeList[index1].quesList
                        quesList.indices.forEach {
                            index++
                            quesList[it].isGetInfor = true
                            // The reply is read by position, so it must contain one entry per
                            // question in the order the ids were joined.
                            quesList[it].isFavourite = noteAndFavInfor!![index].isFavourite
                            quesList[it].noteID = noteAndFavInfor!![index].noteID
                        }
                    }
                    // Runs after every question has been updated, so the listener sees the final
                    // flags.
                    inforListener.getInfor()
                },
                {
                    // On failure every question is still marked with setIsGetInfor(true),
                    // isFavourite set to false and noteID cleared. The listener then runs just as
                    // it does on success.
                    paperAnalysisInfor.paperResult.typeList.indices.forEach { index1 ->
                        val quesList =
                            paperAnalysisInfor.paperResult.typeList[index1].quesList
                        quesList.indices.forEach {
                            val ques =
                                paperAnalysisInfor.paperResult.typeList[index1].quesList[it]
                            ques.isGetInfor = true
                            ques.isFavourite = false
                            ques.noteID = ""
                        }
                    }
                    inforListener.getInfor()
                }
            )
    }


    /*****************************************Field*****************************************/

    /**
     * 获取load次数
     */
    private var loadCount: Int = 0
    /**
     * Rebuilds the view-layer CognitiveBean from the network entity, taking score fields,
     * cognition ranges and the full type/question/child/item tree. The quesAnswerList,
     * quesDetailList and quesList of each type are read at the same index, and the answer's child
     * and item lists are read at the same positions as the detail's lists. These lists must
     * therefore be aligned.
     */
    private fun getCognitiveBean(recognitionInfo: PaperResultRecognitionInfo): CognitiveBean {
        val cognitiveBean = CognitiveBean()
        cognitiveBean.duration = recognitionInfo.paperResult.duration
        cognitiveBean.fullScore = recognitionInfo.paperResult.fullScore
        cognitiveBean.score = recognitionInfo.paperResult.score
        cognitiveBean.classAverageScore = recognitionInfo.paperResult.classAverageScore
        cognitiveBean.classHighestScore = recognitionInfo.paperResult.classHighestScore
        // Converts a fractional rate string to a whole percentage by truncation. For example
        // "0.856" becomes 85.6, then 85, then "85". When the rate is null or empty, scoreRate
        // keeps its default.
        if (!recognitionInfo.paperResult.paperScoreRate.isNullOrEmpty()) {
            cognitiveBean.scoreRate =
                (recognitionInfo.paperResult.paperScoreRate.toFloat() * 100).toInt().toString()
        }
        val cognitionInfo = CognitionInfo()
        val cognitiveRangeList = ArrayList<String>()
        // The range is copied into a new list, so a null or empty source becomes an empty list
        // rather than null.
        if (!recognitionInfo.recognitionInfo.cognitiveRangeList.isNullOrEmpty()) {
            cognitiveRangeList.addAll(recognitionInfo.recognitionInfo.cognitiveRangeList)
        }
        cognitionInfo.cognitiveRangeList = cognitiveRangeList
        cognitionInfo.currCognitiveGradeName = recognitionInfo.recognitionInfo.currCognitiveGradeName
        // Index and estimate scores are widened to Double to match CognitionInfo's fields.
        cognitionInfo.currCognitiveIndex = recognitionInfo.recognitionInfo.currCognitiveIndex.toDouble()
        cognitionInfo.currEstimateScore = recognitionInfo.recognitionInfo.currEstimateScore.toDouble()
        val estimateScoreRangeList = ArrayList<String>()
        if (!recognitionInfo.recognitionInfo.estimateScoreRangeList.isNullOrEmpty()) {
            estimateScoreRangeList.addAll(recognitionInfo.recognitionInfo.estimateScoreRangeList)
        }
        cognitionInfo.estimateScoreRangeList = estimateScoreRangeList
        cognitionInfo.lastCognitiveGradeName = recognitionInfo.recognitionInfo.lastCognitiveGradeName
        cognitionInfo.lastCognitiveIndex = recognitionInfo.recognitionInfo.lastCognitiveIndex.toDouble()
        cognitionInfo.lastEstimateScore = recognitionInfo.recognitionInfo.lastEstimateScore.toDouble()
        cognitionInfo.returnFlag = recognitionInfo.recognitionInfo.returnFlag
        cognitiveBean.cognitionInfo = cognitionInfo
        val typeList = ArrayList<Type>()
        recognitionInfo.paperResult.typeList.forEach { typeLit ->
            val type = Type()
            type.evalScore = typeLit.evalScore
            type.genreName = typeLit.genreName
            // otherName, partMsg and sectionMsg have no source in the response and are always set
            // to "".
            type.otherName = ""
            type.totalScore = typeLit.totalScore.toString()
            type.typeIndex = typeLit.typeIndex
            type.typeLeader = typeLit.typeLeader
            type.typeName = typeLit.typeName
            type.partMsg = ""
            type.sectionMsg = ""
            val quesList = ArrayList<Ques>()
            // The answer list drives the loop. Its index queNum also selects the matching detail
            // and question entries.
            typeLit.quesAnswerList.forEachIndexed { queNum, queAns ->
                val ques = Ques()
                ques.duration = queAns.duration.toString()
                ques.evalType = typeLit.evalType.toString()
                ques.genreID = typeLit.genreID.toString()
                ques.genreType = typeLit.quesDetailList[queNum].genreType
                ques.genreName = typeLit.genreName
                ques.comment = queAns.comment
                ques.isIndentQuesBody = typeLit.quesDetailList[queNum].isIndentQuesbody
                ques.isIndentArticle = typeLit.quesDetailList[queNum].isIndentArticle
                val importKlgs = ArrayList<ImportKlg>()
                typeLit.quesDetailList[queNum].importKlgList.forEach { importKlgLit: ImportKlgRecognition ->
                    val importKlg = ImportKlg()
                    importKlg.code = importKlgLit.code
                    importKlg.name = importKlgLit.name
                    importKlg.uniqueCode = importKlgLit.uniqueCode
                    importKlgs.add(importKlg)
                }
                ques.importKlgList = importKlgs
                ques.levelType = typeLit.levelType.toString()
                val mainKlgs = ArrayList<MainKlg>()
                typeLit.quesDetailList[queNum].mainKlgList.forEach { mainKlgLit: MainKlgRecognition ->
                    val mainKlg = MainKlg()
                    mainKlg.code = mainKlgLit.code
                    mainKlg.name = mainKlgLit.name
                    mainKlg.uniqueCode = mainKlgLit.uniqueCode
                    mainKlgs.add(mainKlg)
                }
                ques.mainKlgList = mainKlgs
                val modelAnswerAreas = ArrayList<ModelAnswerArea>()
                typeLit.quesDetailList[queNum].modelAnswerAreaList.forEach { modelAnswerAreaLit: ModelAnswerAreaPractice ->
                    val modelAnswerArea = ModelAnswerArea()
                    modelAnswerArea.answerArea = modelAnswerAreaLit.answerArea
                    modelAnswerArea.index = modelAnswerAreaLit.index
                    modelAnswerAreas.add(modelAnswerArea)
                }
                ques.modelAnswerAreaList = modelAnswerAreas
                val modelAnswerInfos = ArrayList<ModelAnswerInfo>()
                typeLit.quesDetailList[queNum].modelAnswerInfoList.forEach { modelAnswerInfoLit: ModelAnswerInfoPractice ->
                    val modelAnswerInfo = ModelAnswerInfo()
                    modelAnswerInfo.answer = modelAnswerInfoLit.answer
                    modelAnswerInfo.index = modelAnswerInfoLit.index
                    modelAnswerInfos.add(modelAnswerInfo)
                }
                ques.modelAnswerInfoList = modelAnswerInfos
                val modelTextInfos = ArrayList<TextInfo>()
                typeLit.quesDetailList[queNum].modelTextInfoList.forEach { modelTextInfoLit: com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo ->
                    val modelTextInfo = TextInfo()
                    modelTextInfo.text = modelTextInfoLit.text
                    modelTextInfo.index = modelTextInfoLit.index
                    // Keeps the source underline flag unless it is null or equals "", in which
                    // case false is used.
                    modelTextInfo.isUnderLine =
                        if (!modelTextInfoLit.isUnderLine.isNull() && !modelTextInfoLit.isUnderLine.equals("")) modelTextInfoLit.isUnderLine else false
                    modelTextInfo.state = modelTextInfoLit.state
                    modelTextInfo.color = modelTextInfoLit.color
                    modelTextInfo.stuAnswer = modelTextInfoLit.stuAnswer
                    modelTextInfo.answer = modelTextInfoLit.answer
                    modelTextInfo.digitalAnswer = modelTextInfoLit.digitalAnswer
                    modelTextInfo.type = modelTextInfoLit.type
                    modelTextInfo.stuType = modelTextInfoLit.stuType
                    modelTextInfo.x = modelTextInfoLit.x
                    modelTextInfo.y = modelTextInfoLit.y
                    modelTextInfos.add(modelTextInfo)
                }
                ques.modelTextInfoList = modelTextInfos
                ques.otherName = ""
                ques.quesBody = typeLit.quesDetailList[queNum].quesBody
                ques.quesBrief = typeLit.quesDetailList[queNum].quesBrief
                ques.quesID = typeLit.quesDetailList[queNum].quesID
                // quesIndexText and sortIndexList come from quesList, while the other question
                // content comes from quesDetailList.
                ques.quesIndexText = typeLit.quesList[queNum].quesIndexText
                ques.quesState = ""
                ques.scene = ""
                val sortIndexs = ArrayList<SortIndex>()
                typeLit.quesList[queNum].sortIndexList.forEach { sortIndexLit: SortIndexRecognition ->
                    val sortIndex = SortIndex()
                    sortIndex.isAnswer = sortIndexLit.isAnswer
                    // Each sort index score is converted to a String to fit SortIndex.
                    sortIndex.score = sortIndexLit.score.toString()
                    sortIndex.sortIndex = sortIndexLit.sortIndex
                    sortIndex.newSortIndex = sortIndexLit.newSortIndex
                    sortIndex.state = sortIndexLit.state
                    sortIndex.scoreRate = sortIndexLit.scoreRate
                    sortIndexs.add(sortIndex)
                }
                ques.sortIndexList = sortIndexs
                ques.typeName = typeLit.typeName
                ques.typeNo = typeLit.typeNo
                ques.audioArticle = typeLit.quesDetailList[queNum].audioArticle
                val audios = ArrayList<QuesAudio>()
                typeLit.quesDetailList[queNum].audioList.forEach { audioLit: AudioRecognition ->
                    val audio = QuesAudio()
                    audio.path = audioLit.path
                    audio.duration = audioLit.duration
                    audio.type = audioLit.type
                    audios.add(audio)
                }
                ques.audioList = audios
                val childList = ArrayList<Child>()
                // checkNum pairs each detail child with the answer child at the same position in
                // childAnswerList.
                typeLit.quesDetailList[queNum].childList.forEachIndexed { checkNum, childLit ->
                    val child = Child()
                    child.childAnalysis = childLit.childAnalysis
                    child.childAnswer = childLit.childAnswer
                    child.childAnswerType = childLit.childAnswerType
                    child.childAsk = childLit.childAsk
                    child.isIndentChildAsk = childLit.isIndentChildAsk
                    child.isIndentChildAnswer = childLit.isIndentChildAnswer
                    val childOptionList = ArrayList<ChildOption>()
                    childLit.childOptionList.forEach { optionLit: ChildOptionRecognition ->
                        val option = ChildOption()
                        option.option = optionLit.option
                        option.optionIndex = optionLit.optionIndex
                        childOptionList.add(option)
                    }
                    child.childOptionList = childOptionList
                    val itemList = ArrayList<Item>()
                    // itemNum pairs each detail item with the student's answer item at the same
                    // position. That answer item provides the state, scores, images and the
                    // student's answer.
                    childLit.itemList.forEachIndexed { itemNum: Int, itemLit: ItemXRecognition ->
                        val item = Item()
                        val audioPath = typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].audioPath
                        item.audioPath = audioPath
                        item.state = typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].state
                        // An item whose state is 0 or below gets an evalScore of -1f. For example,
                        // state 0 gives -1f, while state 1 with evalScore 3 gives 3f.
                        val evalScore = if (item.state <= 0) -1f else typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].evalScore.toFloat()
                        item.evalScore = evalScore
                        val image = typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].imagePath
                        // Splits the "|"-joined image list. Every entry that does not contain
                        // "http" gets UserInfoBean.BucketName and "/" prefixed. For example,
                        // "a.jpg|b.jpg" becomes two bucket-prefixed paths, while an entry
                        // containing "http" is kept unchanged. A null or empty string gives an
                        // empty list.
                        val split: MutableList<String> =
                            if (!image.isNullOrEmpty()) image.split("|")
                                    .toMutableList() else mutableListOf()
                        split.indices.forEach {
                            if (!split[it].contains("http")) {
                                split[it] = "${UserInfoBean.BucketName}/${split[it]}"
                            }
                        }
                        item.imagePathList = if (split.isNullOrEmpty()) mutableListOf() else split
                        item.itemAnalysis = itemLit.itemAnalysis
                        item.itemAnswer = itemLit.itemAnswer
                        item.comment = typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].comment
                        item.itemSortIndex = itemLit.itemSortIndex
                        item.scoreRate = typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].scoreRate.toFloat()
                        item.sortIndex = itemLit.sortIndex
                        // The student's text answer is kept only when writtingAnswerType is 1. Any
                        // other type stores "".
                        val stuAns = if (typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].writtingAnswerType == 1) typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].stuAnswer else ""
                        item.stuAnswer = stuAns
                        item.totalScore = typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].totalScore.toFloat()
                        item.writtingAnswerType = typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].writtingAnswerType
                        // The raw "|"-joined string is stored alongside the prefixed
                        // imagePathList.
                        item.imagePath = typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].imagePath
                        val itemAskList = ArrayList<ItemAsk>()
                        // ansLibNum pairs each question's ask with the student's reply at the same
                        // index in the answer item's itemAskList.
                        itemLit.itemAskList.forEachIndexed { ansLibNum: Int, ansLibLit: ItemAskXPractice ->
                            val itemAsk = ItemAsk()
                            itemAsk.answer = ansLibLit.answer
                            itemAsk.ask = ansLibLit.ask
                            itemAsk.stuAnswer = typeLit.quesAnswerList[queNum].childAnswerList[checkNum].itemList[itemNum].itemAskList[ansLibNum].stuAnswer
                            itemAsk.askTip = ansLibLit.askTip
                            itemAskList.add(itemAsk)
                        }
                        item.itemAskList = itemAskList
                        itemList.add(item)
                    }
                    child.itemList = itemList
                    child.sortIndexType = childLit.sortIndexType
                    childList.add(child)
                }
                ques.childList = childList
                quesList.add(ques)
            }
            type.quesList = quesList
            typeList.add(type)
        }
        cognitiveBean.typeList = typeList
        return cognitiveBean
    }

    /*****************************************Data*****************************************/
    private var paperName = ""

    /**
     * 定时任务
     */
    private val mTimeCounterRunnable = Runnable {
        // Runs once after each successful fetch. While the fragment is alive it counts the load,
        // rebuilds the shared bean in ConstantBean, and reshapes its sort-index data through
        // PaperDataUtils. A run skipped by isAlive does not count.
        if (isAlive) {
            loadCount++
            ConstantBean.cognitiveBean = getCognitiveBean(paperAnalysisInfor)
            PaperDataUtils.rebuildSortIndexListData(ConstantBean.cognitiveBean!!.typeList)
            paperName = paperAnalysisInfor.paperResult.paperName
            // Only the first counted run attaches a new ResultFragment into fragment_layout. Later
            // runs, for example 5-second re-polls, refresh the existing instance in place.
            if (loadCount <= 1) {
                // isShowCognition is passed through as read, null only when there were no
                // arguments.
                fragment = ResultFragment.loadFragment(isShowCognition)
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_layout, fragment!!).commit()
            } else {
                (fragment as ResultFragment).refreshResultScoreView(ConstantBean.cognitiveBean!!)
                (fragment as ResultFragment).refreshResultCognitiveView(ConstantBean.cognitiveBean!!)
                (fragment as ResultFragment).refreshResultAnswerSheetView(ConstantBean.cognitiveBean!!)
            }
        }
    }


    /*****************************************EventBus*****************************************/
    @Subscribe
    fun onClickChild(event: ResultChildClickEvent) {
        // Clicks are ignored for one-on-one results unless they are viewed from history. With
        // isZuji false and is1v1 true the click is dropped; with both false, or isZuji true, the
        // activity opens.
        if (!isZuji!! && is1v1!!) {
            return
        }
        // ARouter resolves the service by its interface class.
        val service =
            ARouter.getInstance().navigation(AibkPaperAnalysisActivityService::class.java)
        // The question id is looked up in the shared bean by the event's kind and question
        // indices. That lookup relies on mTimeCounterRunnable having run at least once, since it
        // fills ConstantBean.cognitiveBean.
        service.launch(
            event.kindIndex,
            event.queseIndex,
            event.childIndex,
            requireActivity(),
            setID,
            paperID ?: "",
            paperName,
            paperAnalysisInfor.paperResult.setName,
            "",
            ConstantBean.cognitiveBean!!,
            ConstantBean.cognitiveBean!!.typeList!![event.kindIndex].quesList!![event.queseIndex].quesID!!,
            false,
            examType!!,
            courseClassId!!
        )
    }
}
