/*
 * Holds the detail of one question as Gson maps it from JSON whose keys are in PascalCase, with
 * each Kotlin property bound to its key by @SerializedName. Nested lists carry child questions,
 * audio, knowledge points and model answer areas, answers and texts, so one parse fills the whole
 * tree. Gson fills fields by reflection and does not call the constructor. A key absent from the
 * JSON therefore leaves its field null, or zero or false for primitives, even though every
 * property here is declared non-null.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.AnswerArea
import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.AnswerInfo
import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo

data class QuesDetailFav(
    /**
     * 音频文章
     */
    @SerializedName("AudioArticle") val audioArticle:String,
    @SerializedName("AudioList") val audioList:List<Audio>,

    /**
     * 指导
     */
    @SerializedName("QuesGuidance") val quesGuidance:String,
    /**
     * 子试题
     */
    @SerializedName("ChildList") val childList:List<ChildFav>,

    /**
     * 音频播放速度
     */
    @SerializedName("AudioSpeed") val audioSpeed: Double,

    /**
     * 维度得分
     */
    @SerializedName("DVAL") val dval: String,

    /**
     * 域分
     */
    @SerializedName("EXVAL") val exval: String,

    /**
     * 评阅方式
     */
    @SerializedName("EvalType") val evalType: Int,

    /**
     * 试题类型(写作)
     */
    @SerializedName("GenreID") val genreID: Int,

    @SerializedName("GenreName") val genreName: String,


    @SerializedName("GenreType") val genreType: String,

    @SerializedName("HVAL") val hval: String,

    /**
     * 是否是缩进文章
     */
    @SerializedName("IsIndentArticle") @get:JvmName("getIsIndentArticle") val isIndentArticle:Boolean,
    @SerializedName("ImportKlgList") val importKlgList: List<ImportKlgFav>,
    /**
     * 是否语音答题(写作)
     */
    @SerializedName("IsOral") @get:JvmName("getIsOral") val isOral: Boolean,
    /**
     * 知识点
     */
    @SerializedName("MainKlgList") val mainKlgList: List<MainKlgFav>,
    /**
     * 模板试题
     */
    @SerializedName("ModelAnswerAreaList") val modelAnswerAreaList: List<AnswerArea>,
    /**
     * 模板答案
     */
    @SerializedName("ModelAnswerInfoList") val modelAnswerInfoList: List<AnswerInfo>,

    @SerializedName("ModelTextInfoList") val modelTextInfoList: List<TextInfo>,
    /**
     * 音频试题
     */
    @SerializedName("QuesAudio") val quesAudio: QuesAudioFav,
    @SerializedName("QuesBody") val quesBody: String,

    /**
     * 试题简介
     */
    @SerializedName("QuesBrief") val quesBrief: String,

    /**
     * 组合试题的子试题数量
     */
    @SerializedName("QuesChildNum") val quesChildNum: Int,
    /**
     * 试题ID
     */
    @SerializedName("QuesID") val quesID: String,
    /**
     * 导引
     */
    @SerializedName("QuesLeaderContent") val quesLeaderContent: String,

    /**
     * 排序
     */
    @SerializedName("SortNum") val sortNum: Int,
    /**
     * 特征
     */
    @SerializedName("SpecialFeatureCodes") val specialFeatureCodes: String,
    /**
     * 话题
     */
    @SerializedName("Theme") val theme: String,

    @SerializedName("TotalItemCount") val totalItemCount: Int,

    /**
     * 试题类型名称
     */
    @SerializedName("TypeName") val typeName: String,
    /**
     * 试题类型编号
     */
    @SerializedName("TypeNo") val typeNo: String,

    @SerializedName("Resource") val resource:String
)
