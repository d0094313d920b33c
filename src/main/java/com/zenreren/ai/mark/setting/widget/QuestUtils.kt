/*
 * Builds a display-ready Paper from PaperData by walking the xml paper's kind list in step with
 * the question list parsed from mobilePaper, pairing them by position and checking each id.
 * formatPaper makes one Type per selected kind and copies leader, passage and subtitle texts onto
 * each Ques. It also numbers every item of the whole paper with a running itemIndex starting at 1,
 * including items of kinds that are filtered out. getShowIndexMap and getInitIndexArray read those
 * itemIndex values back, so they give meaningful results only for a Paper already passed through
 * formatPaper.
 */
package com.zenreren.ai.mark.setting.widget

import android.text.TextUtils
import android.util.SparseArray
import com.zenreren.ai.mark.setting.bean.Paper
import com.zenreren.ai.mark.setting.bean.PaperData
import com.zenreren.ai.test.base.R
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.JsonUtil
import com.zenreren.ai.test.base.lib.KotlinJavaUtil
import com.zenreren.ai.test.base.lib.NumberUtil
import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type

object QuestUtils {

    /**
     * Returns null when mobilePaper fails to parse, holds no questions, runs out of questions
     * before the kinds do, or has a question whose id differs from the resGuid at the same
     * position. kindIndexList selects kinds by their index, and null keeps all. Kinds that are not
     * selected still consume questions and item numbers, so itemIndex values stay the same
     * whatever subset is chosen.
     */
    @JvmStatic
    fun formatPaper(paperData: PaperData, kindIndexList: IntArray?): Paper? {
        val kfData = JsonUtil.parseJson(paperData.mobilePaper, PaperData.KfData::class.java) ?: return null
        val quesList = kfData.data
        if (quesList.isNullOrEmpty()) return null

        val xmlPaper = paperData.xmlPaper

        // Level-test layout needs the customization flag, type code T_A and an examId from the
        // listed set. It sets paperType to 1 in the result and switches how direction texts are
        // read below.
        val isLevelTest = xmlPaper.isLevelTestCustomization
                && xmlPaper.typeCode.orEmpty() == "T_A"
                && xmlPaper.examId.orEmpty() in arrayOf("D", "E", "F", "G", "H", "I", "T")
        val paperType = if (isLevelTest) 1 else 0
        val versionCode = xmlPaper.versionCode.orEmpty()
        val isH = versionCode == "H"
        val isE = versionCode == "E"
        val isT = xmlPaper.typeCode.orEmpty() == "T_K"

        val types = ArrayList<Type>()
        // quesIndex is a cursor into quesList shared by all kinds; it starts at -1, so the first
        // increment makes it 0. allFormalIndex counts items over the whole paper, so the first
        // item gets 1.
        var quesIndex = -1
        var allFormalIndex = 0

        val kindList: List<PaperData.Kind> = xmlPaper.kindList
        val quesIdCount = quesList.size

        for (kindData in kindList) {
            val isValidKind = kindIndexList == null || kindIndexList.contains(kindData.index)
            val directionBean = kindData.directions

            // qType and kindQuesList stay null for kinds that are not selected; later code guards
            // on them or on isValidKind.
            var qType: Type? = null
            var kindQuesList: ArrayList<Ques>? = null
            if (isValidKind) {
                qType = Type()
                types.add(qType)
                qType.genreName = kindData.genreName
                qType.otherName = kindData.getqTypeOtherName()
                qType.typeIndex = kindData.index
                qType.typeName = kindData.getqTypeName()
                qType.totalScore = kindData.score

                if (isLevelTest) {
                    if (directionBean != null) {
                        // For version E the section text is not set on the Type; it is split per
                        // question further down, and partDirection replaces direction as the type
                        // leader.
                        if (isE) {
                            qType.partMsg = directionBean.part
                            qType.typeLeader = directionBean.partDirection
                            qType.exampleMsg = directionBean.example
                        } else {
                            qType.partMsg = directionBean.part
                            qType.sectionMsg = directionBean.section
                            qType.typeLeader = directionBean.direction
                        }
                    }
                } else {
                    qType.typeLeader = kindData.directionTxt
                }

                kindQuesList = ArrayList()
                qType.quesList = kindQuesList
            }

            // Empty strings count as 0, and toInt throws on non-numeric text. replyLength takes
            // priority and checkTime is used only when replyLength yields 0, e.g. replyLength ""
            // with checkTime "30" gives 30.
            val playTimes = if (kindData.playTimes.isNullOrEmpty()) 0 else kindData.playTimes.toInt()
            var replyTime = if (kindData.replyLength.isNullOrEmpty()) 0 else kindData.replyLength.toInt()
            if (replyTime == 0) {
                replyTime = if (kindData.checkTime.isNullOrEmpty()) 0 else kindData.checkTime.toInt()
            }

            var quesLIndex = 0
            for (quesId in kindData.quesList) {
                quesIndex++
                if (quesIndex >= quesIdCount) return null
                val ques = quesList[quesIndex]
                if (!TextUtils.equals(ques.quesID, quesId.resGuid)) return null // 试卷xml与mobilePaper不一致
                var startIndex = ""
                var endIndex = ""
                var ii = -1
                var itemSize = 0
                val childList = ques.childList!!
                for (child in childList) {
                    ii++
                    itemSize += if ("1" == child.sortIndexType) child.itemList!!.size else 1
                    val itemList = child.itemList!!
                    var ic = -1
                    val itemListSize = itemList.size
                    for (item in itemList) {
                        ic++
                        allFormalIndex++
                        item.itemIndex = allFormalIndex
                        // startIndex takes the sortIndex of the first item of the first child, and
                        // endIndex takes that of the last item of the last child. Both feed the
                        // nums1/nums2 substitution, and an empty child list leaves both empty.
                        if (ii == 0 && ic == 0) startIndex = item.sortIndex ?: ""
                        if (ii == childList.size - 1 && ic == itemListSize - 1) endIndex = item.sortIndex ?: ""
                    }
                }

                // The numbering above runs before this skip so that kinds that are not selected
                // still advance allFormalIndex.
                if (!isValidKind) continue

                kindQuesList?.add(ques)
                val quesLead = quesId.quesLead ?: ""
                val quesCount = kindData.quesList.size

                // 按题拆分节信息与题目说明
                if (isLevelTest && directionBean != null && isE) {
                    // Section and direction strings are split by KotlinJavaUtil on the pipe
                    // pattern and indexed by the question's position within its kind. A position
                    // past the end of the split leaves the field unset.
                    val section = directionBean.section
                    if (!TextUtils.isEmpty(section)) {
                        val sectionArr = KotlinJavaUtil.split("\\|", section)
                        if (quesLIndex < sectionArr.size) {
                            ques.quesSectionMsg = sectionArr[quesLIndex]
                        }
                    }
                    val quesLeader = directionBean.direction
                    if (!TextUtils.isEmpty(quesLeader)) {
                        val leaderArr = KotlinJavaUtil.split("\\|", quesLeader)
                        if (quesLIndex < leaderArr.size) {
                            ques.quesLeader = leaderArr[quesLIndex]
                            // A non-empty quesLead is put before the per-question leader,
                            // separated by one space.
                            if (!TextUtils.isEmpty(quesLead)) ques.quesLeader = "$quesLead ${ques.quesLeader}"
                        }
                    }
                }

                // 数字纠错
                if ((ques.modelTextInfoList?.size ?: 0) > 0 && !isT && qType != null) {
                    // This overwrites the leader of the whole Type as soon as any of its questions
                    // has modelTextInfo entries, except when the type code is T_K.
                    qType.typeLeader = Constant.sContext.resources.getString(R.string.digital_correct_type_leader)
                }

                // 处理题干
                if (isLevelTest) {
                    if (directionBean != null && !directionBean.passageList.isNullOrEmpty() && quesLIndex < directionBean.passageList.size) {
                        ques.quesIndexText = directionBean.passageList[quesLIndex]
                    }
                } else {
                    // Outside level tests the single passage template is turned into per-question
                    // text by position; the next step blanks it when the kind has only one
                    // question.
                    ques.quesIndexText = handlePassageList(kindData.passageList, quesLIndex)
                }

                // 大题下只有一道题时不显示题干序号文本
                if (!isLevelTest && quesCount < 2) ques.quesIndexText = ""

                // hasAudio decides whether the subtitle goes to audioSubLeader or quesSubLeader.
                val hasAudio = (ques.audioList?.size ?: 0) > 0

                // 处理题干小标题
                if (isLevelTest) {
                    if (directionBean != null && !directionBean.smallDirectionList.isNullOrEmpty() && quesLIndex < directionBean.smallDirectionList.size) {
                        if (hasAudio) {
                            ques.audioSubLeader = directionBean.smallDirectionList[quesLIndex]
                        } else {
                            ques.quesSubLeader = directionBean.smallDirectionList[quesLIndex]
                        }
                    }
                } else {
                    if (!kindData.smallDirectionTxt.isNullOrEmpty() && !isT) {
                        // Only the last entry of smallDirectionTxt is used as the template.
                        val smallDirectionTxt = kindData.smallDirectionTxt.last()
                        val qTypeCode = kindData.getqTypeCode()
                        val title = handleSmallDirectionTxt(
                            smallDirectionTxt = smallDirectionTxt, qTypeCode = qTypeCode,
                            quesNum = quesCount, quesIndex = quesLIndex, quesChildNum = itemSize,
                            startQuesChildIndex = startIndex, endQuesChildIndex = endIndex
                        )
                        if (hasAudio) {
                            ques.audioSubLeader = title
                        } else {
                            ques.quesSubLeader = title
                        }
                    }
                }

                // H版本带音频且大题下只有一道题时清空音频小标题
                if (!isLevelTest && isH && hasAudio && quesCount < 2) {
                    ques.audioSubLeader = ""
                }

                // 播放次数/作答时间
                ques.audioPlayTimes = playTimes
                ques.quesAnswerTime = replyTime

                // 口语回答方式
                ques.specialAnswerMethod = if ("true" == quesId.isSpokenAnswerMode) 1 else 0

                // quesLIndex is the position within the current kind and indexes all the
                // per-question lists above. It advances only for selected kinds, because other
                // kinds continue before reaching here.
                quesLIndex++
            }
        }

        // types holds only the selected kinds, in kindList order.
        return Paper().also {
            it.paperType = paperType
            it.versionId = versionCode
            it.examId = xmlPaper.examId.orEmpty()
            it.paperData = types
            it.testType = xmlPaper.typeCode.orEmpty()
        }
    }

