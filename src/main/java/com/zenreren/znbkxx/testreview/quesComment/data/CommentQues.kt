package com.zenreren.znbkxx.testreview.quesComment.data

import com.zenreren.answer.model.bean.AnswerArea
import com.zenreren.answer.model.bean.AnswerInfo
import com.zenreren.answer.model.bean.ImportKlg
import com.zenreren.answer.model.bean.QuesAudio
import com.zenreren.answer.model.bean.TextInfo

/**
 * Every property is non-null and has no default, so each one must be supplied when constructing.
 * Counts and ordering values such as QuesChildNum, TotalItemCount and SortNum are typed Double,
 * not Int. The generated equals compares all fields, including every list.
 */
data class CommentQues(
    val AudioArticle: String,
    val AudioList: List<com.zenreren.znbkxx.testreview.quesComment.data.Audio>,
    val AudioSpeed: Double,
    val AvgLossRate: Double,
    val ChildList: List<com.zenreren.znbkxx.testreview.quesComment.data.CommentChild>,
    val DVAL: String,
    val EXVAL: String,
    val EvalType: Double,
    val GenreID: String,
    val GenreName: String,
    val GenreType: String,
    val HVAL: String,
    val ImportKlgList: List<ImportKlg>,
    val IsIndentQuesArticle: Boolean,
    val IsIndentQuesbody: Boolean,
    val LevelType: String,
    val MainKlgList: List<ImportKlg>,
    val ModelAnswerAreaList: List<AnswerArea>,
    val ModelAnswerInfoList: List<AnswerInfo>,
    val ModelTextInfoList: List<TextInfo>,
    val QuesAudio: QuesAudio,
    val QuesBody: String,
    val QuesBrief: String,
    val QuesChildNum: Double,
    val QuesGuidance: String,
    val QuesID: String,
    val ScoreRate: Double,
    val SortNum: Double,
    val SpecialFeatureCodes: String,
    val Theme: String,
    val ThemeKlgList: List<ImportKlg>,
    val TotalItemCount: Double,
    val TotalScore: Double,
    val TypeName: String,
    val TypeNo: String
)
