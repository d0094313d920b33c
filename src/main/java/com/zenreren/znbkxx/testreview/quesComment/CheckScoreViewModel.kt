/*
 * Fetches a paper's overall analysis and its per-question analysis through a repository, and
 * publishes each result or its error message to LiveData. Both fetch methods run inside the base
 * class's launch block. Each hands its response to Ext.executeResponse with two callbacks: one
 * stores result.data and the other stores result.message into the shared mErrorMsg.
 * convert2ExamViewBean is a separate, synchronous step. It takes a QuesAnalysis, such as the value
 * delivered through quesAnalysis, and rebuilds it as an ExamViewBean, keeping the source order of
 * types, questions, children, items and asks.
 */
package com.zenreren.znbkxx.testreview.quesComment

import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.ExamViewBean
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
import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfo
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.quesComment.data.CheckScoreRepository
import com.zenreren.znbkxx.testreview.quesComment.data.CommentQues
import com.zenreren.znbkxx.testreview.quesComment.data.Ext
import com.zenreren.znbkxx.testreview.quesComment.data.QuesAnalysis

/**
 * Holds screen state for the score-check view: ObservableField strings for data binding and
 * MutableLiveData fields for the results of the two requests.
 */
class CheckScoreViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created on first use, so the repository exists only once a fetch method runs, and that one
     * instance serves every later call.
     */
    private val repository: CheckScoreRepository by lazy { CheckScoreRepository() }

    val title: ObservableField<String> = ObservableField()
    val submitNum: ObservableField<String> = ObservableField()
    val unSubmitNum: ObservableField<String> = ObservableField()
    val finishNum: ObservableField<String> = ObservableField()
    val avgNum: ObservableField<String> = ObservableField()
    val topNum: ObservableField<String> = ObservableField()
    val goodNum: ObservableField<String> = ObservableField()
    val passNum: ObservableField<String> = ObservableField()

    //试卷分析
    val paperAnalysisInfo: MutableLiveData<PaperAnalysisInfo> = MutableLiveData()

    //错误信息
    val mErrorMsg: MutableLiveData<String> = MutableLiveData()

    //试题分析
    val quesAnalysis: MutableLiveData<QuesAnalysis> = MutableLiveData()

    //试卷分析
    fun getPaperAnalysis(
        userId: String,
        token: String,
        setID: String,
        paperID: String,
        schoolID: String,
        courseClassID: String,
        examType: String
    ) {
        // The request runs in the BaseViewModel coroutine helper, so this method returns at once
        // and the outcome arrives later through paperAnalysisInfo or mErrorMsg.
        launch {
            // All seven arguments are passed positionally and in the same order, so reordering
            // them here would send the wrong values without a compile error.
            val result = repository.getPaperAnalysis(
                userId,
                token,
                setID,
                paperID,
                schoolID,
                courseClassID,
                examType
            )
            // Ext.executeResponse decides which lambda runs; the first publishes the payload and
            // the second the message, so an observer must watch both fields to see every outcome.
            Ext.executeResponse(result, {
                paperAnalysisInfo.value = result.data
            }, {
                // mErrorMsg is shared with getPaperQuesAnalysis, so the value alone does not tell
                // which request produced the message.
                mErrorMsg.value = result.message
            })

        }
    }

    //试题分析
    fun getPaperQuesAnalysis(Layer: Int, PaperID: String, setId: String, courseClassID: String) {
        launch {
            val result = repository.getPaperQuesAnalysis(Layer, PaperID, setId, courseClassID)
            Ext.executeResponse(result, {
                quesAnalysis.value = result.data
            }, {
                mErrorMsg.value = result.message
            })

        }
    }

    /**
     * A null argument throws NullPointerException at the !! below, before anything is built. Every
     * nested list in the result is a new list filled with newly created beans, while scalar field
     * values are assigned directly from the source.
     */
    fun convert2ExamViewBean(data: QuesAnalysis?): ExamViewBean {
        val examViewBean = ExamViewBean()
        // Score and duration are not taken from the analysis; they are set to empty strings rather
        // than left at their defaults.
        examViewBean.averageScore = ""
        examViewBean.duration = ""
        examViewBean.highestScore = ""
        examViewBean.score = ""
        examViewBean.paperID = data!!.paperID
        val typeList: MutableList<Type> = mutableListOf()
        var type: Type
        data.typeList.forEach { element ->
            type = Type()
            // A type's total is the sum of its questions' totalScore. For example, questions
            // scored 3 and 4.5 give 7.5F, which is stored as "7.5". A type with no questions gets
            // "0.0".
            type.totalScore = getTotalScore(element.quesList).toString()
            type.genreName = element.genreName
            type.typeName = element.typeName
            type.partMsg = ""
            type.sectionMsg = ""
            val quesList: MutableList<Ques> = mutableListOf()
            var ques: Ques
            element.quesList.forEach { ques_ ->
                ques = Ques()
                ques.duration = ""
                ques.evalType = ques_.evalType.toString()
                ques.genreID = ques_.genreID.toString()
                ques.genreType = ques_.genreType
                ques.genreName = ques_.genreName
                // Knowledge points are copied entry by entry with code, name and uniqueCode. The
                // same pattern repeats below for main knowledge points, answer areas, answer info
                // and text info.
                val importKlgList: ArrayList<ImportKlg> = ArrayList()
                var importKlg: ImportKlg
                ques_.importKlgList.forEach { importKlg_ ->
                    importKlg = ImportKlg()
                    importKlg.code = importKlg_.code
                    importKlg.name = importKlg_.name
                    importKlg.uniqueCode = importKlg_.uniqueCode
                    importKlgList.add(importKlg)
                }
                ques.isIndentArticle = ques_.isIndentQuesArticle
                ques.isIndentQuesBody = ques_.isIndentQuesbody
                ques.importKlgList = importKlgList
                ques.levelType = ques_.levelType
                ques.lossRate = ques_.avgLossRate
                val mainKlgList: ArrayList<MainKlg> = ArrayList()
                var mainKlg: MainKlg
                ques_.mainKlgList.forEach { mainKlg_ ->
                    mainKlg = MainKlg()
                    mainKlg.code = mainKlg_.code
                    mainKlg.name = mainKlg_.name
                    mainKlg.uniqueCode = mainKlg_.uniqueCode
                    mainKlgList.add(mainKlg)
                }
                ques.mainKlgList = mainKlgList
                val modelAnswerAreaList: MutableList<ModelAnswerArea> = mutableListOf()
                var modelAnswerArea: ModelAnswerArea
                ques_.modelAnswerAreaList.forEach { modelAnswerArea_ ->
                    modelAnswerArea = ModelAnswerArea()
                    modelAnswerArea.answerArea = modelAnswerArea_.answerArea
                    modelAnswerArea.index = modelAnswerArea_.index
                    modelAnswerAreaList.add(modelAnswerArea)
                }
                ques.modelAnswerAreaList = modelAnswerAreaList
                val modelAnswerInfoList: MutableList<ModelAnswerInfo> = mutableListOf()
                var modelAnswerInfo: ModelAnswerInfo
                ques_.modelAnswerInfoList.forEach { modelAnswerInfo_ ->
                    modelAnswerInfo = ModelAnswerInfo()
                    modelAnswerInfo.answer = modelAnswerInfo_.answer
                    modelAnswerInfo.index = modelAnswerInfo_.index
                    modelAnswerInfoList.add(modelAnswerInfo)
                }
                ques.modelAnswerInfoList = modelAnswerInfoList
                val modelTextInfoList: MutableList<TextInfo> = mutableListOf()
                var textInfo: TextInfo
                ques_.modelTextInfoList.forEach { textInfo_ ->
                    textInfo = TextInfo()
                    textInfo.text = textInfo_.text
                    textInfo.index = textInfo_.index
                    // The underline flag is copied only when it is neither null nor equal to the
                    // empty string; otherwise the target gets false, so the result never carries a
                    // null flag.
                    if (!isNull(textInfo_.isUnderLine) && !textInfo_.isUnderLine.equals("")) {
                        textInfo.isUnderLine = textInfo_.isUnderLine
                    } else {
                        textInfo.isUnderLine = false
                    }
                    textInfo.state = textInfo_.state
                    textInfo.color = textInfo_.color
                    textInfo.stuAnswer = textInfo_.stuAnswer
                    textInfo.answer = textInfo_.answer
                    textInfo.digitalAnswer = textInfo_.digitalAnswer
                    textInfo.type = textInfo_.type
                    textInfo.stuType = textInfo_.stuType
                    textInfo.x = textInfo_.x
                    textInfo.y = textInfo_.y
                    modelTextInfoList.add(textInfo)
                }
                ques.modelTextInfoList = modelTextInfoList
                // otherName, quesIndexText, quesState and scene get no value from the source and
                // are set to empty strings.
                ques.otherName = ""
                ques.quesBody = ques_.quesBody
                ques.quesBrief = ques_.quesBrief
                ques.quesID = ques_.quesID
                ques.quesIndexText = ""
                ques.quesState = ""
                ques.scene = ""
                // Flattens the sortIndex of every item across all children, in child order then
                // item order. For example, two children holding 2 and 3 items yield 5 entries. The
                // same items are converted again under childList below.
                val sortIndexList: MutableList<SortIndex> = mutableListOf()
                var sortIndex: SortIndex
                ques_.childList.forEach { child ->
                    child.itemList.forEach { item ->
                        sortIndex = SortIndex()
                        sortIndex.sortIndex = item.sortIndex
                        sortIndexList.add(sortIndex)
                    }
                }
                ques.sortIndexList = sortIndexList
                // typeName and typeNo come from the enclosing type, not the question, so every
                // question in a type carries the same values.
                ques.typeName = element.typeName
                ques.typeNo = element.typeNo
                ques.audioArticle = ques_.audioArticle
                val quesAudioList: MutableList<QuesAudio> = mutableListOf()
                // The single audio is wrapped in a list only when its path is non-empty, so
                // audioList holds zero or one entry; a duration without a path is dropped.
                val quesAudio: QuesAudio = QuesAudio()
                quesAudio.path = ques_.quesAudio.path
                quesAudio.duration = ques_.quesAudio.duration
                if (!ques_.quesAudio.path.isNullOrEmpty()) {
                    quesAudioList.add(quesAudio)
                }
                ques.audioList = quesAudioList
                val childList: MutableList<Child> = mutableListOf()
                var child: Child
                // Children are rebuilt in source order. Each child carries its options and items,
                // and each item carries its asks, all newly created at every level.
                ques_.childList.forEach { child_ ->
                    child = Child()
                    child.childAnalysis = child_.childAnalysis
                    child.childAnswer = child_.childAnswer
                    child.childAnswerType = child_.childAnswerType
                    child.childAsk = child_.childAsk
                    val childOptionList: ArrayList<ChildOption> = ArrayList()
                    var childOption: ChildOption
                    child_.childOptionList.forEach { childOption_ ->
                        childOption = ChildOption()
                        childOption.option = childOption_.option
                        childOption.optionIndex = childOption_.optionIndex
                        childOptionList.add(childOption)
                    }
                    child.isIndentChildAnswer = child_.isIndentChildAnswer
                    child.isIndentChildAsk = child_.isIndentChildAsk
                    child.childOptionList = childOptionList
                    val itemList: MutableList<Item> = mutableListOf()
                    var item: Item
                    child_.itemList.forEach { item_ ->
                        item = Item()
                        item.itemAnalysis = item_.itemAnalysis
                        item.itemAnswer = item_.itemAnswer
                        item.itemSortIndex = item_.itemSortIndex
                        item.sortIndex = item_.sortIndex
                        val itemAskList: MutableList<ItemAsk> = mutableListOf()
                        var itemAsk: ItemAsk
                        item_.itemAskList.forEach { itemAsk_ ->
                            itemAsk = ItemAsk()
                            itemAsk.answer = itemAsk_.answer
                            itemAsk.ask = itemAsk_.ask
                            itemAsk.askTip = itemAsk_.askTip
                            itemAskList.add(itemAsk)
                        }
                        item.itemAskList = itemAskList
                        itemList.add(item)
                    }
                    child.itemList = itemList
                    child.sortIndexType = child_.sortIndexType.toString()
                    childList.add(child)
                }
                ques.childList = childList
                quesList.add(ques)
            }
            type.quesList = quesList
            typeList.add(type)
        }
        examViewBean.typeList = typeList

        return examViewBean
    }

    /**
     * Adds each question's totalScore as a Float and returns 0F for an empty list. Float addition
     * can round values such as repeated 0.1.
     */
    private fun getTotalScore(data: List<CommentQues>): Float {
        var result: Float = 0F
        data.forEach { result += it.totalScore.toFloat() }
        return result
    }
}
