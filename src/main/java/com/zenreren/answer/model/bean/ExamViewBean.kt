/*
 * Holds one exam paper's result summary as Gson parses it. It is not Parcelable, and the scores
 * and duration arrive as nullable strings rather than numbers.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep these defaults, such as state 1 and currentIndex 0.
 */
open class ExamViewBean(
    @SerializedName("AverageScore") var averageScore: String? = "",
    @SerializedName("Duration") var duration: String? = "",// 时长
    @SerializedName("HighestScore") var highestScore: String? = "", //最高分
    @SerializedName("Score") var score: String? = "", //得分
    @SerializedName("TypeList") var typeList: List<Type>? = null,
    @SerializedName("PaperID") var paperID: String? = "",
    @SerializedName("PaperName") var paperName: String? = "",
    @SerializedName("UserID") var userID: String? = "",  // 本人的ID
    @SerializedName("CurrentIndex") var currentIndex: Int = 0,
    @SerializedName("State") var state: Int = 1,
    @SerializedName("BigAudioPath") var bigAudioPath: String = ""
) {


}
