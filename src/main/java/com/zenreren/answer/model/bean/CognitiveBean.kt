/*
 * Maps a student's result report for one paper from JSON through Gson. It holds class-wide
 * statistics, the student's own score, rank and timing, a per-type breakdown in typeList, and
 * cognition details. Scores, rank and rate are kept as strings, exactly as received, while head
 * counts and durations are integers.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
/**
 * As a data class with a default for every parameter, it gets a no-argument constructor, so any
 * key absent from the JSON keeps the default shown here, for example state 1 and globalGrade K9.
 */
data class CognitiveBean(
        @SerializedName("ClassAverageScore") var classAverageScore: String?="",////班级平均分
        @SerializedName("ClassHighestScore") var classHighestScore: String?="",////班级最高分
        @SerializedName("CognitionInfo") var cognitionInfo: CognitionInfo? = null,
        @SerializedName("Duration") var duration: Int=0,///作答用时(分钟)
        @SerializedName("Rank") var rank: String?="",////班级排名 （已提交的排名是0）
        @SerializedName("FullScore") var fullScore: String?="",///满分
        @SerializedName("Score") var score: String?="",///最终得分
        @SerializedName("ScoreRate") var scoreRate: String?="",////得分率（没提交就是null）
        @SerializedName("TotalStu") var totalStu: Int=0,///班级人数


        @SerializedName("TypeList") var typeList: List<Type>? = null,
        @SerializedName("PaperID") var paperID: String?="",////作业ID
        @SerializedName("PaperName") var paperName: String?="",////作业名

        @SerializedName("State") var state: Int=1,///1-未提交，2-已提交
        @SerializedName("StuName") var stuName: String="",///学生姓名
        @SerializedName("GlobalGrade") var globalGrade: String="K9",///年级
        @SerializedName("BigAudioPath") var bigAudioPath: String="" ///总音频路径（混合）


)
