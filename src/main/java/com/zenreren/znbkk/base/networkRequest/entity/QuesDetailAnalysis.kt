package com.zenreren.znbkk.base.networkRequest.entity

import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo

/**
 * Every property is non-nullable and has no default, so each field needs a value when the class is
 * built. equals, hashCode and copy cover all of them, and the list properties compare element by
 * element.
 */
data class QuesDetailAnalysis(
    val AudioArticle: String,
    val AudioSubLeader: String,
    val AudioList: List<AudioRecognition>,
    val AudioSpeed: Double,
    val ChildList: List<ChildRecognition>,
    val DVAL: String,
    val EXVAL: String,
    val EvalType: Int,
    val GenreID: String,
    val GenreName: String,
    val GenreType: String,
    val HVAL: String,
    val ImportKlgList: List<ImportKlgRecognition>,
    val IsIndentArticle: Boolean,
    val IsIndentQuesbody: Boolean,
    val LevelType: Int,
    val MainKlgList: List<MainKlgRecognition>,
    val ModelAnswerAreaList: List<ModelAnswerAreaPractice>,
    val ModelAnswerInfoList: List<ModelAnswerInfoPractice>,
    val ModelTextInfoList: List<TextInfo>,
    val QuesAudio: QuesAudioAnalysis,
    val QuesBody: String,
    val QuesBrief: String,
    val QuesChildNum: Int,
    val QuesID: String,
    val QuesLeaderContent: String,
    val SortNum: Int,
    val SpecialFeatureCodes: String,
    val Theme: String,
    val TotalItemCount: Int,
    val TypeName: String,
    val TypeNo: String
)
