/*
 * Turns server response entities for a wrong question, a list of similar questions, a favourite
 * and a paper practice into the answer module's ExamViewBean or CognitiveBean. Every converter
 * builds new bean objects and copies fields one by one. Each nested list (knowledge points, model
 * answers, text marks, audio, children, options, items, asks) is rebuilt from fresh instances. The
 * single-question converters wrap one Ques in one Type, while the paper converter maps each entity
 * Type and joins its answer, detail and question lists by shared index. The functions keep no
 * state between calls, so they can be called in any order.
 */
package com.zenreren.znbkxx.testreview.beanUtil

import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.CognitiveBean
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
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.SingleFavouriteDetail
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail

/**
 * Builds an ExamViewBean holding one Type with one Ques from the wrong-question entity's
 * quesFromTK. The exam-level averageScore, duration, highestScore and score are all set to empty
 * strings, and the question is tagged with scene "1".
 */
fun getWrongBean(wrongQuesDetail: WrongQuesDetail): ExamViewBean {
    val examViewBean = ExamViewBean()
    examViewBean.averageScore = ""
    examViewBean.duration = ""
    examViewBean.highestScore = ""
    examViewBean.score = ""
    val quesFromTK = wrongQuesDetail.quesFromTK
    val typeList = ArrayList<Type>()
    val type = Type()
    // A null genreName on the Type becomes an empty string, whereas ques.genreName below copies
    // the raw value without that fallback.
    type.genreName = quesFromTK.genreName ?: ""
    type.typeName = quesFromTK.typeName
    val quesList = ArrayList<Ques>()
    val ques = Ques()
    // evalType and genreID are stored in their string form through toString, because the Ques
    // fields take strings.
    ques.evalType = quesFromTK.evalType.toString()
    ques.genreID = quesFromTK.genreID.toString()
    ques.genreName = quesFromTK.genreName
    ques.genreType = quesFromTK.genreType
    // Sets currentLoadChildIndex to 0 so the question points at its first child; each Child built
    // below gets currentLoadItemIndex 0 in the same way.
    ques.currentLoadChildIndex = 0
    val importKlgList = ArrayList<ImportKlg>()
    // Each knowledge point is copied into a new ImportKlg so the bean holds its own objects. An
    // empty source list gives an empty list on the Ques, not null, and the mainKlgList copy below
    // follows the same pattern.
    quesFromTK.importKlgList.forEach {
        val importKlg = ImportKlg()
        importKlg.code = it.code
        importKlg.name = it.name
        importKlg.uniqueCode = it.uniqueCode
        importKlgList.add(importKlg)
    }
    ques.importKlgList = importKlgList
    val mainKlgList = ArrayList<MainKlg>()
    quesFromTK.mainKlgList.forEach {
        val mainKlg = MainKlg()
        mainKlg.code = it.code
        mainKlg.name = it.name
        mainKlg.uniqueCode = it.uniqueCode
        mainKlgList.add(mainKlg)
    }
    ques.mainKlgList = mainKlgList
    // Model answer areas and model answer infos keep only their content and index, so their order
    // and index values match the source.
    val modelAnswerAreaList = ArrayList<ModelAnswerArea>()
    quesFromTK.modelAnswerAreaList.forEach {
        val modelAnswerArea = ModelAnswerArea()
        modelAnswerArea.answerArea = it.answerArea
        modelAnswerArea.index = it.index
        modelAnswerAreaList.add(modelAnswerArea)
    }
    ques.modelAnswerAreaList = modelAnswerAreaList
    val modelAnswerInfoList = ArrayList<ModelAnswerInfo>()
    quesFromTK.modelAnswerInfoList.forEach {
        val modelAnswerInfo = ModelAnswerInfo()
        modelAnswerInfo.answer = it.answer
        modelAnswerInfo.index = it.index
        modelAnswerInfoList.add(modelAnswerInfo)
    }
    ques.modelAnswerInfoList = modelAnswerInfoList
    val modelTextInfoList = ArrayList<TextInfo>()
    // Text marks copy text, state, colour, both answers, digitalAnswer, type, stuType and the x/y
    // position into fresh TextInfo objects.
    quesFromTK.modelTextInfoList.forEach {
        val modelTextInfo = TextInfo()
        modelTextInfo.text = it.text
        modelTextInfo.state = it.state
        modelTextInfo.color = it.color
        modelTextInfo.stuAnswer = it.stuAnswer
        modelTextInfo.answer = it.answer
        modelTextInfo.digitalAnswer = it.digitalAnswer
        modelTextInfo.type = it.type
        modelTextInfo.stuType = it.stuType
        modelTextInfo.x = it.x
        modelTextInfo.y = it.y
        modelTextInfoList.add(modelTextInfo)
    }
    ques.modelTextInfoList = modelTextInfoList
    ques.quesBody = quesFromTK.quesBody
    ques.quesBrief = quesFromTK.quesBrief
    ques.quesID = quesFromTK.quesID
    ques.quesIndexText = quesFromTK.quesIndexText
    // scene "1" marks a question built from a wrong-question record; getFavBean and
    // getSameCognitiveBean use "2", and convert2ExamViewBean sets it to an empty string.
    ques.scene = "1"
    ques.typeName = quesFromTK.typeName
    ques.typeNo = quesFromTK.typeNo
    ques.audioArticle = quesFromTK.audioArticle
    // Audio entries keep duration, path and type, and stay in the same order as
    // quesFromTK.audioList.
    val audioList = ArrayList<QuesAudio>()
    quesFromTK.audioList.forEach {
        val audio = QuesAudio()
        audio.duration = it.duration
        audio.path = it.path
        audio.type = it.type
        audioList.add(audio)
    }
    ques.audioList = audioList

    val childList = quesFromTK.childList
    val childListNew = ArrayList<Child>()
    // One SortIndex list is shared across all children of the question, so it becomes the flat
    // sequence of every item's sortIndex in child-then-item order. For example, two children with
    // 2 and 3 items give 5 entries.
    val sortIndexListNew = ArrayList<SortIndex>()
    childList.forEachIndexed { _, child ->
        val childNew = Child()
        childNew.currentLoadItemIndex = 0
        childNew.childAnalysis = child.childAnalysis
        childNew.childAnswer = child.childAnswer
        childNew.childAnswerType = child.childAnswerType
        childNew.childAsk = child.childAsk
        childNew.isIndentChildAnswer = child.isIndentChildAnswer
        childNew.isIndentChildAsk = child.isIndentChildAsk
        val childOptionList = ArrayList<ChildOption>()
        child.childOptionList.forEach {
            val childOption = ChildOption()
            childOption.option = it.option
            childOption.optionIndex = it.optionIndex
            childOptionList.add(childOption)
        }
        childNew.childOptionList = childOptionList
        // sortIndexType is turned into a string with toString to fit the Child field.
        childNew.sortIndexType = child.sortIndexType.toString()
        val itemList = child.itemList
        val itemListNew = ArrayList<Item>()
        itemList.forEach {
            // A SortIndex entry is appended for each item as it is visited, which keeps
            // sortIndexList in the same order as the items across the whole question.
            val sortIndex = SortIndex()
            sortIndex.sortIndex = it.sortIndex
            sortIndexListNew.add(sortIndex)

            val itemNew = Item()
            itemNew.sortIndex = it.sortIndex
            itemNew.itemSortIndex = it.itemSortIndex
            itemNew.itemAnswer = it.itemAnswer
            itemNew.itemAnalysis = it.itemAnalysis
            val itemAskList = ArrayList<ItemAsk>()
            it.itemAskList.forEach {
                val itemAsk = ItemAsk()
                itemAsk.answer = it.answer
                itemAsk.ask = it.ask
                itemAsk.askTip = it.askTip
                // A null student answer is replaced by an empty string, so every ItemAsk built
                // here carries a non-null stuAnswer.
                itemAsk.stuAnswer = it.stuAnswer ?: ""
                itemAskList.add(itemAsk)
            }
            itemNew.itemAskList = itemAskList
            itemListNew.add(itemNew)
        }
        childNew.itemList = itemListNew
        childListNew.add(childNew)
    }
    // Both lists are attached only after every child has been processed, because sortIndexListNew
    // keeps growing inside the loop above.
    ques.sortIndexList = sortIndexListNew
    ques.childList = childListNew
    quesList.add(ques)
    type.quesList = quesList
    typeList.add(type)
    examViewBean.typeList = typeList
    return examViewBean
}