    /** 处理题干列表
     * @param passageList 原始的题干
     * @param quesIndex 当前题目在所属大题中的索引
     * @return 处理后的题干
     */
    private fun handlePassageList(passageList: String, quesIndex: Int): String {
        // Only the first token type found is substituted, checked in the order nums3, nums4,
        // sequence. For quesIndex 2, nums4 becomes "3" and sequence becomes "C" wrapped in a
        // centered span, while nums3 is formatted by NumberUtil.formatEnglishNumeric. Blank input
        // yields an empty string.
        var passageText = ""
        if (isEmpty(passageList)) return passageText
        if (passageList.contains("nums3")) {
            val currentNum = NumberUtil.formatEnglishNumeric(quesIndex + 1)
            passageText = passageList.replace("nums3", currentNum)
        } else if (passageList.contains("nums4")) {
            val currentNum = (quesIndex + 1).toString()
            passageText = passageList.replace("nums4", currentNum)
        } else if (passageList.contains("sequence")) {
            val currentNum = ('A'.code + quesIndex).toChar().toString()
            passageText =
                "<span style=\"text-align:center\">" + passageList.replace("sequence", currentNum) + "</span>"
        } else {
            passageText = passageList
        }
        return passageText
    }

    /** 处理中间小标题
     * @param smallDirectionTxt 原始的中间小标题
     * @param qTypeCode 题目类型code
     * @param quesNum 当前大题下有多少题
     * @param quesIndex 当前题目在所属大题中的索引
     * @param quesChildNum 当前题目下子题数量总和
     * @param startQuesChildIndex 第一个子题的序号
     * @param endQuesChildIndex 最后一个子题的序号
     * @return 处理后的中间小标题
     */
    private fun handleSmallDirectionTxt(
        smallDirectionTxt: String,//原始的subLeader
        qTypeCode: String,//题目类型
        quesNum: Int,// 有多少小题
        quesIndex: Int,// 当前小题索引
        quesChildNum: Int,// 当前小题下所有子题数量总和
        startQuesChildIndex: String,// 第一个子题索引
        endQuesChildIndex: String// 最后一个子题索引
    ): String {
        if (isEmpty(smallDirectionTxt)) return ""
        var subLeaderText = ""
        // For type code E the template may hold several lines separated by pipes; empty pieces are
        // dropped before the pieces are counted.
        if (qTypeCode == "E") {
            val onlyNums1 = "nums1"
            val onlyNums2 = "nums2"
            if (smallDirectionTxt.contains("|")) {
                val split = smallDirectionTxt.split("\\|".toRegex()).filter { it.isNotEmpty() }
                // With one sub-question and exactly two non-empty lines, the second line is used
                // with nums1 replaced by startQuesChildIndex; any other line count returns the raw
                // template, pipes included. With several sub-questions the first line is used with
                // nums1 and nums2 replaced, e.g. "Questions nums1-nums2|Question nums1" with start
                // 5 and end 7 gives "Questions 5-7".
                subLeaderText = if (quesChildNum == 1) { // 当前小题下有一道子题的时候
                    if (split.size == 2) { // 当前小标题有两行时
                        split[1].replace(onlyNums1, startQuesChildIndex)
                    } else {
                        smallDirectionTxt
                    }
                } else { // 当前小题下有几道子题的时候, 第一行
                    if (split.isNotEmpty()) split[0].replace(onlyNums1, startQuesChildIndex)
                        .replace(onlyNums2, endQuesChildIndex) else smallDirectionTxt
                }
            } else {
                subLeaderText = smallDirectionTxt.replace(onlyNums1, startQuesChildIndex)
                    .replace(onlyNums2, endQuesChildIndex)
            }
            val onlyNkiom = "nkiom"
            // The nkiom token becomes the question's 1-based position formatted by NumberUtil,
            // applied after the nums substitution.
            if (subLeaderText.contains(onlyNkiom)) {
                val currentNum = NumberUtil.formatEnglishNumeric(quesIndex + 1)
                subLeaderText = subLeaderText.replace(onlyNkiom, currentNum)
            }
        } else if (qTypeCode == "D") {
            val onlyNums3 = "nums3"
            // For type code D the subtitle is empty when the kind holds only one question.
            subLeaderText = if (quesNum > 1) {
                val currentNum = NumberUtil.formatEnglishNumeric(quesIndex + 1)
                smallDirectionTxt.replace(onlyNums3, currentNum)
            } else {
                ""
            }
        } else {
            subLeaderText = smallDirectionTxt
        }
        return subLeaderText
    }

