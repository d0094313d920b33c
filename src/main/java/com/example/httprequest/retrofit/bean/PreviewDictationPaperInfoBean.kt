package com.example.httprequest.retrofit.bean

/**
 * CognitiveGradeBean and CurrentIndex are var, so they can change after construction. FullScore
 * and Score are held as strings, unlike the Double scores in QuesA.
 */
data class PreviewDictationPaperInfoBean(
    // 认知等级占比
    var CognitiveGradeBean: List<CognitiveGradeBeanItem>,

    // 试卷满分
    val FullScore: String,

    // 试卷评分
    val Score: String,

    // 作答时长
    val Duration: Int,

    val State: Int = 0,

    var CurrentIndex: Int = 0,

    val AnswerLength: Int,

    val AudioPath: List<String>,

    val AudioPlayTimes: Int,

    val CityID: String,

    val GlobalGrade: String,

    val ItemCount: Int,

    val ItemScore: String,

    val MadeTID: String,

    val MakePaperType: Int,

    val MaxItemCount: Int,

    val PaperID: String,

    val PaperName: String,

    val PaperType: Int,

    val ProvinceID: String,

    // 题目列表
    val QuesList: List<QuesA>,

    val SchoolID: String
)