/**
 * JvmName gives the extension its own JVM method name. Without it, the extension and the top-level
 * getSameBean(List) would compile to the same static signature and clash.
 */
@JvmName("getSameBeanOfList")
fun List<Ques>.getSameBean(): ExamViewBean = getSameBean(this)

/**
 * Wraps Ques objects that are already built in a single Type whose names are left unset. The list
 * is copied into a new ArrayList, but the Ques objects themselves are the caller's, so changes to
 * them show in both places. An empty input yields one Type with an empty quesList.
 */
fun getSameBean(sameQuesDetailList: List<Ques>): ExamViewBean {
    val examViewBean = ExamViewBean()
    val typeList = ArrayList<Type>()
    val quesAllList = ArrayList<Ques>()
    val type = Type()
    quesAllList.addAll(sameQuesDetailList)
    type.quesList = quesAllList
    typeList.add(type)
    examViewBean.typeList = typeList
    return examViewBean
}

/**
 * Builds a CognitiveBean from similar-question details. scoreRate is the running sum of
 * tkModel.correctRate from the first entry up to, but not including, the first -1.0. Every entry
 * becomes a Ques under one shared Type, tagged with scene "2".
 */
fun getSameCognitiveBean(sameQuesDetailList: SameQuesDetail): CognitiveBean {
    val cognitiveBean = CognitiveBean()
    val size = sameQuesDetailList.size
    var score = 0.0
    // Example: rates 0.5, 0.25, -1.0, 0.9 stop at the -1.0 and give 0.75, stored as "0.75". An
    // empty list skips the loop and gives "0.0".
    for (i in 0 until size) {
        val tempScoreRate = sameQuesDetailList[i].tkModel.correctRate
        if (tempScoreRate == -1.0) {
            //正确率为 -1 时停止累加
            break
        } else {
            score += tempScoreRate
        }
    }
    cognitiveBean.scoreRate = "$score"

    val typeList = ArrayList<Type>()
    val quesAllList = ArrayList<Ques>()
    val type = Type()
    // Every entry overwrites type.genreName and type.typeName, so the Type ends up with the last
    // entry's names. With no entries, both keep their defaults.
    sameQuesDetailList.forEachIndexed { _, sameQuesDetailItem ->
        val tkModel = sameQuesDetailItem.tkModel
        type.genreName = tkModel.genreName
        type.typeName = tkModel.typeName
        val ques = Ques()
        // duration, evalType, genreID and levelType are converted with toString because the Ques
        // fields take strings.
        ques.duration = tkModel.duration.toString()
        ques.evalType = tkModel.evalType.toString()
        ques.genreID = tkModel.genreID.toString()
        ques.genreName = tkModel.genreName
        ques.genreType = tkModel.genreType
        val importKlgList = ArrayList<ImportKlg>()
        tkModel.importKlgList.forEach {
            val importKlg = ImportKlg()
            importKlg.code = it.code
            importKlg.name = it.name
            importKlg.uniqueCode = it.uniqueCode
            importKlgList.add(importKlg)
        }
        ques.importKlgList = importKlgList
        ques.levelType = tkModel.levelType.toString()
        val mainKlgList = ArrayList<MainKlg>()
        tkModel.mainKlgList.forEach {
            val mainKlg = MainKlg()
            mainKlg.code = it.code
            mainKlg.name = it.name
            mainKlg.uniqueCode = it.uniqueCode
            mainKlgList.add(mainKlg)
        }
        ques.mainKlgList = mainKlgList
        val modelAnswerAreaList = ArrayList<ModelAnswerArea>()
        tkModel.modelAnswerAreaList.forEach {
            val modelAnswerArea = ModelAnswerArea()
            modelAnswerArea.answerArea = it.answerArea
            modelAnswerArea.index = it.index
            modelAnswerAreaList.add(modelAnswerArea)
        }
        ques.modelAnswerAreaList = modelAnswerAreaList
        val modelAnswerInfoList = ArrayList<ModelAnswerInfo>()
        tkModel.modelAnswerInfoList.forEach {
            val modelAnswerInfoNew = ModelAnswerInfo()
            modelAnswerInfoNew.answer = it.answer
            modelAnswerInfoNew.index = it.index
            modelAnswerInfoList.add(modelAnswerInfoNew)
        }
        ques.modelAnswerInfoList = modelAnswerInfoList
        val modelTextInfoList = ArrayList<TextInfo>()
        // Text marks here also copy index, along with text, state, colour, answers, type, stuType
        // and the x/y position.
        tkModel.modelTextInfoList.forEach {
            val modelTextInfo = TextInfo()
            modelTextInfo.text = it.text
            modelTextInfo.index = it.index
            modelTextInfo.state = it.state
            modelTextInfo.color = it.color
            modelTextInfo.stuAnswer = it.stuAnswer
            modelTextInfo.answer = it.answer
            modelTextInfo.digitalAnswer = it.digitalAnswer
            modelTextInfo.type = it.type
            modelTextInfo.stuType = it.stuType
            modelTextInfo.x = it.x
            modelTextInfo.y = it.y
            modelTextInfoList.add(modelTextInfo)
        }
        ques.modelTextInfoList = modelTextInfoList
        ques.quesBody = tkModel.quesBody
        ques.quesBrief = tkModel.quesBrief
        ques.quesID = tkModel.quesID
        // scene "2" is the same tag that getFavBean uses.
        ques.scene = "2"
        ques.typeName = tkModel.typeName
        ques.typeNo = tkModel.typeNo
        ques.audioArticle = tkModel.audioArticle
        val audioList = ArrayList<QuesAudio>()
        tkModel.audioList.forEach {
            val audio = QuesAudio()
            audio.duration = it.duration
            audio.path = it.path
            audio.type = it.type
            audioList.add(audio)
        }
        ques.audioList = audioList

        val childList = tkModel.childList
        val childListNew = ArrayList<Child>()
        // sortIndexListNew is created per question here, so each Ques gets only its own items'
        // sortIndex values, in child-then-item order.
        val sortIndexListNew = ArrayList<SortIndex>()
        childList.forEachIndexed { _, child ->
            val childNew = Child()
            childNew.childAnalysis = child.childAnalysis
            childNew.childAnswer = child.childAnswer
            childNew.childAnswerType = child.childAnswerType
            childNew.childAsk = child.childAsk
            val childOptionList = ArrayList<ChildOption>()
            child.childOptionList.forEach {
                val childOption = ChildOption()
                childOption.option = it.option
                childOption.optionIndex = it.optionIndex
                childOptionList.add(childOption)
            }
            childNew.childOptionList = childOptionList
            childNew.sortIndexType = child.sortIndexType.toString()
            val itemList = child.itemList
            val itemListNew = ArrayList<Item>()
            itemList.forEach {
                val sortIndex = SortIndex()
                sortIndex.sortIndex = it.sortIndex
                sortIndexListNew.add(sortIndex)

                val itemNew = Item()
                itemNew.audioPath = it.audioPath
                // A null or empty evalScore becomes 0f; any other value is parsed with toFloat,
                // which throws NumberFormatException on text that is not a number.
                itemNew.evalScore = if (it.evalScore.isNullOrEmpty()) {
                    0f
                } else {
                    it.evalScore.toFloat()
                }
                // A non-empty imagePath is split on "|" into separate paths, so "a.jpg|b.jpg"
                // gives two entries. Otherwise imagePathList keeps its default, while the raw
                // imagePath string is still copied further down.
                if (!it.imagePath.isNullOrEmpty()) {
                    itemNew.imagePathList = it.imagePath.split("|")
                }
                itemNew.itemAnalysis = it.itemAnalysis
                itemNew.itemAnswer = it.itemAnswer
                val itemAskList = ArrayList<ItemAsk>()
                it.itemAskList.forEach {
                    val itemAsk = ItemAsk()
                    itemAsk.answer = it.answer
                    itemAsk.ask = it.ask
                    itemAsk.askTip = it.askTip
                    itemAsk.stuAnswer = it.stuAnswer
                    itemAskList.add(itemAsk)
                }
                itemNew.itemAskList = itemAskList
                itemNew.itemSortIndex = it.itemSortIndex
                // scoreRate is converted to Float with toFloat; state, writtingAnswerType and
                // stuAnswer are copied as they are.
                itemNew.scoreRate = it.scoreRate.toFloat()
                itemNew.sortIndex = it.sortIndex
                itemNew.state = it.state
                itemNew.writtingAnswerType = it.writtingAnswerType
                itemNew.imagePath = it.imagePath
                itemNew.stuAnswer = it.stuAnswer
                itemListNew.add(itemNew)
            }
            childNew.itemList = itemListNew
            childListNew.add(childNew)
        }
        ques.sortIndexList = sortIndexListNew
        ques.childList = childListNew
        quesAllList.add(ques)
    }
    type.quesList = quesAllList
    typeList.add(type)
    cognitiveBean.typeList = typeList
    return cognitiveBean
}