    private fun isEmpty(str: String?): Boolean {
        // Trims characters up to and including the space character, so whitespace-only strings
        // count as empty.
        return str == null || str.trim { it <= ' ' }.isEmpty()
    }

    /**
     * [SparseArray]
     * key:按次序连续的子题索引；
     * value:题目展示的序号
     */
    @JvmStatic
    fun getShowIndexMap(paper: Paper?): SparseArray<String>? {
        // Keys are the itemIndex values set by formatPaper and values are each item's sortIndex. A
        // Paper with null paperData gives an empty map, while a null quesList, childList or
        // itemList throws.
        if (paper == null) return null
        val map = SparseArray<String>()
        val typeList: List<Type>? = paper.paperData
        if (null != typeList) {
            for (type in typeList) {
                val quesList: List<Ques> = type.quesList!!
                for (ques in quesList) {
                    val childList: List<Child> = ques.childList!!
                    for (child in childList) {
                        val itemList: List<Item> = child.itemList!!
                        for (item in itemList) {
                            map.put(item.itemIndex, item.sortIndex) // 这里就把连续题目Index和试卷显示的序号关联起来了
                        }
                    }
                }
            }
        }
        return map
    }

    /** int数组的元素为[ques,child,item]，ques为所属大题中的索引，未找到时返回[0,0,0] */
    @JvmStatic
    fun getInitIndexArray(paper: Paper?, initPointIndex: Int): IntArray {
        // Searches in paper order for the item whose itemIndex equals initPointIndex. The ques
        // position restarts at 0 for every Type, so the result does not include the Type's
        // position, and [0,0,0] is returned both on a match at the very first item and when
        // nothing matches.
        if (paper == null || initPointIndex < 0) return intArrayOf(0, 0, 0)
        val typeList = paper.paperData ?: return intArrayOf(0, 0, 0)
        for (type in typeList) {
            var quesIndex = 0
            for (ques in type.quesList!!) {
                var childIndex = 0
                for (child in ques.childList!!) {
                    var itemIndex = 0
                    for (item in child.itemList!!) {
                        if (item.itemIndex == initPointIndex) {
                            return intArrayOf(quesIndex, childIndex, itemIndex)
                        }
                        itemIndex++
                    }
                    childIndex++
                }
                quesIndex++
            }
        }
        return intArrayOf(0, 0, 0)
    }
}
