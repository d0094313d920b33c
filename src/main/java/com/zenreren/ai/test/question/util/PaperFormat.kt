/*
 * Converts a raw XPaper into the PaperInfoX model used for answering. formatPaperInfo walks kinds,
 * questions, children and items in order, copying text, answers and scores into Type, Ques, Child
 * and Item objects and giving every item a paper-wide index. As it walks, it records in a map
 * where each child's audio sits. It then replays the paper's sound list against that map to build
 * one flat, ordered list of AudioItem playback and wait segments. resetPaperAudio must run after
 * formatPaperInfo: it slices that flat list back per question and resolves each name to a cached
 * file or to the source URL plus the name.
 */
package com.zenreren.ai.test.question.util

import androidx.collection.ArrayMap
import com.zenreren.ai.test.base.R
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.KotlinJavaUtil
import com.zenreren.ai.test.question.model.bean.XKind
import com.zenreren.ai.test.question.model.bean.XPaper
import com.zenreren.ai.test.question.model.bean.XQuesChild
import com.zenreren.ai.test.question.model.bean.XVoice
import com.zenreren.ai.test.question.model.entity.AudioItem
import com.zenreren.ai.test.question.model.entity.PaperInfoX
import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.ItemAsk
import com.zenreren.answer.model.bean.ModelAnswerArea
import com.zenreren.answer.model.bean.ModelAnswerInfo
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.QuesAudio
import com.zenreren.answer.model.bean.TextInfo
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.util.encodeUtils.TextUtils
import java.io.File
import kotlin.jvm.JvmStatic

object PaperFormat {


    /**
     * Position of one child's audio inside the converted paper, filled while questions are walked
     * and looked up by child index when the sound list is replayed.
     */
    private class AudioInfo {
        var kindIndex: Int = 0
        var quesIndex: Int = 0
        var childIndex: Int = 0
        /**
         * Name of the child's own audio, or the article audio when the child has none; matching a
         * sound-list entry against this name marks the end of that child's audio.
         */
        var audioName: String = ""
        /**
         * True only for the last child of its question, so only the final audio segment of a
         * question carries the end-of-question flag.
         */
        var isLastAudioOfQuesInPaper: Boolean = false
    }


