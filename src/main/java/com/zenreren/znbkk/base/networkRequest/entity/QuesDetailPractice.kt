/*
 * Holds the detail of one practice question as Gson maps it from JSON, with each property bound by
 * @SerializedName to its upper-camel-case key. Nested arrays become lists of their own entity
 * types: child items, knowledge points, model answers, audio and text info. Most fields are
 * read-only. Only duration, audioSubLeader and the three trailing flags can change after parsing,
 * and the flags hold view state such as playback and first-line indent of the article and question
 * body.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo

data class QuesDetailPractice(
    @SerializedName("Duration") var duration: Int,
    @SerializedName("QuesGuidance") val quesGuidance: String,
    @SerializedName("ChildList") val childList: List<ChildPractice>,
    @SerializedName("AudioSpeed") val audioSpeed: Double,
    @SerializedName("DVAL") val dval: String,
    @SerializedName("EXVAL") val exval: String,
    @SerializedName("EvalType") val evalType: Int,
    @SerializedName("GenreID") val genreID: Int,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("GenreType") val genreType: String,
    @SerializedName("HVAL") val hval: String,
    @SerializedName("ImportKlgList") val importKlgList: List<ImportKlgPractice>,
    @SerializedName("IsOral") @get:JvmName("getIsOral") val isOral: Boolean,
    @SerializedName("AudioArticle") val audioArticle: String,
    @SerializedName("AudioSubLeader") var audioSubLeader: String,
    @SerializedName("AudioList") val audioList: List<PaperAudio>,
    @SerializedName("MainKlgList") val mainKlgList: List<MainKlgPractice>,
    @SerializedName("ModelAnswerAreaList") val modelAnswerAreaList: List<ModelAnswerAreaPractice>,
    @SerializedName("ModelAnswerInfoList") val modelAnswerInfoList: List<ModelAnswerInfoPractice>,
    @SerializedName("ModelTextInfoList") val modelTextInfoList: List<TextInfo>,
    @SerializedName("QuesAudio") val quesAudio: QuesAudioPractice,
    @SerializedName("QuesBody") val quesBody: String,
    @SerializedName("QuesBrief") val quesBrief: String,
    @SerializedName("QuesChildNum") val quesChildNum: Int,
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("QuesLeaderContent") val quesLeaderContent: String,
    @SerializedName("SortNum") val sortNum: Int,
    @SerializedName("SpecialFeatureCodes") val specialFeatureCodes: String,
    @SerializedName("Theme") val theme: String,
    @SerializedName("ThemeKlgList") val themeKlgList: List<ThemeKlg>,
    @SerializedName("TotalItemCount") val totalItemCount: Int,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String,
    @SerializedName("Resource") val resource: String,
    @SerializedName("IsPlay") @get:JvmName("getIsPlay") @set:JvmName("setIsPlay") var isPlay:Boolean = false,  //静态列表界面的播放逻辑
    @SerializedName("IsIndentArticle") @get:JvmName("getIsIndentArticle") @set:JvmName("setIsIndentArticle") var isIndentArticle:Boolean = false,  //是否首行缩进
    @SerializedName("IsIndentQuesbody") @get:JvmName("getIsIndentQuesbody") @set:JvmName("setIsIndentQuesbody") var isIndentQuesbody:Boolean = false  //是否首行缩进
)
