/*
 * Describes one training bag as received in JSON: its number, status, stage, difficulty, scores,
 * timing, word list and exercise list, plus per-user progress and review fields. The annotated
 * keys map server names onto these properties, and trainSystem also accepts the key TrainBagType.
 * Derived getters turn the raw status, score and flag integers into booleans for completion, pass,
 * review and subjective checks.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

data class SubSystemData(
    var ExamTypeCode: String = "",//完型、阅读、听力等题型系统专属:题型，例如:完形填空 FIL_BLANK
    var userId: String = "",
    @SerializedName("BagNum")
    val codeId: String,//编号
    @SerializedName("BagStatus")
    var trainStatus: Int,//训练完成状态
    var trainBagIndex: Int,
    @SerializedName(value = "TrainSystem", alternate = ["TrainBagType"])
    var trainSystem: String, //发音130专属字段,主要用来判断Index   "学习系统"、"听说系统"、"听力系统"、"朗读系统"
    @SerializedName("TrainBagStage")
    val trainBagStage: String, //训练Index   "1"
    @SerializedName("BagNameNumber")
    val subSystemType: String,//训练类型类型
    @SerializedName("ChTBInt")
    val subSystemHelperStr: String?,//训练内容description
    @SerializedName("AVGHVAL")
    val difficulty: Float,//难度
    @SerializedName("HighestPoints")
    val highestScore: Float,//最高得分
    @SerializedName("TimeSpance")
    val recommendTimeInSec: Int,//推荐训练时间
    @SerializedName("BagNumber")
    var bagNumber: Int = 0,//打包序号
    @SerializedName("BagTotalNum")
    val bagTotalNum: Int = 0,//总数
    @SerializedName("LTBLists")
    val wordBags: WordBags,//词汇列表
    @SerializedName("TrainBagList")
    var commonTrainBags: List<CommonTrainBag>,//普通训练习题
    val SubjectID: String//完型、阅读、听力等题型系统专属:题型，例如:10004
) {

    var CONTEXT: String = "CONTEXT03"

    @SerializedName("baseUrl")
    var baseUrl: String = ""

    /**
     * Both status 1 and status -1 count as finished, so a bag with status -1 is complete but is
     * only passed if its score reaches 60.
     */
    val isTrainComplete
        get() = trainStatus == 1 || trainStatus == -1

    @SerializedName("TrainStage")
    var userTrainStage: String = ""//用户当前阶段   "A1"，用于计算

    @SerializedName("TrainTime")
    var trainUsedTimeInSec: Int = 0//训练所用的时间

    @SerializedName("EndDate")
    var endDate: String = ""

    @SerializedName("LastProgress")// like 20
    var lastProgress: Int = 0//上次训练到的题目（题号从1开始）

    @SerializedName("SubjQuesFlag")//(判断题之类的)
    var quesFlag: Int? = null//（1表示主观题）

    @SerializedName("EvalScore")
    var bagScore: Float = 0f//得分

    var reviewFlag: Int = 0//是否已审阅

    @SerializedName("TotalScore")
    var bagTotalScore: Float = 0f//总分，作用：用于显示答对率

    @SerializedName("CorrectNum")
    var correctNum: Float = 0f//单词对的个数

    @SerializedName("ErrorNum")
    var errorNum: Int = 0//错误数

    /**
     * This is backed by reviewFlag: the setter writes 1 or 0, and any other stored value reads as
     * not reviewed.
     */
    var isReviewed: Boolean
        get() = reviewFlag == 1
        set(value) {
            reviewFlag = if (value) 1 else 0
        }

    /**
     * A score of 59.5 with status 0 fails, while status 1 passes whatever the score.
     */
    val isPass
        get() = bagScore >= 60.0f || trainStatus == 1

    /**
     * A null quesFlag, or any value other than 1, reads as not subjective.
     */
    val isSubjective
        get() = quesFlag == 1

    var Index: Int = 1

    var MLastProgress: String = "0"

    /**
     * The default is read from ProEngInfoManager when the object is created.
     */
    var ETCode: String = ProEngInfoManager.uerInfo.studyLevel//用户当前未升级阶段  例如:”A1“

    var RecomTrainTime: Int = 0

}