/**
 * Builds an ExamViewBean holding one Type with one Ques from a favourite's quesDetail, tagged with
 * scene "2". Items here carry analysis, answer, sort indices and asks only; no audio path, score
 * or image field is set on them.
 */
fun getFavBean(singleFavouriteDetail: SingleFavouriteDetail): ExamViewBean {
    val quesDetail = singleFavouriteDetail.quesDetail
    val examViewBean = ExamViewBean()
    val typeList = ArrayList<Type>()
    val type = Type()
    // Type and Ques both take genreName and typeName straight from quesDetail, with no
    // empty-string fallback.
    type.genreName = quesDetail.genreName
    type.typeName = quesDetail.typeName
    val quesList = ArrayList<Ques>()
    val ques = Ques()
    ques.evalType = quesDetail.evalType.toString()
    ques.genreID = quesDetail.genreID.toString()
    ques.genreName = quesDetail.genreName
    ques.genreType = quesDetail.genreType
    val importKlgList = ArrayList<ImportKlg>()
    quesDetail.importKlgList.forEach {
        val importKlg = ImportKlg()
        importKlg.code = it.code
        importKlg.name = it.name
        importKlg.uniqueCode = it.uniqueCode
        importKlgList.add(importKlg)
    }
    ques.importKlgList = importKlgList
    val mainKlgList = ArrayList<MainKlg>()
    quesDetail.mainKlgList.forEach {
        val mainKlg = MainKlg()
        mainKlg.code = it.code
        mainKlg.name = it.name
        mainKlg.uniqueCode = it.uniqueCode
        mainKlgList.add(mainKlg)
    }
    ques.mainKlgList = mainKlgList
    val modelAnswerAreaList = ArrayList<ModelAnswerArea>()
    quesDetail.modelAnswerAreaList.forEach {
        val modelAnswerArea = ModelAnswerArea()
        modelAnswerArea.answerArea = it.answerArea
        modelAnswerArea.index = it.index
        modelAnswerAreaList.add(modelAnswerArea)
    }
    ques.modelAnswerAreaList = modelAnswerAreaList
    val modelAnswerInfoList = ArrayList<ModelAnswerInfo>()
    quesDetail.modelAnswerInfoList.forEach {
        val modelAnswerInfo = ModelAnswerInfo()
        modelAnswerInfo.answer = it.answer
        modelAnswerInfo.index = it.index
        modelAnswerInfoList.add(modelAnswerInfo)
    }
    ques.modelAnswerInfoList = modelAnswerInfoList
    val modelTextInfoList = ArrayList<TextInfo>()
    quesDetail.modelTextInfoList.forEach {
        val modelTextInfo = TextInfo()
        modelTextInfo.text = it.text
        modelTextInfo.state = it.state
        modelTextInfo.color = it.color
        modelTextInfo.stuAnswer = it.stuAnswer
        modelTextInfo.answer = it.answer
        modelTextInfo.digitalAnswer = it.digitalAnswer
        modelTextInfo.type = it.type
        modelTextInfo.stuType = it.stuType
        modelTextInfo.x = it.x
        modelTextInfo.y = it.y
        modelTextInfoList.add(modelTextInfo)
    }
    ques.modelTextInfoList = modelTextInfoList
    ques.quesBody = quesDetail.quesBody
    ques.quesBrief = quesDetail.quesBrief
    ques.quesID = quesDetail.quesID
    ques.scene = "2"
    ques.typeName = quesDetail.typeName
    ques.typeNo = quesDetail.typeNo
    ques.audioArticle = quesDetail.audioArticle
    val audioList = ArrayList<QuesAudio>()
    quesDetail.audioList.forEach {
        val audio = QuesAudio()
        audio.duration = it.duration
        audio.path = it.path
        audio.type = it.type
        audioList.add(audio)
    }
    ques.audioList = audioList

    val childList = quesDetail.childList
    val childListNew = ArrayList<Child>()
    // As in the other single-question converters, one SortIndex list gathers every item's
    // sortIndex across all children in child-then-item order.
    val sortIndexListNew = ArrayList<SortIndex>()
    childList.forEachIndexed { _, child ->
        val childNew = Child()
        childNew.childAnalysis = child.childAnalysis
        childNew.childAnswer = child.childAnswer
        childNew.childAnswerType = child.childAnswerType
        childNew.childAsk = child.childAsk
        val childOptionList = ArrayList<ChildOption>()
        child.childOptionList.forEach {
            val childOption = ChildOption()
            childOption.option = it.option
            childOption.optionIndex = it.optionIndex
            childOptionList.add(childOption)
        }
        childNew.childOptionList = childOptionList
        childNew.sortIndexType = child.sortIndexType.toString()
        val itemList = child.itemList
        val itemListNew = ArrayList<Item>()
        itemList.forEach {
            val sortIndex = SortIndex()
            sortIndex.sortIndex = it.sortIndex
            sortIndexListNew.add(sortIndex)

            val itemNew = Item()
            itemNew.itemAnalysis = it.itemAnalysis
            itemNew.itemAnswer = it.itemAnswer
            val itemAskList = ArrayList<ItemAsk>()
            it.itemAskList.forEach {
                val itemAsk = ItemAsk()
                itemAsk.answer = it.answer
                itemAsk.ask = it.ask
                itemAsk.askTip = it.askTip
                itemAsk.stuAnswer = it.stuAnswer
                itemAskList.add(itemAsk)
            }
            // sortIndex and itemSortIndex are set after the asks are built; the order of these
            // assignments does not affect the result.
            itemNew.sortIndex = it.sortIndex
            itemNew.itemAskList = itemAskList
            itemNew.itemSortIndex = it.itemSortIndex
            itemListNew.add(itemNew)
        }
        childNew.itemList = itemListNew
        childListNew.add(childNew)
    }
    ques.sortIndexList = sortIndexListNew
    ques.childList = childListNew
    quesList.add(ques)
    type.quesList = quesList
    typeList.add(type)
    examViewBean.typeList = typeList
    return examViewBean
}