    /**
     * Returns null when there are no kinds, or when a kind, question, topic, child or item list
     * that the conversion needs is missing. Otherwise it returns the built PaperInfoX.
     * needStdAnswer controls whether answers and analyses are copied, and isDigital controls
     * whether the comparison leader text is applied.
     */
    fun formatPaperInfo(paper: XPaper?, isStepAnswer: Boolean, needStdAnswer: Boolean, isDigital: Boolean): PaperInfoX? {
        val kindList: ArrayList<XKind>? = paper?.kindList //试卷中题目部分列表
        val levelTestCustomization: String = paper?.levelTestCustomization ?: ""
        val typeCode: String = paper?.testType?.typeCode ?: ""
        val examID: String = paper?.examID ?: ""//单元AB卷ID：D、E、F、G、H、I、T
        val levelTestABPaperIDArray = arrayOf("D", "E", "F", "G", "H", "I", "T")
        // All three conditions must hold: the customization flag is the string "true", the type
        // code is "T_A", and examID is one of the listed IDs. Every other paper is handled as a
        // normal paper.
        val isLevelTestABPaper = "true" == levelTestCustomization && "T_A" == typeCode && levelTestABPaperIDArray.contains(examID)
        //是否非AB卷
        val isNormalTestPaper = !isLevelTestABPaper
        val versionID: String = paper?.version?.versionID ?: ""
        val isVersionH = versionID == "H"
        val isGaoZhiPaper = "E" == versionID
        val isImportPaper = "T_K" == typeCode//是否导入试卷

        //转换处理后的实体对象
        val paperInfo = PaperInfoX()
        paperInfo.isStepAnswer = isStepAnswer
        paperInfo.isLevelTestCustomization = isLevelTestABPaper
        paperInfo.isGaoZhi = isGaoZhiPaper//高支试卷
        paperInfo.isImportPaper = isImportPaper
        if (isGaoZhiPaper) {//高支试卷
            if (isNormalTestPaper) {
                paperInfo.gaoZhiType = 2//普通高支试卷
            } else {
                // Gives 1 only for examID "D" and 0 for the other AB IDs; gaoZhiType stays unset
                // for papers that are not GaoZhi.
                paperInfo.gaoZhiType = if ("D" == examID) 1 else 0//高支AB卷A卷、B卷
            }
        }


        val kindCount = kindList?.size ?: 0
        val typeList = ArrayList<Type>()
        paperInfo.kindList = typeList
        // The empty type list is attached before this check, but the caller receives null, not the
        // partly built object.
        if (kindCount == 0) {
            return null
        }
        val audioList: ArrayList<XVoice>? = paper?.soundList
        // Keyed by the question child's index string, so a later child with the same index
        // replaces the earlier entry.
        val audioTotalMap = ArrayMap<String, AudioInfo>()
        var mergeAudioName: String
        // Shared counter across the whole paper. Items are numbered 0, 1, 2 and so on without
        // restarting per kind or question.
        var kindIndex = -1

        // Reused buffer that collects one child's item answers. It is cleared after each child.
        val sb = StringBuilder()//计算小问答案的时候用到
        var kindIt = 0
        for (kind in kindList!!) {
            val type = Type()
            typeList.add(type)
            val XDirection = kind.directions
            type.genreName = kind.genreName
            type.otherName = kind?.qTypeOtherName
            type.totalScore = kind.score
            // Source index is zero-based and the stored typeIndex is one-based, so kind index "0"
            // becomes typeIndex 1.
            type.typeIndex = kind.index.toInt() + 1
            type.typeName = kind.qTypeName


            // AB papers take part and section text from the direction object; GaoZhi AB papers use
            // partDirection as the leader, while other AB papers use direction.
            if (!isNormalTestPaper) {//AB卷
                if (null != XDirection) {
                    if (isGaoZhiPaper) {//高支试卷
                        type.partMsg = XDirection.part
                        type.typeLeader = XDirection.partDirection
                        type.exampleMsg = XDirection.example
                    } else {
                        type.partMsg = XDirection.part
                        type.sectionMsg = XDirection.section
                        type.typeLeader = XDirection.direction//大题一级标题
                    }
                }
            } else {
                type.typeLeader = kind.directionTxt
            }


            val quesList = ArrayList<Ques>()
            type.quesList = quesList

            // A kind without a question list aborts the whole conversion.
            val quesResList = kind.listQuesRes ?: return null
            // Empty strings become 0, and non-numeric text makes parseInt throw. Answer time falls
            // back to check time only when replyLength yields 0.
            val audioPlayTimes = if (TextUtils.isEmpty(kind.playTimes)) 0 else Integer.parseInt(kind.playTimes)//听力播放次数
            var quesAnswerTime = if (TextUtils.isEmpty(kind.replyLength)) 0 else Integer.parseInt(kind.replyLength)//作答时间
            if (quesAnswerTime == 0) {
                quesAnswerTime = if (TextUtils.isEmpty(kind.checkTime)) 0 else Integer.parseInt(kind.checkTime)//检查时间
            }
            var quesIndex = 0
            for (e in quesResList) {
                val ques = Ques()
                quesList.add(ques)
                val quesLead = e.quesLead//题目导语
                if (!isNormalTestPaper && null != XDirection) {//AB卷每题题目导语
                    if (isGaoZhiPaper) {//高支试卷
                        val sequence = XDirection.section
                        if (!TextUtils.isEmpty(sequence)) {
                            // Section and direction are "|"-separated lists with one entry per
                            // question. For example, "A|B" gives question 0 "A" and question 1
                            // "B". Questions past the end of the list get no value.
                            val arr = KotlinJavaUtil.split("\\|", sequence)
                            if (quesIndex < arr.size) {
                                ques.quesSectionMsg = arr[quesIndex]
                            }
                        }
                        val leaders = XDirection.direction
                        if (!TextUtils.isEmpty(leaders)) {
                            val arr = KotlinJavaUtil.split("\\|", leaders)
                            if (quesIndex < arr.size) {
                                ques.quesLeader = arr[quesIndex]
                                if (!TextUtils.isEmpty(quesLead)) {
                                    // The question's own lead text is placed in front of its
                                    // direction entry, separated by a space.
                                    ques.quesLeader = quesLead + " " + ques.quesLeader!!
                                }
                            }
                        }

                    }
                }
                // A question without a topic aborts the conversion, which discards the kinds
                // already built.
                val topic = e.examGuidTopic ?: return null
                ques.evalType = topic.evalType
                ques.genreID = topic.genreID
                ques.genreName = topic.genreName
                ques.genreType = topic.genreType
                val levelType: String = topic.levelType
                ques.levelType = levelType
                ques.specialFeatureCodes = topic.specialFeatureCodes
                ques.audioArticle = topic.audioArticle
                ques.isIndentArticle = topic.isIndentArticle
                // Set only when the topic has at least one audio entry. It later decides whether
                // small-direction text becomes the audio sub-leader or the question sub-leader.
                var includeAudio = false
                var audioItemList = topic.audioList
                if (audioItemList != null && audioItemList.isNotEmpty()) {
                    val audioList = ArrayList<QuesAudio>()
                    ques.audioList = audioList
                    for (it in audioItemList) {
                        val audio = QuesAudio()
                        audio.path = it.path
                        audio.type = it.type
                        audio.duration = it.duration
                        audioList.add(audio)
                    }
                    includeAudio = true
                }
                val modelAnswerAreaList = topic.modelAnswerAreaList
                val modelAnswerInfoList = topic.modelAnswerInfoList
                var modelTextInfoList = topic.modelTextInfoList
                if (null != modelAnswerAreaList && modelAnswerAreaList.isNotEmpty()) {
                    val modelAreaList = ArrayList<ModelAnswerArea>()
                    ques.modelAnswerAreaList = modelAreaList
                    for (e1 in modelAnswerAreaList) {
                        val area = ModelAnswerArea()
                        area.index = e1.index
                        area.answerArea = e1.answerArea
                        modelAreaList.add(area)
                    }
                }

                if (null != modelAnswerInfoList && modelAnswerInfoList.isNotEmpty()) {
                    val modelInfoList = ArrayList<ModelAnswerInfo>()
                    ques.modelAnswerInfoList = modelInfoList
                    for (e1 in modelAnswerInfoList) {
                        val info = ModelAnswerInfo()
                        info.index = e1.index
                        info.answer = e1.answer
                        modelInfoList.add(info)
                    }
                }

                if (null != modelTextInfoList && modelTextInfoList.isNotEmpty()) {
                    val textList = ArrayList<TextInfo>()
                    ques.modelTextInfoList = textList
                    for (e1 in modelTextInfoList) {
                        val info = TextInfo()
                        info.index = e1.index
                        info.text = e1.text
                        info.isUnderLine = e1.underLine
                        textList.add(info)
                    }
                    // Any question with model text in a non-import, digital paper overwrites the
                    // whole kind's leader with the resource string.
                    if (!isImportPaper && isDigital) {//导入试卷排除，比对卷显示
                        type.typeLeader = Constant.sContext.resources.getString(R.string.digital_correct_type_leader)
                    }
                }

                ques.quesBody = topic.quesBody
                ques.isIndentQuesBody = topic.isIndentQuesbody
                ques.quesID = topic.quesID

                // Index text comes from the direction's passage list for AB papers and from the
                // kind's passage list otherwise, picked by the question's position.
                if (!isNormalTestPaper) {
                    if (null != XDirection && null != XDirection.passageList && quesIndex < XDirection.passageList!!.size) {
                        ques.quesIndexText = XDirection.passageList!!.get(quesIndex)//大题下的序号
                    }
                } else if (null != kind.passageList && quesIndex < kind.passageList!!.size) {
                    ques.quesIndexText = kind.passageList!!.get(quesIndex)//大题下的序号
                }

                // Runs after the passage lookup, so a normal kind with a single question always
                // ends up with empty index text.
                if (isNormalTestPaper && kind.getListQuesRes().size < 2) {//如果一个大题只有一个题目，且不是AB卷，此时不显示序号
                    ques.quesIndexText = ""
                }

                ques.typeName = topic.typeName
                ques.typeNo = topic.typeNo
                if (!isNormalTestPaper) {
                    // An entry is used only when the list is long enough for this question's
                    // position; otherwise both sub-leaders stay unset.
                    if (null != XDirection && null != XDirection.smallDirectionList && quesIndex < XDirection.smallDirectionList!!.size) {//AB卷有图片的题目显示在一级标题下方
                        if (includeAudio) {
                            ques.audioSubLeader = XDirection.smallDirectionList!!.get(quesIndex)
                        } else {
                            ques.quesSubLeader = XDirection.smallDirectionList!!.get(quesIndex)
                        }
                    }
                } else if (null != kind.smallDirectionTxt && quesIndex < kind.smallDirectionTxt!!.size) {
                    if (isImportPaper) {//导入试卷时题目导语显示在题目中
                        ques.quesLeader = kind.smallDirectionTxt!!.get(quesIndex)
                    } else {
                        if (includeAudio) {
                            ques.audioSubLeader = kind.smallDirectionTxt!!.get(quesIndex)
                        } else {
                            ques.quesSubLeader = kind.smallDirectionTxt!!.get(quesIndex)
                        }
                    }
                }
                // Clears the audio sub-leader set just above, only for version H normal papers
                // whose kind has one audio question.
                if (isNormalTestPaper && isVersionH && includeAudio && kind.getListQuesRes().size < 2) {//H版非AB卷大题只有一个听力题目时，不显示音频副导语
                    ques.audioSubLeader = ""
                }
                ques.audioPlayTimes = audioPlayTimes
                ques.quesAnswerTime = quesAnswerTime
                // Only the exact string "1" selects mode 1; null or any other value gives 0.
                ques.specialAnswerMethod = if (("1" == e.isSpokenAnswerMode)) 1 else 0

                val childList = ArrayList<Child>()
                ques.childList = childList
                // A topic without a child list aborts the conversion.
                val examGuidChildList = topic.childList
                        ?: return null
                var examGuidChildIt = 0
                for (examGuidChild in examGuidChildList) {
                    val child = Child()
                    childList.add(child)
                    // When the question has a single child record, every topic child shares it.
                    // Otherwise children are paired by position, which requires quesChildList to
                    // be at least as long as the topic's child list.
                    val qChild: XQuesChild = if (1 == e.quesChildList!!.size) e.quesChildList!![0] else e.quesChildList!![examGuidChildIt]
                    child.childAnswerType = examGuidChild.childAnswerType
                    child.tkAnswerType = examGuidChild.tkAnswerType
                    // Integer.valueOf throws on null or non-numeric answer types.
                    child.ksTKAnswerType = Integer.valueOf(qChild.answertype)
                    child.childAsk = examGuidChild.childAsk
                    child.sortIndexType = examGuidChild.sortIndexType
                    if (null != examGuidChild.childOptionList) {
                        val childOptionCount = examGuidChild.childOptionList.size
                        val childOptionList = ArrayList<ChildOption>(childOptionCount)
                        child.childOptionList = childOptionList
                        for (childOption in examGuidChild.childOptionList) {
                            val option = ChildOption()
                            childOptionList.add(option)
                            option.setOptionIndex(childOption.optionIndex)
                            option.option = childOption.option
                        }
                    }
                    // Checked after the child is already added, but returning null discards
                    // everything anyway.
                    if (examGuidChild.itemList == null) {
                        return null
                    }
                    child.isIndentChildAsk = examGuidChild.isIndentChildAsk
                    child.isIndentChildAnswer = examGuidChild.isIndentChildAnswer//小问答案另起一行
                    if (needStdAnswer) {
                        child.childAnalysis = examGuidChild.childAnalysis
                    }
                    val itemList = ArrayList<Item>()
                    child.itemList = itemList
                    var itemIt = 0
                    for (item in examGuidChild.itemList) {
                        val newItem = Item()
                        itemList.add(newItem)

                        // Pre-increment on the counter that starts at -1, so the first item of the
                        // paper gets index 0.
                        newItem.itemIndex = ++kindIndex
                        newItem.itemSortIndex = item.itemSortIndex
                        newItem.sortIndex = item.sortIndex
                        // Answers are joined with "$" plus the ideographic comma, and no separator
                        // follows the last item. Answers "A" and "B" give "A$、B". Without
                        // needStdAnswer the buffer stays empty and childAnswer becomes "".
                        if (needStdAnswer) {
                            newItem.itemAnswer = item.itemAnswer
                            sb.append(newItem.itemAnswer)
                            if (itemIt != examGuidChild.itemList.size - 1)
                                sb.append("\$\u3001")
                            newItem.itemAnalysis = item.itemAnalysis
                        }
                        if (null != item.itemAskList && item.itemAskList.size > 0) {
                            val itemAskList = ArrayList<ItemAsk>()
                            newItem.itemAskList = itemAskList
                            for (ask in item.itemAskList) {
                                val newAsk = ItemAsk()
                                newAsk.ask = ask.ask
                                newAsk.answer = ask.answer
                                newAsk.askTip = ask.askTip
                                itemAskList.add(newAsk)
                            }
                        }
                        // If the score list has one entry per topic child, the score is picked by
                        // child position; otherwise it is picked by item position. With 3 children
                        // and 3 scores, child 1 uses score 1. With 1 child, 4 items and 4 scores,
                        // item 2 uses score 2.
                        val scoreListIndex = if (qChild.quesScore!!.size == examGuidChildList.size) examGuidChildIt else itemIt
                        newItem.totalScore = (qChild.quesScore!!.get(scoreListIndex) as String).toFloat()
                        itemIt++
                    }
                    // The buffer is copied into the child and then emptied, so answers never leak
                    // into the next child.
                    child.childAnswer = sb.toString()
                    sb.delete(0, sb.length)
                    examGuidChildIt++
                }

                //记录每个小题对应的音频信息，按小题序号查找
                if (audioList != null && audioList.isNotEmpty()) {
                    // Article audio is the fallback for children that lack their own audio;
                    // children with neither are not recorded.
                    val articleAudio = e.quesArticle?.audio ?: ""
                    val quesChildList = e.quesChildList!!
                    for ((quesChildIt, quesChild) in quesChildList.withIndex()) {
                        var childAudio = quesChild.quesOptionAsk?.audio ?: ""
                        if (!TextUtils.isEmpty(articleAudio) || !TextUtils.isEmpty(childAudio)) {
                            val defaultAudio = if (!TextUtils.isEmpty(articleAudio)) articleAudio else ""
                            if (TextUtils.isEmpty(childAudio)) {
                                childAudio = defaultAudio
                            }
                            val audioInfo = AudioInfo()
                            audioInfo.kindIndex = kindIt
                            audioInfo.quesIndex = quesIndex
                            audioInfo.childIndex = quesChildIt
                            audioInfo.audioName = childAudio
                            // Only the last child of the question is flagged as the question's
                            // last audio.
                            audioInfo.isLastAudioOfQuesInPaper = quesChildIt == quesChildList.size - 1
                            audioTotalMap[quesChild.index] = audioInfo
                        }
                    }
                }
                quesIndex++
            }
            kindIt++
        } // end of for kind in kindList

        val audioItemList = ArrayList<AudioItem>()
        paperInfo.audioItems = audioItemList

        // Import papers use a single paper-level sound instead of the per-child sound list.
        if (paperInfo.isImportPaper) {//导入试卷听力处理
            val sound = paper!!.sound
            if (sound?.path != null && !TextUtils.isEmpty(sound.path)) {
                val totalTime = sound.totalTime
                val startTime = sound.startTime
                var totalTimeInt = 0
                var startTimeInt = 0
                if (!TextUtils.isEmpty(totalTime)) {
                    try {
                        // Times that cannot be parsed are printed and left at 0.
                        totalTimeInt = totalTime.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (!TextUtils.isEmpty(startTime)) {
                    try {
                        startTimeInt = Integer.parseInt(startTime)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // A positive start time is played as a prompt segment of that length before the
                // sound. The sound keeps its full total time as its duration.
                if (startTimeInt > 0) {//如果开始时间大于0需添加提示音，总时长不变
                    val startItem = AudioItem()
                    startItem.type = 1
                    startItem.duration = startTimeInt
                    audioItemList.add(startItem)
                }

                val item = AudioItem()
                item.type = 0
                // The stored name is normalized, and resetPaperAudio later rewrites it on this
                // last item of the list.
                item.name = handleAudioName(sound.path)
                item.duration = totalTimeInt
                audioItemList.add(item)
            }

        } else {
            // For normal papers the start time is kept as a plain value on the paper instead of
            // becoming an audio item.
            if (null != paper!!.sound && !TextUtils.isEmpty(paper.sound.path)) {
                val timeStr = paper.sound.startTime
                if (!TextUtils.isEmpty(timeStr)) {
                    try {
                        paperInfo.startTime = Integer.parseInt(timeStr)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            // Without a sound list the paper is returned with an empty audio item list.
            if ((audioList?.size ?: 0) <= 0)//非导入试卷
                return paperInfo

            // Set when the previous entry was the child's own final audio, so the next wait
            // becomes a type-2 prompt instead of type 1.
            var skipWaitTime = false//已到达该题的最后一段音频
            var quesChildIndex: String
            var lastChildIndex = ""
            var waitTime: Double
            var audio: AudioInfo
            // Position in audioItemList of the current type-2 prompt, or -1 when none should be
            // reverted.
            var tipSoundIndex = -1
            // Position and item type of the previous audio entry. Wait segments are attached to
            // it, so a gap belongs to the audio that precedes it.
            var mergeKindIndex = -1
            var mergeQuesIndex = -1
            var mergeChildIndex = -1
            var mergeItemType = -1
            for (e in audioList!!) {
                quesChildIndex = e.quesChildIndex
                waitTime = if (e.waitTime != null) e.waitTime.toDouble() else 0.0
                mergeAudioName = handleAudioName(e.value)
                val mergeLength = if (e.length != null) e.length.toDouble() else 0.0
                // A missing audioType counts as 2; text that is not a number throws.
                val itemType = if (e.audioType != null) Integer.parseInt(e.audioType) else 2
                // An entry whose child was never recorded stops the build early, and the items
                // added so far are kept.
                audio = audioTotalMap[quesChildIndex] ?: return paperInfo
                val kindIndex = audio.kindIndex
                val quesIndex = audio.quesIndex
                val childIndex = audio.childIndex
                val audioName = audio.audioName
                val isLastAudioOfQuesInPaper = audio.isLastAudioOfQuesInPaper
                if (waitTime > 0) {
                    val sub = AudioItem()
                    // Within one child only the latest type-2 prompt survives. For example, with
                    // two final-audio waits for the same child, the first reverts to type 1 once
                    // the second is added.
                    if (skipWaitTime) {
                        skipWaitTime = false
                        sub.type = 2//考试前提示音音频
                        if (tipSoundIndex >= 0) {
                            audioItemList.get(tipSoundIndex).type = 1//之前标记的考试前提示音改回普通提示音
                        }
                        tipSoundIndex = audioItemList.size
                    } else {
                        sub.type = 1//考试提示音
                    }
                    sub.duration = Math.ceil(waitTime).toInt()
                    // The very first wait has no previous audio, so it takes the current entry's
                    // position.
                    if (mergeKindIndex < 0) {
                        sub.kindIndex = kindIndex
                        sub.quesIndex = quesIndex
                        sub.childIndex = childIndex
                    } else {
                        sub.kindIndex = mergeKindIndex
                        sub.quesIndex = mergeQuesIndex
                        sub.childIndex = mergeChildIndex
                    }
                    if (mergeItemType < 0) {
                        mergeItemType = itemType
                    }
                    sub.itemType = mergeItemType
                    audioItemList.add(sub)
                }
                // The sound entry is the child's final audio when its normalized name equals the
                // name recorded for that child.
                if (mergeAudioName == audioName)//到达该题的最后一段音频，之后的等待时间标记为考试前提示音
                    skipWaitTime = true

                val item = AudioItem()
                item.type = 0
                item.name = mergeAudioName
                item.kindIndex = kindIndex
                item.quesIndex = quesIndex
                item.childIndex = childIndex
                item.duration = mergeLength.toInt()
                item.itemType = itemType
                // The end-of-question flag is copied only onto that final audio segment, never
                // onto earlier segments or waits.
                item.isLastAudioOfQuesInPaper = if (mergeAudioName == audioName) isLastAudioOfQuesInPaper else false

                audioItemList.add(item)

                // Clearing here keeps a type-2 prompt from an earlier child from being reverted by
                // a later child's prompt.
                if (quesChildIndex != lastChildIndex) {
                    tipSoundIndex = -1
                }
                mergeKindIndex = item.kindIndex
                mergeQuesIndex = item.quesIndex
                mergeChildIndex = item.childIndex
                mergeItemType = itemType
                lastChildIndex = quesChildIndex
            }
        }

        return paperInfo
    }

    private fun handleAudioName(audioName: String): String {
        if (null == audioName)
            return audioName
        // Trims, turns runs of backslashes into "/", collapses repeated slashes and drops one
        // leading slash. For example, " \\a\\\\b//c.mp3" becomes "a/b/c.mp3".
        var name = audioName.trim()
        name = name.replace("\\\\+".toRegex(), "/")
        name = name.replace("/+".toRegex(), "/")
        if (name.startsWith("/"))
            name = name.substring(1)
        return name
    }

    //重新设置单元卷音频的下载路径
    fun resetPaperAudio(paperInfo: PaperInfoX, srcUrl: String, cacheDir: File) {
        // Nothing is done when formatPaperInfo produced no audio items.
        val audioItems = paperInfo.audioItems
        if (audioItems == null || audioItems.isEmpty())
            return
        val totalCount = audioItems.size
        if (paperInfo.isImportPaper) {
            // For import papers the last item is always the sound itself, because the optional
            // start prompt is added before it.
            val item = audioItems[totalCount - 1]
            val name = item.name
            val cacheFilePath = getCacheFile(cacheDir, name)
            item.name = cacheFilePath ?: srcUrl + name
            return
        }

        val quesSoundList = ArrayList<AudioItem>()
        var audioItem: AudioItem
        // Walks questions in paper order and assumes audio items are grouped in that same order.
        // Kind and question positions here match the zero-based indices stored on each item.
        val typeList: List<Type> = paperInfo.kindList!!
        var audioIndex = 0
        var i: Int
        for ((kindIndex, type) in typeList.withIndex()) {
            for ((quesIndex, ques) in type.quesList!!.withIndex()) {
                if (null == ques.audioList || ques.audioList!!.isEmpty())
                    continue

                // Collects the consecutive run of items for this question, starting where the
                // previous run ended. If the first item belongs to another question, nothing is
                // collected and the cursor stays put.
                i = audioIndex
                while (i < totalCount) {
                    audioItem = audioItems[i]
                    if (audioItem.kindIndex == kindIndex && audioItem.quesIndex == quesIndex) {
                        quesSoundList.add(audioItem)
                    } else {
                        break
                    }
                    i++
                }
                // The cursor advances past the whole run, including items that are later skipped
                // or cut off.
                audioIndex += quesSoundList.size

                val quesAudioList = ArrayList<QuesAudio>()
                var isQuesAudio = false
                for (item in quesSoundList) {
                    // Items with itemType 0 are never copied into the question's audio list.
                    if (item.itemType == 0)//答案音频
                        continue
                    val soundItem = QuesAudio()
                    soundItem.type = item.type
                    if (soundItem.type == 0) {
                        val name = item.name
                        // A cached file is used when it exists and is non-empty; otherwise the
                        // path is srcUrl followed by the name.
                        var filePath: String? = getCacheFile(cacheDir, name)
                        filePath = filePath ?: srcUrl + name
                        soundItem.path = filePath
                        isQuesAudio = true
                    } else {
                        // Wait segments before the first playable audio are dropped, so each list
                        // opens with an audio path.
                        if (!isQuesAudio) //保证每个题目从题目音频开始，不能只有准备时间
                            continue
                        soundItem.duration = item.duration
                    }
                    quesAudioList.add(soundItem)
                    // Items after the one flagged as the question's last audio are not copied.
                    if (item.isLastAudioOfQuesInPaper)//一个题目音频结束
                        break
                } // end of for audioList
                // A question keeps its original audio list when nothing could be built.
                if (!quesAudioList.isEmpty())
                    ques.audioList = quesAudioList

                // The run buffer is shared across questions and must be emptied before the next
                // collection.
                quesSoundList.clear()
            } // end of for quesList
        } // end of for typeList
    }


    @JvmStatic
    private fun getCacheFile(cacheDir: File, fileName: String?): String? {
        // Returns null when the cache directory is missing or not a directory, or when the file is
        // absent or empty; otherwise it returns the file's absolute path.
        if (!cacheDir.exists() || !cacheDir.isDirectory)
            return null
        val cacheFile = File(cacheDir, fileName)
        return if (cacheFile.exists() && cacheFile.length() > 0) cacheFile.absolutePath else null
    }

}
