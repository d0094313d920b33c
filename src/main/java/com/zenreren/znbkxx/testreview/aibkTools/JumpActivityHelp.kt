/*
 * Turns question data from several models into the arguments of launch calls for the
 * similar-question, analysis, answer-sheet and knowledge-list screens. Knowledge-point lists are
 * flattened either into one "|"-joined string or into three parallel ArrayLists of code, name and
 * unique code. The analysis and answer-sheet screens do not get the detail object through launch.
 * It is stored in the shared field sameQuesDetail just before launching, so those screens must
 * read it from there. The many !! calls mean a missing field throws NullPointerException before
 * any screen starts.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.znbkk.base.networkRequest.entity.NewSameQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkxx.testreview.quesSame.AibkNewSameActivity
import com.zenreren.znbkxx.testreview.quesSame.AibkSameAnalysisActivity
import com.zenreren.znbkxx.testreview.quesSame.AibkSameQuesAnswerSheetActivity
import com.zenreren.znbkxx.testreview.quesWrongTutor.AibkKnowledgeListActivity

object JumpActivityHelp {

    /**
     *跳相似题页面
     */
    fun jumpToRecommendActivity(activity: AppCompatActivity, wrongQuesDetail: Ques) {
        // quesID is only unwrapped with !! at the launch call, so a null ID fails there, after
        // both code strings have been built.
        val quesID = wrongQuesDetail.quesID
        // 知识点唯一标识以 | 拼接
        val importKnowledgeUniqueCodeStrArray: String = wrongQuesDetail.importKlgList!!.let {
            var importKnowledgeUniqueCodeStr = ""
            for (i in it.indices) {
                val uniqueCode = wrongQuesDetail.importKlgList!![i].uniqueCode
                if (importKnowledgeUniqueCodeStr.isNullOrEmpty()) {
                    importKnowledgeUniqueCodeStr = uniqueCode ?: ""
                } else {
                    importKnowledgeUniqueCodeStr = "$importKnowledgeUniqueCodeStr|${uniqueCode ?: ""}"
                }
            }
            importKnowledgeUniqueCodeStr
        }
        // Uses the same joining rule for the main knowledge points. An empty list yields "".
        val mainKnowledgeUniqueCodeStrArray: String = wrongQuesDetail.mainKlgList!!.let {
            var mainKnowledgeUniqueCodeStr = ""
            for (i in it.indices) {
                val uniqueCode = wrongQuesDetail.mainKlgList!![i].uniqueCode
                if (mainKnowledgeUniqueCodeStr.isNullOrEmpty()) {
                    mainKnowledgeUniqueCodeStr = uniqueCode ?: ""
                } else {
                    mainKnowledgeUniqueCodeStr = "$mainKnowledgeUniqueCodeStr|${uniqueCode ?: ""}"
                }
            }
            mainKnowledgeUniqueCodeStr
        }
        val typeNo = wrongQuesDetail.typeNo
        // A null genreID falls back to "0", which becomes 0. A non-numeric string makes toInt
        // throw NumberFormatException.
        val genreId: Int = (wrongQuesDetail.genreID ?: "0").let {
            return@let (it.toInt())
        }
        // A null specialFeatureCodes becomes an empty string.
        val specialFeatureCodeStr: String = wrongQuesDetail.specialFeatureCodes?.let {
            return@let it
        } ?: ""

        // typeNo must be non-null here as well. quesChildNum is passed through unchanged.
        AibkNewSameActivity.launch(
            activity,
            quesID!!,
            importKnowledgeUniqueCodeStrArray,
            mainKnowledgeUniqueCodeStrArray,
            typeNo!!,
            genreId,
            specialFeatureCodeStr,
            wrongQuesDetail.quesChildNum
        )
    }

    /**
     * This is a process-wide handoff slot written by the two jump methods below. It holds only the
     * most recent detail, and nothing in this object clears it.
     */
    var sameQuesDetail: NewSameQuesDetail? = null

    /**
     *跳相似题解析页面
     */
    fun jumpToRecommendAnalysisActivity(
        activity: AppCompatActivity,
        sameQuesDetailX: NewSameQuesDetail,
        sortIndex: String,
        from: String
    ) {
        // The field is assigned before launch so the value is in place when the started screen
        // looks for it.
        sameQuesDetail = sameQuesDetailX
        AibkSameAnalysisActivity.launch(activity, sortIndex, from)
    }

    /**
     *跳相似题答题卡页面
     */
    fun jumpToRecommendAnswerSheetActivity(
        activity: AppCompatActivity,
        sameQuesDetailY: NewSameQuesDetail,
        from: String, isConsolidated: Int, actID: String
    ) {
        // The detail is stored the same way as for the analysis screen. isConsolidated and actID
        // are forwarded unchanged.
        sameQuesDetail = sameQuesDetailY
        AibkSameQuesAnswerSheetActivity.launch(activity, from, isConsolidated, actID)
    }

    /**
     *试卷分析 知识点跳页
     */
    fun paperAnalysisJumpToKnowledgePointActivity(
        activity: AppCompatActivity,
        paperAnalysisInfor: CognitiveBean,
        indexA: Int,
        indexB: Int
    ) {
        // The three lists are meant to line up by index, but the code list skips empty codes. For
        // example, codes ["K1", "", "K3"] give two codes but three names and three unique codes.
        val importKnowledgeNameList = arrayListOf<String>()
        val importKnowledgeCodeList = arrayListOf<String>()
        val importKnowledgeUniqueCodeList = arrayListOf<String>()
        // indexA selects the type and indexB the question inside it. An index out of range throws
        // IndexOutOfBoundsException, and a null name or uniqueCode throws NullPointerException.
        for (i in paperAnalysisInfor.typeList!![indexA].quesList!![indexB].importKlgList!!.indices) {
            //知识点Code
            if (!paperAnalysisInfor.typeList!![indexA].quesList!![indexB].importKlgList!![i].code.isNullOrEmpty()) {
                importKnowledgeCodeList.add(
                    paperAnalysisInfor.typeList!![indexA].quesList!![indexB].importKlgList!![i].code!!
                )
            }
            //知识点名称
            importKnowledgeNameList.add(
                paperAnalysisInfor.typeList!![indexA].quesList!![indexB].importKlgList!![i].name!!
            )
            //知识点唯一标识
            importKnowledgeUniqueCodeList.add(
                paperAnalysisInfor.typeList!![indexA].quesList!![indexB].importKlgList!![i].uniqueCode!!
            )
        }
        // The last argument is the literal "p10", while the wrong-question path below passes
        // "640".
        AibkKnowledgeListActivity.launch(
            activity,
            importKnowledgeCodeList,
            importKnowledgeNameList,
            importKnowledgeUniqueCodeList,
            "p10"
        )
    }

    /**
     * 错题辅导 知识点跳页
     */
    fun wrongQuesJumpToKnowledgePointActivity(activity: AppCompatActivity, wrongQuesDetail: WrongQuesDetail) {
        // There is no emptiness filter here, so all three lists get exactly one entry per
        // knowledge point and keep equal length.
        val importKnowledgeNameList = arrayListOf<String>()
        val importKnowledgeCodeList = arrayListOf<String>()
        val importKnowledgeUniqueCodeList = arrayListOf<String>()
        for (i in wrongQuesDetail.quesFromTK.importKlgList.indices) {
            //知识点Code
            importKnowledgeCodeList.add(wrongQuesDetail.quesFromTK.importKlgList[i].code)
            //知识点名称
            importKnowledgeNameList.add(wrongQuesDetail.quesFromTK.importKlgList[i].name)
            //知识点唯一标识
            importKnowledgeUniqueCodeList.add(wrongQuesDetail.quesFromTK.importKlgList[i].uniqueCode)
        }
        AibkKnowledgeListActivity.launch(
            activity,
            importKnowledgeCodeList,
            importKnowledgeNameList,
            importKnowledgeUniqueCodeList, "640"
        )
    }

}
