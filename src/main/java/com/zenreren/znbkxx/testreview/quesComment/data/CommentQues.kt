/*
 * Holds one question record parsed from JSON by Gson, and each SerializedName key must match the
 * incoming PascalCase name exactly for its property to be filled. One parse builds the whole tree,
 * including lists of Audio and CommentChild items plus answer, text and knowledge beans from the
 * answer module. No methods act on the data, so callers only read the properties.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName
import com.zenreren.answer.model.bean.AnswerArea
import com.zenreren.answer.model.bean.AnswerInfo
import com.zenreren.answer.model.bean.ImportKlg
import com.zenreren.answer.model.bean.QuesAudio
import com.zenreren.answer.model.bean.TextInfo

data class CommentQues(
    @SerializedName("AudioArticle") val audioArticle: String,
    @SerializedName("AudioList") val audioList: List<com.zenreren.znbkxx.testreview.quesComment.data.Audio>,
    @SerializedName("AudioSpeed") val audioSpeed: Double,
    @SerializedName("AvgLossRate") val avgLossRate: Double,
    @SerializedName("ChildList") val childList: List<com.zenreren.znbkxx.testreview.quesComment.data.CommentChild>,
    @SerializedName("DVAL") val dval: String,
    @SerializedName("EXVAL") val exval: String,
    @SerializedName("EvalType") val evalType: Double,
    @SerializedName("GenreID") val genreID: String,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("GenreType") val genreType: String,
    @SerializedName("HVAL") val hval: String,
    @SerializedName("ImportKlgList") val importKlgList: List<ImportKlg>,
    @SerializedName("IsIndentQuesArticle") @get:JvmName("getIsIndentQuesArticle") val isIndentQuesArticle: Boolean,
    @SerializedName("IsIndentQuesbody") @get:JvmName("getIsIndentQuesbody") val isIndentQuesbody: Boolean,
    @SerializedName("LevelType") val levelType: String,
    @SerializedName("MainKlgList") val mainKlgList: List<ImportKlg>,
    @SerializedName("ModelAnswerAreaList") val modelAnswerAreaList: List<AnswerArea>,
    @SerializedName("ModelAnswerInfoList") val modelAnswerInfoList: List<AnswerInfo>,
    @SerializedName("ModelTextInfoList") val modelTextInfoList: List<TextInfo>,
    @SerializedName("QuesAudio") val quesAudio: QuesAudio,
    @SerializedName("QuesBody") val quesBody: String,
    @SerializedName("QuesBrief") val quesBrief: String,
    @SerializedName("QuesChildNum") val quesChildNum: Double,
    @SerializedName("QuesGuidance") val quesGuidance: String,
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("ScoreRate") val scoreRate: Double,
    @SerializedName("SortNum") val sortNum: Double,
    @SerializedName("SpecialFeatureCodes") val specialFeatureCodes: String,
    @SerializedName("Theme") val theme: String,
    @SerializedName("ThemeKlgList") val themeKlgList: List<ImportKlg>,
    @SerializedName("TotalItemCount") val totalItemCount: Double,
    @SerializedName("TotalScore") val totalScore: Double,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String
)
