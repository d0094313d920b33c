package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo

/**
 * Every property is non-nullable and has no default, so each field needs a value when the class is
 * built. equals, hashCode and copy cover all of them, and the list properties compare element by
 * element.
 */
data class QuesDetailAnalysis(
    @SerializedName("AudioArticle") val audioArticle: String,
    @SerializedName("AudioSubLeader") val audioSubLeader: String,
    @SerializedName("AudioList") val audioList: List<AudioRecognition>,
    @SerializedName("AudioSpeed") val audioSpeed: Double,
    @SerializedName("ChildList") val childList: List<ChildRecognition>,
    @SerializedName("DVAL") val dval: String,
    @SerializedName("EXVAL") val exval: String,
    @SerializedName("EvalType") val evalType: Int,
    @SerializedName("GenreID") val genreID: String,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("GenreType") val genreType: String,
    @SerializedName("HVAL") val hval: String,
    @SerializedName("ImportKlgList") val importKlgList: List<ImportKlgRecognition>,
    @SerializedName("IsIndentArticle") @get:JvmName("getIsIndentArticle") val isIndentArticle: Boolean,
    @SerializedName("IsIndentQuesbody") @get:JvmName("getIsIndentQuesbody") val isIndentQuesbody: Boolean,
    @SerializedName("LevelType") val levelType: Int,
    @SerializedName("MainKlgList") val mainKlgList: List<MainKlgRecognition>,
    @SerializedName("ModelAnswerAreaList") val modelAnswerAreaList: List<ModelAnswerAreaPractice>,
    @SerializedName("ModelAnswerInfoList") val modelAnswerInfoList: List<ModelAnswerInfoPractice>,
    @SerializedName("ModelTextInfoList") val modelTextInfoList: List<TextInfo>,
    @SerializedName("QuesAudio") val quesAudio: QuesAudioAnalysis,
    @SerializedName("QuesBody") val quesBody: String,
    @SerializedName("QuesBrief") val quesBrief: String,
    @SerializedName("QuesChildNum") val quesChildNum: Int,
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("QuesLeaderContent") val quesLeaderContent: String,
    @SerializedName("SortNum") val sortNum: Int,
    @SerializedName("SpecialFeatureCodes") val specialFeatureCodes: String,
    @SerializedName("Theme") val theme: String,
    @SerializedName("TotalItemCount") val totalItemCount: Int,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String
)