/**
 * Adds the score of every SortIndex in every question of an entity Type, converting each with
 * toFloat. For example, one question with slots worth 2 and 3 plus another worth 5 gives 10f. An
 * empty quesList, or questions with no sort indices, give 0f.
 */
private fun getTotalScore(data: com.zenreren.znbkk.base.networkRequest.entity.Type): Float {
    var totalScore = 0f
    data.quesList.forEach {
        it.sortIndexList.forEach { quesAnswer ->
            totalScore += quesAnswer.score.toFloat()
        }
    }
    return totalScore
}

/**
 * The same conversion called on the response itself.
 */
@JvmName("convertPaperPractice2ExamViewBean")
fun PaperPracticeInfor.convert2ExamViewBean(): ExamViewBean = convert2ExamViewBean(this)

/**
 * Converts a whole paper practice response. Each entity Type becomes a Type carrying its total
 * score. Each entry of quesAnswerList becomes a Ques built from three lists read at the same
 * index: the student's answers, quesDetailList for content, and quesList for numbering and sort
 * indices.
 */
fun convert2ExamViewBean(data: PaperPracticeInfor?): ExamViewBean {
    val examViewBean = ExamViewBean()
    // Only duration comes from the response. averageScore, highestScore and score are set to empty
    // strings.
    examViewBean.averageScore = ""
    // data!! throws NullPointerException for a null response before anything is read from it. The
    // later uses of data rely on the smart cast from this assertion.
    examViewBean.duration = data!!.duration.toString()
    examViewBean.highestScore = ""
    examViewBean.score = ""
    val typeList = ArrayList<Type>()
    data.typeList.forEach { entityType ->
        val type = Type()
        type.evalScore = ""
        type.genreName = entityType.genreName
        type.otherName = ""
        // totalScore is the sum from getTotalScore rendered with Float.toString, so 10f becomes
        // "10.0".
        type.totalScore = getTotalScore(entityType).toString()
        type.typeIndex = entityType.typeIndex
        // When typeLeader is null or empty, the Type shows exampleMsg instead.
        type.typeLeader =
            if (entityType.typeLeader.isNullOrEmpty()) entityType.exampleMsg else entityType.typeLeader
        type.typeName = entityType.typeName
        type.partMsg = ""
        type.sectionMsg = ""
        val quesList = ArrayList<Ques>()
        // quesAnswerList decides how many questions are built. quesDetailList and quesList are
        // read with the same indexQues, so each must have at least as many entries, or the lookup
        // throws IndexOutOfBoundsException.
        entityType.quesAnswerList.forEachIndexed { indexQues, quesAnswer ->
            val ques = Ques()
            ques.duration = quesAnswer.duration.toString()
            // evalType, genreID, genreName, levelType, typeName and typeNo come from the enclosing
            // entity Type, so every question in a type shares them. genreType, the indent flags
            // and the content come from the per-question detail.
            ques.evalType = entityType.evalType.toString()
            ques.genreID = entityType.genreID.toString()
            val quesDetail = entityType.quesDetailList[indexQues]
            ques.genreType = quesDetail.genreType
            ques.genreName = entityType.genreName
            val importKlgList = ArrayList<ImportKlg>()
            quesDetail.importKlgList.forEach {
                val importKlg = ImportKlg()
                importKlg.code = it.code
                importKlg.name = it.name
                importKlg.uniqueCode = it.uniqueCode
                importKlgList.add(importKlg)
            }
            ques.isIndentArticle = quesDetail.isIndentArticle
            ques.isIndentQuesBody = quesDetail.isIndentQuesbody
            ques.importKlgList = importKlgList
            ques.levelType = entityType.levelType.toString()
            val mainKlgList = ArrayList<MainKlg>()
            quesDetail.mainKlgList.forEach {
                val mainKlg = MainKlg()
                mainKlg.code = it.code
                mainKlg.name = it.name
                mainKlg.uniqueCode = it.uniqueCode
                mainKlgList.add(mainKlg)
            }
            ques.mainKlgList = mainKlgList
            val modelAnswerAreaList = ArrayList<ModelAnswerArea>()
            quesDetail.modelAnswerAreaList.forEach {
                val modelAnswerArea = ModelAnswerArea()
                modelAnswerArea.answerArea = it.answerArea
                modelAnswerArea.index = it.index
                modelAnswerAreaList.add(modelAnswerArea)
            }
            ques.modelAnswerAreaList = modelAnswerAreaList
            val modelAnswerInfoList = ArrayList<ModelAnswerInfo>()
            quesDetail.modelAnswerInfoList.forEach {
                val modelAnswerInfo = ModelAnswerInfo()
                modelAnswerInfo.answer = it.answer
                modelAnswerInfo.index = it.index
                modelAnswerInfoList.add(modelAnswerInfo)
            }
            ques.modelAnswerInfoList = modelAnswerInfoList
            val modelTextInfoList = ArrayList<TextInfo>()
            quesDetail.modelTextInfoList.forEach {
                val modelTextInfo = TextInfo()
                modelTextInfo.text = it.text
                modelTextInfo.state = it.state
                modelTextInfo.color = it.color
                modelTextInfo.stuAnswer = it.stuAnswer
                modelTextInfo.answer = it.answer
                modelTextInfo.digitalAnswer = it.digitalAnswer
                modelTextInfo.type = it.type
                modelTextInfo.stuType = it.stuType
                modelTextInfo.x = it.x
                modelTextInfo.y = it.y
                modelTextInfoList.add(modelTextInfo)
            }
            ques.modelTextInfoList = modelTextInfoList
            ques.otherName = ""
            ques.quesBody = quesDetail.quesBody
            ques.quesBrief = quesDetail.quesBrief
            ques.quesID = quesDetail.quesID
            val entityQues = entityType.quesList[indexQues]
            ques.quesIndexText = entityQues.quesIndexText
            // A null audioSubLeader becomes an empty string.
            ques.audioSubLeader = entityQues.audioSubLeader ?: ""
            ques.quesState = ""
            ques.scene = ""
            val sortIndexList = ArrayList<SortIndex>()
            // sortIndexList here comes from the entity question rather than from the items. It
            // keeps isAnswer and newSortIndex, and score is stored as a string through toString.
            entityQues.sortIndexList.forEach {
                val sortIndex = SortIndex()
                sortIndex.isAnswer = it.isAnswer
                sortIndex.score = it.score.toString()
                sortIndex.sortIndex = it.sortIndex
                sortIndex.newSortIndex = it.newSortIndex
                sortIndexList.add(sortIndex)
            }
            ques.sortIndexList = sortIndexList
            ques.typeName = entityType.typeName
            ques.typeNo = entityType.typeNo
            ques.audioArticle = quesDetail.audioArticle
            val audioList = ArrayList<QuesAudio>()
            quesDetail.audioList.forEach {
                val audio = QuesAudio()
                audio.path = it.path
                audio.duration = it.duration
                audio.type = it.type
                audioList.add(audio)
            }
            ques.audioList = audioList
            val childList = ArrayList<Child>()
            // Children and items come from the question detail. Each item's student data is looked
            // up in quesAnswer.childAnswerList at the same child and item positions, so the answer
            // tree must have the same shape as the detail tree.
            quesDetail.childList.forEachIndexed { indexChild, child ->
                val childNew = Child()
                childNew.childAnalysis = child.childAnalysis
                childNew.childAnswer = child.childAnswer
                childNew.childAnswerType = child.childAnswerType
                childNew.childAsk = child.childAsk
                val childOptionList = ArrayList<ChildOption>()
                child.childOptionList.forEach {
                    val childOption = ChildOption()
                    childOption.option = it.option
                    childOption.optionIndex = it.optionIndex
                    childOptionList.add(childOption)
                }
                childNew.isIndentChildAnswer = child.isIndentChildAnswer
                childNew.isIndentChildAsk = child.isIndentChildAsk
                childNew.childOptionList = childOptionList
                val itemList = ArrayList<Item>()
                child.itemList.forEachIndexed { indexItem, item ->
                    val itemAnswer = quesAnswer.childAnswerList[indexChild].itemList[indexItem]
                    val itemNew = Item()
                    itemNew.audioPath = itemAnswer.audioPath
                    itemNew.evalScore = 0f
                    // A non-empty imagePath is split on "|" into a mutable list, so "a.jpg|b.jpg"
                    // gives two paths; an empty imagePath gives an empty list.
                    val imgList =
                        if (itemAnswer.imagePath.isNotEmpty()) itemAnswer.imagePath.split("|").toMutableList() else arrayListOf()
                    itemNew.imagePathList = imgList.ifEmpty { arrayListOf() }
                    itemNew.itemAnalysis = item.itemAnalysis
                    itemNew.itemAnswer = item.itemAnswer
                    itemNew.itemSortIndex = item.itemSortIndex
                    itemNew.scoreRate = 0f
                    itemNew.evalScore = -1f
                    itemNew.sortIndex = item.sortIndex
                    itemNew.state = itemAnswer.state
                    itemNew.stuAnswer = if (itemNew.writtingAnswerType == 1) {
                        itemAnswer.stuAnswer
                    } else {
                        ""
                    }
                    // totalScore, state, writtingAnswerType, audioPath and the raw imagePath all
                    // come from the answer item, while analysis, answer and the sort indices come
                    // from the detail item.
                    itemNew.totalScore = itemAnswer.totalScore.toFloat()
                    itemNew.writtingAnswerType = itemAnswer.writtingAnswerType
                    itemNew.imagePath = itemAnswer.imagePath
                    val itemAskList = ArrayList<ItemAsk>()
                    // Ask text, answer and tip come from the detail. The student's answer comes
                    // from the answer item's ask at the same indexAsk, or is an empty string when
                    // that answer item has no asks. An answer ask list that is non-empty but
                    // shorter than the detail's throws IndexOutOfBoundsException.
                    item.itemAskList.forEachIndexed { indexAsk, ask ->
                        val itemAsk = ItemAsk()
                        itemAsk.answer = ask.answer
                        itemAsk.ask = ask.ask
                        itemAsk.stuAnswer =
                            if (itemAnswer.itemAskList.isEmpty()) "" else itemAnswer.itemAskList[indexAsk].stuAnswer
                        itemAsk.askTip = ask.askTip
                        itemAskList.add(itemAsk)
                    }
                    itemNew.itemAskList = itemAskList
                    itemList.add(itemNew)
                }
                childNew.itemList = itemList
                // sortIndexType is stored as a string after the items are attached; the Child's
                // own fields do not depend on this order.
                childNew.sortIndexType = child.sortIndexType.toString()
                childList.add(childNew)
            }
            ques.childList = childList
            quesList.add(ques)
        }
        type.quesList = quesList
        typeList.add(type)
    }
    // Types appear in the same order as data.typeList, and questions within each type in
    // quesAnswerList order.
    examViewBean.typeList = typeList
    return examViewBean
}
