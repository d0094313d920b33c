/*
 * Fetches a student's finished paper result through MarkViewModel, turns it into the CognitiveBean
 * model that the shared result screen reads from ConstantBean, and shows ResultFragment inside
 * fragment_layout. initView registers the fragment on EventBus and starts the request. A
 * successful response fills paperAnalysisInfor, ConstantBean.cognitiveBean and paperName. A later
 * ResultChildClickEvent reads all three to open the paper analysis screen through an ARouter
 * service. getCognitiveBean does the conversion by walking question types, questions, children and
 * items, pairing detail lists with the student's answer lists by position, and onDestroy removes
 * the EventBus registration.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.os.Bundle
import android.view.View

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
import com.zenreren.znbkk.base.networkRequest.entity.PaperResultRecognitionInfo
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

class TeaPaperCompleteFragment  : BaseVMFragment<OsPaperCompleteBinding>() {
    override fun getLayoutId() = R.layout.os_paper_complete
    /**
     * The lazy argument properties read the keys written by newInstance; each is read once, on
     * first use, which is the request in initView.
     */
    private val courseClassId by lazy { arguments?.getString("courseClassId") }
    private val examType by lazy { arguments?.getString("examType") }
    private val paperID by lazy { arguments?.getString("key_PaperID") }
    /**
     * Unlike courseClassId, examType and paperID, setID and stuId call toString() on the nullable
     * Bundle value, so a missing key yields the text "null" rather than a null property.
     */
    private val setID by lazy { arguments?.getString("setID").toString() }
    private val stuId by lazy { arguments?.getString("stuId").toString() }
    private val mViewModel: MarkViewModel by viewModel()
    /**
     * Holds the ResultFragment created by the latest successful load; each new load replaces it in
     * fragment_layout.
     */
    private var fragment: ResultFragment? = null
    /**
     * Assigned only when the response has code 1 and non-null data, and onClickChild reads
     * paperResult.setName from it, so a child click must come after a successful load; reading a
     * lateinit property before assignment throws.
     */
    private lateinit var paperAnalysisInfor: PaperResultRecognitionInfo
    private var isAddView = false
    //测评加载次数用于控制加载框
    private var loadCount: Int = 0
    /**
     * Stays empty until a load succeeds, then carries the paper name forwarded by onClickChild to
     * the analysis screen.
     */
    private var paperName: String = ""
    override fun initView(v: View) {
        // Registration happens before the request so clicks posted by the result screen reach
        // onClickChild; onDestroy removes it again.
        EventBus.getDefault().register(this);
        getKaofuPaperAnalysisInfor()

    }
    companion object{
        /**
         * Writes the arguments under the same keys the lazy properties read. examType and
         * courseClassId default to empty strings, which still pass the non-null checks in the
         * request, while a null paperId is stored as is and makes paperID!! throw when the request
         * is built.
         */
        fun newInstance(setID: String, paperId: String?,examType:String="",courseClassId:String="",stuId:String) : TeaPaperCompleteFragment {
            return TeaPaperCompleteFragment().apply {
                arguments = Bundle().apply {
                    putString("setID",setID)
                    putString("key_PaperID",paperId)
                    putString("examType",examType)
                    putString("courseClassId",courseClassId)
                    putString("stuId",stuId)
                }
            }
        }

    }
    /**
     * 获取 测评试卷分析 答案等相关信息
     */
    private fun getKaofuPaperAnalysisInfor() {

        // All five arguments must be present: the !! checks throw on any missing value before the
        // request is built. The loading dialog is opened from doOnSubscribe, so it appears only
        // when subscribe starts the request.
        mViewModel.getPaperAnalysisInfor(paperID!!, examType!!,  setID,courseClassId!!, stuId!!)
            .doOnSubscribe {
                // The dialog is shown only while loadCount is 0. It is dismissed once the
                // request returns or fails.
                if (loadCount == 0) {
                    setLoadMessage("正在获取试卷...")
                    getLoadingDialog().show()
                }
            }.bindLifeCycle(this@TeaPaperCompleteFragment)
            .subscribe({
                // Dismissing first closes the dialog on every success path, including the early
                // returns below that leave the screen empty without any message.
                getLoadingDialog().dismiss()
                // Only code 1 counts as success; any other code shows the message sent with the
                // response.
                if (it.code == 1) {
                    if (it.data.isNull()) {
                        return@subscribe
                    }
                    paperAnalysisInfor = it.data
                    // paperAnalysisInfor is already assigned at this point even when paperResult
                    // is null, so the field can hold data that never reached the screen.
                    if (paperAnalysisInfor.paperResult.isNull()) {
                        return@subscribe
                    }
                    //测评试卷数据传递到阅卷
                    ConstantBean.cognitiveBean = getCognitiveBean(paperAnalysisInfor)
                    // Order matters: the converted bean is stored in ConstantBean and its typeList
                    // processed by PaperDataUtils before ResultFragment is created, and the new
                    // fragment is given only the false flag.
                    PaperDataUtils.rebuildSortIndexListData(ConstantBean.cognitiveBean!!.typeList)
                    fragment=   ResultFragment.loadFragment(false)
                    val ft = childFragmentManager.beginTransaction()
                    // replace rather than add, so a repeated load swaps the result screen instead
                    // of stacking a second one.
                    ft.replace(R.id.fragment_layout, fragment!!)
                    ft.commit()
                    // Set only after the commit call, so paperName changes only on loads that
                    // reach this point.
                    paperName = paperAnalysisInfor.paperResult.paperName
                } else {
                    MyToast.showToast(it.message)
                }
            }, {
                // Error consumer of the subscription: a failed request also closes the dialog and
                // shows the throwable's message.
                getLoadingDialog().dismiss()
                MyToast.showToast(it.message)
            })
    }
    /**
     * 转换为实时判卷的数据
     */
    private fun getCognitiveBean(it: PaperResultRecognitionInfo): CognitiveBean {
        // Builds a new CognitiveBean by copying the network entity into the answer-model classes.
        // The source is read as parallel lists: quesAnswerList drives the question loop and its
        // index also selects the matching entries in quesDetailList and quesList. In the same way,
        // the detail childList and itemList drive inner loops whose indexes select entries in
        // childAnswerList, itemList and itemAskList on the answer side. Each indexed list must
        // therefore be at least as long as the list driving its loop.
        val cognitiveBean = CognitiveBean()

        cognitiveBean.duration = it.paperResult.duration

        cognitiveBean.fullScore = it.paperResult.fullScore

        cognitiveBean.score = it.paperResult.score

        cognitiveBean.classAverageScore = it.paperResult.classAverageScore
        cognitiveBean.classHighestScore = it.paperResult.classHighestScore

        // Converts a fraction string into a whole percent, truncating: "0.856" becomes 85.6f, then
        // 85, then "85". A null or empty value leaves scoreRate unset, and text that is not a
        // number makes toFloat throw.
        val paperScoreRate = it.paperResult.paperScoreRate
        if (!paperScoreRate.isNullOrEmpty()) {
            val scoreRate = (paperScoreRate.toFloat() * 100).toInt().toString()
            cognitiveBean.scoreRate = scoreRate
        }

        val cognitionInfo = CognitionInfo()
        // Copying into a new list means the bean always gets a non-null list, empty when the
        // source list is null or empty; the same holds for estimateScoreRangeList below.
        val cognitiveRangeList = ArrayList<String>()
        val cognitiveRangeListInfor = it.recognitionInfo.cognitiveRangeList
        if (!cognitiveRangeListInfor.isNullOrEmpty()) {
            cognitiveRangeList.addAll(cognitiveRangeListInfor)
        }
        cognitionInfo.cognitiveRangeList = cognitiveRangeList
        cognitionInfo.currCognitiveGradeName = it.recognitionInfo.currCognitiveGradeName
        // Index and estimate-score values are widened to Double because the answer model stores
        // them that way.
        cognitionInfo.currCognitiveIndex = it.recognitionInfo.currCognitiveIndex.toDouble()
        cognitionInfo.currEstimateScore = it.recognitionInfo.currEstimateScore.toDouble()
        val estimateScoreRangeList = ArrayList<String>()
        val estimateScoreRangeListInfo = it.recognitionInfo.estimateScoreRangeList
        if (!estimateScoreRangeListInfo.isNullOrEmpty()) {
            estimateScoreRangeList.addAll(estimateScoreRangeListInfo)
        }
        cognitionInfo.estimateScoreRangeList = estimateScoreRangeList
        cognitionInfo.lastCognitiveGradeName = it.recognitionInfo.lastCognitiveGradeName
        cognitionInfo.lastCognitiveIndex = it.recognitionInfo.lastCognitiveIndex.toDouble()
        cognitionInfo.lastEstimateScore = it.recognitionInfo.lastEstimateScore.toDouble()
        cognitionInfo.returnFlag = it.recognitionInfo.returnFlag

        cognitiveBean.cognitionInfo = cognitionInfo


        // One Type per entry in paperResult.typeList, kept in source order, which the indexes
        // carried by ResultChildClickEvent rely on.
        val typeList: ArrayList<Type> = ArrayList()
        for (recognition in it.paperResult.typeList) {
            val typeinfo = Type()

            typeinfo.evalScore = recognition.evalScore

            typeinfo.genreName = recognition.genreName

            // otherName, partMsg and sectionMsg have no source field here and are always set to
            // empty strings.
            typeinfo.otherName = ""

            typeinfo.totalScore = recognition.totalScore.toString()
            typeinfo.typeIndex = recognition.typeIndex
            typeinfo.typeLeader = recognition.typeLeader
            typeinfo.typeName = recognition.typeName
            typeinfo.partMsg = ""
            typeinfo.sectionMsg = ""


            val quesList: ArrayList<Ques> = ArrayList()
            // withIndex supplies the position used to pair this answer with its detail and list
            // entries. For example, the third answer (index 2) is joined with quesDetailList[2]
            // and quesList[2].
            for (recognitionQuesInfo in recognition.quesAnswerList.withIndex()) {
                val questionInfo = Ques()

                questionInfo.duration = recognitionQuesInfo.value.duration.toString()

                // evalType, genreID, levelType, typeName and typeNo come from the enclosing type,
                // so every question in one type gets the same values.
                questionInfo.evalType = recognition.evalType.toString()
                questionInfo.genreID = recognition.genreID.toString()

                questionInfo.genreType = recognition.quesDetailList[recognitionQuesInfo.index].genreType

                questionInfo.genreName = recognition.genreName

                questionInfo.comment = recognitionQuesInfo.value.comment

                questionInfo.isIndentQuesBody = recognition.quesDetailList[recognitionQuesInfo.index].isIndentQuesbody

                questionInfo.isIndentArticle = recognition.quesDetailList[recognitionQuesInfo.index].isIndentArticle

                // Knowledge, model-answer and audio entries are copied field by field into new
                // objects, so the bean holds its own lists rather than the network entity's.
                val importKlgList:ArrayList<ImportKlg> = ArrayList()
                for (importKlgRec in recognition.quesDetailList[recognitionQuesInfo.index].importKlgList){
                    val importKlgInfo = ImportKlg()
                    importKlgInfo.code = importKlgRec.code
                    importKlgInfo.name = importKlgRec.name
                    importKlgInfo.uniqueCode = importKlgRec.uniqueCode
                    importKlgList.add(importKlgInfo)
                }

                questionInfo.importKlgList = importKlgList

                questionInfo.levelType = recognition.levelType.toString()

                val mainKlgList : ArrayList<MainKlg> = ArrayList()
                for (mainKlgRec in recognition.quesDetailList[recognitionQuesInfo.index].mainKlgList){
                    val mainKlgInfo = MainKlg()
                    mainKlgInfo.code = mainKlgRec.code
                    mainKlgInfo.name = mainKlgRec.name
                    mainKlgInfo.uniqueCode = mainKlgRec.uniqueCode
                    mainKlgList.add(mainKlgInfo)
                }

                questionInfo.mainKlgList = mainKlgList

                val modelAnswerAreaList : ArrayList<ModelAnswerArea> = ArrayList()
                for (modelAnswerAreaRec in recognition.quesDetailList[recognitionQuesInfo.index].modelAnswerAreaList){
                    val modelAnswerAreaInfo = ModelAnswerArea()
                    modelAnswerAreaInfo.answerArea = modelAnswerAreaRec.answerArea
                    modelAnswerAreaInfo.index = modelAnswerAreaRec.index
                    modelAnswerAreaList.add(modelAnswerAreaInfo)
                }

                questionInfo.modelAnswerAreaList = modelAnswerAreaList


                val modelAnswerInfoList : ArrayList<ModelAnswerInfo> = ArrayList()
                for (modelAnswerInfoRec in recognition.quesDetailList[recognitionQuesInfo.index].modelAnswerInfoList){
                    val modalAnswerInfo = ModelAnswerInfo()
                    modalAnswerInfo.answer = modelAnswerInfoRec.answer
                    modalAnswerInfo.index = modelAnswerInfoRec.index
                    modelAnswerInfoList.add(modalAnswerInfo)
                }
                questionInfo.modelAnswerInfoList =modelAnswerInfoList


                val modelTextInfoList: ArrayList<TextInfo> = ArrayList()
                for (modelTextInfoRec in recognition.quesDetailList[recognitionQuesInfo.index].modelTextInfoList){
                    val modelTextInfo = TextInfo()
                    modelTextInfo.text = modelTextInfoRec.text
                    // A null underline flag from the source becomes false.
                    modelTextInfo.isUnderLine = if (!modelTextInfoRec.isUnderLine.isNull()) modelTextInfoRec.isUnderLine else false
                    modelTextInfo.state =modelTextInfoRec.state
                    modelTextInfo.color = modelTextInfoRec.color

                    modelTextInfo.stuAnswer = modelTextInfoRec.stuAnswer

                    modelTextInfo.answer = modelTextInfoRec.answer

                    modelTextInfo.digitalAnswer = modelTextInfoRec.digitalAnswer

                    modelTextInfo.type = modelTextInfoRec.type

                    modelTextInfo.stuType = modelTextInfoRec.stuType
                    modelTextInfo.x = modelTextInfoRec.x

                    modelTextInfo.y = modelTextInfoRec.y

                    modelTextInfoList.add(modelTextInfo)
                }
                questionInfo.modelTextInfoList = modelTextInfoList

                questionInfo.otherName = ""
                questionInfo.quesBody =recognition.quesDetailList[recognitionQuesInfo.index].quesBody


                questionInfo.quesBrief = recognition.quesDetailList[recognitionQuesInfo.index].quesBrief


                questionInfo.quesID = recognition.quesDetailList[recognitionQuesInfo.index].quesID

                // quesIndexText and sortIndexList come from quesList, while body, brief, id and
                // the other content fields come from quesDetailList.
                questionInfo.quesIndexText = recognition.quesList[recognitionQuesInfo.index].quesIndexText

                questionInfo.quesState = ""
                questionInfo.scene = ""

                questionInfo.typeName = recognition.typeName

                questionInfo.typeNo = recognition.typeNo
                questionInfo.audioArticle = recognition.quesDetailList[recognitionQuesInfo.index].audioArticle

                val sortIndexList:ArrayList<SortIndex> = ArrayList()
                for (sortIndexRec in recognition.quesList[recognitionQuesInfo.index].sortIndexList) {
                    val sortIndexInfo = SortIndex()
                    sortIndexInfo.isAnswer = sortIndexRec.isAnswer
                    // The numeric score is stored as a String in the answer model.
                    sortIndexInfo.score = sortIndexRec.score.toString()
                    sortIndexInfo.sortIndex = sortIndexRec.sortIndex
                    sortIndexInfo.newSortIndex = sortIndexRec.newSortIndex
                    sortIndexInfo.state = sortIndexRec.state
                    sortIndexInfo.scoreRate = sortIndexRec.scoreRate
                    sortIndexList.add(sortIndexInfo)
                }
                questionInfo.sortIndexList = sortIndexList

                val quesAudioList:ArrayList<QuesAudio> = ArrayList()
                for (audioRec in recognition.quesDetailList[recognitionQuesInfo.index].audioList){
                    val audioInfo = QuesAudio()
                    audioInfo.path = audioRec.path
                    audioInfo.duration = audioRec.duration
                    audioInfo.type = audioRec.type
                    quesAudioList.add(audioInfo)
                }

                questionInfo.audioList = quesAudioList

                val childList : ArrayList<Child> = ArrayList()

                // The child structure comes from the question detail; childRec.index picks the
                // matching entry in childAnswerList.
                for (childRec in recognition.quesDetailList[recognitionQuesInfo.index].childList.withIndex()) {
                    val childInfo = Child()

                    childInfo.childAnalysis = childRec.value.childAnalysis

                    childInfo.childAnswer = childRec.value.childAnswer
                    childInfo.childAnswerType = childRec.value.childAnswerType
                    childInfo.childAsk = childRec.value.childAsk  //TODO 小题题干 空判断


                    val childOptionList : ArrayList<ChildOption> = ArrayList()
                    for (childOptionRec in childRec.value.childOptionList) {
                        val childOptionInfo = ChildOption()
                        childOptionInfo.option =childOptionRec.option
                        childOptionInfo.optionIndex = childOptionRec.optionIndex

                        childOptionList.add(childOptionInfo)
                    }
                    childInfo.childOptionList =childOptionList

                    val itemList: ArrayList<Item> = ArrayList()
                    for (itemRec in childRec.value.itemList.withIndex()) {
                        val itemInfo = Item()

                        // Audio path, state, scores, image path, student answer and answer type
                        // are read from the answer side at the same question, child and item
                        // positions.
                        itemInfo.audioPath = recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].audioPath
                        itemInfo.state = recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].state

                        // A state of zero or below forces evalScore to -1f regardless of the
                        // source. For example, state 0 with a source evalScore of 3 gives -1f,
                        // while state 1 gives 3f.
                        itemInfo.evalScore =
                            if (itemInfo.state <= 0) -1f else recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].evalScore.toFloat()

                        val imagePath =recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].imagePath

                        // The stored image path can hold several entries joined by "|". An empty
                        // string gives an empty list rather than a list with one empty entry.
                        val imagePathList: MutableList<String> = if (imagePath.isNotEmpty())
                             imagePath.split("|").toMutableList()
                        else
                            ArrayList()
                        if (imagePathList.isNotEmpty()) {
                            for (itemRecItem  in imagePathList.withIndex()) {
                                // An entry containing "http" anywhere is kept unchanged; any other
                                // entry is prefixed with UserInfoBean.BucketName and "/". For
                                // example, "a.jpg|b.jpg" becomes two entries, BucketName +
                                // "/a.jpg" and BucketName + "/b.jpg".
                                if (itemRecItem.value.contains("http")) {
                                    imagePathList[itemRecItem.index] =itemRecItem.value
                                }else{
                                    imagePathList[itemRecItem.index]=  UserInfoBean.BucketName + "/" + itemRecItem.value
                                }
                            }

                        }


                        itemInfo.imagePathList = if (imagePathList.isEmpty()) ArrayList() else imagePathList

                        itemInfo.itemAnalysis =itemRec.value.itemAnalysis

                        itemInfo.itemAnswer = itemRec.value.itemAnswer
                        // Every item repeats the comment of its whole question answer.
                        itemInfo.comment = recognitionQuesInfo.value.comment

                        itemInfo.itemSortIndex = itemRec.value.itemSortIndex

                        // Scores and rates are converted to Float for the answer model.
                        itemInfo.scoreRate = recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].scoreRate.toFloat()

                        itemInfo.sortIndex = itemRec.value.sortIndex


                        // The student's text answer is copied only when writtingAnswerType is 1;
                        // every other type gets an empty string.
                        itemInfo.stuAnswer =  if (recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].writtingAnswerType==1)  recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].stuAnswer  else  ""


                        itemInfo.totalScore = recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].totalScore.toFloat()


                        itemInfo.writtingAnswerType = recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].writtingAnswerType

                        // The raw joined path is kept next to the expanded imagePathList.
                        itemInfo.imagePath = recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].imagePath

                        val itemAskList : ArrayList<ItemAsk> = ArrayList()
                        // Ask, answer and tip come from the detail item; the student's answer
                        // comes from the answer-side item at the same ask index.
                        for (itemRecAsk in itemRec.value.itemAskList.withIndex()) {
                            val itemAskInfo = ItemAsk()
                            itemAskInfo.answer = itemRecAsk.value.answer
                            itemAskInfo.ask = itemRecAsk.value.ask
                            itemAskInfo.stuAnswer = recognition.quesAnswerList[recognitionQuesInfo.index].childAnswerList[childRec.index].itemList[itemRec.index].itemAskList[itemRecAsk.index].stuAnswer
                            itemAskInfo.askTip = itemRecAsk.value.askTip
                            itemAskList.add(itemAskInfo)
                        }
                        itemInfo.itemAskList =itemAskList


                        itemList.add(itemInfo)
                    }

                    childInfo.itemList =itemList
                    childInfo.sortIndexType = childRec.value.sortIndexType

                    childList.add(childInfo)
                }
                questionInfo.childList = childList


                quesList.add(questionInfo)
            }

            typeinfo.quesList = quesList


            typeList.add(typeinfo)
        }
        // The returned bean shares nothing with the input; the caller stores it in ConstantBean.
        cognitiveBean.typeList = typeList
        return cognitiveBean

    }

    /**
     * Unregistering before super.onDestroy pairs with the registration in initView, so no more
     * events are delivered once the fragment is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    /**
     * EventBus subscriber with the default thread mode, so it runs on the thread that posts the
     * event. It looks up the analysis screen service by its interface class through ARouter and
     * casts the result.
     */
    @Subscribe
    fun onClickChild(
        event: ResultChildClickEvent,
    ) {
        val service = ARouter.getInstance().navigation(
            AibkPaperAnalysisActivityService::class.java
        ) as AibkPaperAnalysisActivityService

        // kindIndex and queseIndex must be valid positions in the typeList and quesList built by
        // getCognitiveBean, because the question id is looked up there. ConstantBean.cognitiveBean
        // must also be set, which happens only after a successful load. The empty string and false
        // arguments are fixed values, the same on every click.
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
            ConstantBean.cognitiveBean!!.typeList!![event.kindIndex].quesList!![event.queseIndex]
                .quesID!!,
            false,
            examType!!,
            courseClassId!!
        )
    }



}
