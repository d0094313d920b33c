package com.zenreren.znbkk.base.networkRequest.entity

import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo

/**
 * Duration, AudioSubLeader and the three flags are mutable, and as data class fields they count in
 * equals and hashCode, so changing IsPlay or an indent flag changes equality and hash. The flags
 * default to false when omitted.
 */
data class QuesDetailPractice(
    var Duration: Int,
    val QuesGuidance: String,
    val ChildList: List<ChildPractice>,
    val AudioSpeed: Double,
    val DVAL: String,
    val EXVAL: String,
    val EvalType: Int,
    val GenreID: Int,
    val GenreName: String,
    val GenreType: String,
    val HVAL: String,
    val ImportKlgList: List<ImportKlgPractice>,
    val IsOral: Boolean,
    val AudioArticle: String,
    var AudioSubLeader: String,
    val AudioList: List<PaperAudio>,
    val MainKlgList: List<MainKlgPractice>,
    val ModelAnswerAreaList: List<ModelAnswerAreaPractice>,
    val ModelAnswerInfoList: List<ModelAnswerInfoPractice>,
    val ModelTextInfoList: List<TextInfo>,
    val QuesAudio: QuesAudioPractice,
    val QuesBody: String,
    val QuesBrief: String,
    val QuesChildNum: Int,
    val QuesID: String,
    val QuesLeaderContent: String,
    val SortNum: Int,
    val SpecialFeatureCodes: String,
    val Theme: String,
    val ThemeKlgList: List<ThemeKlg>,
    val TotalItemCount: Int,
    val TypeName: String,
    val TypeNo: String,
    val Resource: String,
    var IsPlay:Boolean = false,  //静态列表界面的播放逻辑
    var IsIndentArticle:Boolean = false,  //是否首行缩进
    var IsIndentQuesbody:Boolean = false  //是否首行缩进
)
