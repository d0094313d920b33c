package com.zenreren.znbkk.base.networkRequest.entity

import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.AnswerArea
import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.AnswerInfo
import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo

/**
 * Holds one question's details, its child questions, audio, knowledge points and model answers.
 * Every property is read-only and non-null. As a data class, equals, hashCode and copy use all
 * properties, so lists are compared through each element's own equals. DVAL, EXVAL and HVAL are
 * strings and must be converted before any arithmetic.
 */
data class QuesDetailFav(
    /**
     * 音频文章
     */
    val AudioArticle:String,
    val AudioList:List<Audio>,

    /**
     * 指导
     */
    val QuesGuidance:String,
    /**
     * 子试题
     */
    val ChildList:List<ChildFav>,

    /**
     * 音频播放速度
     */
    val AudioSpeed: Double,

    /**
     * 维度得分
     */
    val DVAL: String,

    /**
     * 域分
     */
    val EXVAL: String,

    /**
     * 评阅方式
     */
    val EvalType: Int,

    /**
     * 试题类型(写作)
     */
    val GenreID: Int,

    val GenreName: String,


    val GenreType: String,

    val HVAL: String,

    /**
     * 是否是缩进文章
     */
    val IsIndentArticle:Boolean,
    val ImportKlgList: List<ImportKlgFav>,
    /**
     * 是否语音答题(写作)
     */
    val IsOral: Boolean,
    /**
     * 知识点
     */
    val MainKlgList: List<MainKlgFav>,
    /**
     * 模板试题
     */
    val ModelAnswerAreaList: List<AnswerArea>,
    /**
     * 模板答案
     */
    val ModelAnswerInfoList: List<AnswerInfo>,

    val ModelTextInfoList: List<TextInfo>,
    /**
     * 音频试题
     */
    val QuesAudio: QuesAudioFav,
    val QuesBody: String,

    /**
     * 试题简介
     */
    val QuesBrief: String,

    /**
     * 组合试题的子试题数量
     */
    val QuesChildNum: Int,
    /**
     * 试题ID
     */
    val QuesID: String,
    /**
     * 导引
     */
    val QuesLeaderContent: String,

    /**
     * 排序
     */
    val SortNum: Int,
    /**
     * 特征
     */
    val SpecialFeatureCodes: String,
    /**
     * 话题
     */
    val Theme: String,

    val TotalItemCount: Int,

    /**
     * 试题类型名称
     */
    val TypeName: String,
    /**
     * 试题类型编号
     */
    val TypeNo: String,

    val Resource:String
)
