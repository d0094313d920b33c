/*
 * Models a list of same-type questions as Gson parses it. SameQuesDetail is itself an ArrayList,
 * so a JSON array maps straight onto it, and each element wraps its question in a TkModel object.
 * SameTkModel carries the question's body, knowledge lists, model answers, audio and child items,
 * and only duration is a var that can be updated after parsing.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo

/**
 * 同类题列表：每项是一道题库题目
 */
class SameQuesDetail : ArrayList<SameQues>()

/**
 * One array element; the question sits one level down under the TkModel key, so code reaches it
 * through tkModel.
 */
data class SameQues(
    @SerializedName("TkModel") val tkModel: SameTkModel
)

/**
 * 题库中的一道同类题
 */
data class SameTkModel(
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("Duration") var duration: Int,
    @SerializedName("TypeNo") val typeNo: String,
    @SerializedName("GenreID") val genreID: Int,
    @SerializedName("GenreType") val genreType: String,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("EvalType") val evalType: Int,
    @SerializedName("LevelType") val levelType: Int,
    @SerializedName("ImportKlgList") val importKlgList: List<ImportKlgW>,
    @SerializedName("MainKlgList") val mainKlgList: List<MainKlgW>,
    @SerializedName("ModelAnswerAreaList") val modelAnswerAreaList: List<ModelAnswerArea>,
    @SerializedName("ModelAnswerInfoList") val modelAnswerInfoList: List<ModelAnswerInfo>,
    @SerializedName("ModelTextInfoList") val modelTextInfoList: List<TextInfo>,
    @SerializedName("QuesBody") val quesBody: String,
    @SerializedName("QuesBrief") val quesBrief: String,
    @SerializedName("AudioArticle") val audioArticle: String,
    @SerializedName("AudioList") val audioList: List<SameAudio>,
    // 正确率，-1 表示没有作答
    @SerializedName("CorrectRate") val correctRate: Double,
    @SerializedName("ChildList") val childList: List<ChildSame>
)
