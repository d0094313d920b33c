/*
 * Holds one previewed paper: paper-level score, timing, audio, location and type fields, plus its
 * QuesA question list and cognitive-grade items. Gson fills each property from the PascalCase JSON
 * key given in its @SerializedName annotation.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Only cognitiveGradeBean and currentIndex are var, so they can be reassigned after parsing.
 * FullScore, Score and ItemScore are kept as strings, so arithmetic on them needs parsing first.
 * The 0 defaults for State and CurrentIndex apply when the object is built in Kotlin code.
 */
data class PreviewDictationPaperInfoBean(
    // 认知等级占比
    @SerializedName("CognitiveGradeBean") var cognitiveGradeBean: List<CognitiveGradeBeanItem>,

    // 试卷满分
    @SerializedName("FullScore") val fullScore: String,

    // 试卷评分
    @SerializedName("Score") val score: String,

    // 作答时长
    @SerializedName("Duration") val duration: Int,

    @SerializedName("State") val state: Int = 0,

    @SerializedName("CurrentIndex") var currentIndex: Int = 0,

    @SerializedName("AnswerLength") val answerLength: Int,

    @SerializedName("AudioPath") val audioPath: List<String>,

    @SerializedName("AudioPlayTimes") val audioPlayTimes: Int,

    @SerializedName("CityID") val cityID: String,

    @SerializedName("GlobalGrade") val globalGrade: String,

    @SerializedName("ItemCount") val itemCount: Int,

    @SerializedName("ItemScore") val itemScore: String,

    @SerializedName("MadeTID") val madeTID: String,

    @SerializedName("MakePaperType") val makePaperType: Int,

    @SerializedName("MaxItemCount") val maxItemCount: Int,

    @SerializedName("PaperID") val paperID: String,

    @SerializedName("PaperName") val paperName: String,

    @SerializedName("PaperType") val paperType: Int,

    @SerializedName("ProvinceID") val provinceID: String,

    // 题目列表
    @SerializedName("QuesList") val quesList: List<QuesA>,

    @SerializedName("SchoolID") val schoolID: String
)
