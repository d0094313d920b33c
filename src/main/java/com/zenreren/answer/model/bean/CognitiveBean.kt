package com.zenreren.answer.model.bean

/**
 * As a data class, equals and copy cover every constructor field. Scores and rates are nullable
 * Strings, so null-check them before parsing.
 */
data class CognitiveBean(
        var ClassAverageScore: String?="",////班级平均分
        var ClassHighestScore: String?="",////班级最高分
        var CognitionInfo: CognitionInfo? = null,
        var Duration: Int=0,///作答用时(分钟)
        var Rank: String?="",////班级排名 （已提交的排名是0）
        var FullScore: String?="",///满分
        var Score: String?="",///最终得分
        var ScoreRate: String?="",////得分率（没提交就是null）
        var TotalStu: Int=0,///班级人数


        var TypeList: List<Type>? = null,
        var PaperID: String?="",////作业ID
        var PaperName: String?="",////作业名

        var State: Int=1,///1-未提交，2-已提交
        var StuName: String="",///学生姓名
        var GlobalGrade: String="K9",///年级
        var BigAudioPath: String="" ///总音频路径（混合）


)
