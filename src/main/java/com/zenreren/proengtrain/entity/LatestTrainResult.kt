/*
 * Holds a training result that Gson builds from JSON, mapping each serialized key onto the Kotlin
 * property beside it.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class LatestTrainResult(
        @SerializedName("BigQues")
        val topicResults: List<TopicResult>,
        @SerializedName("ChComment")
        val comment: String,
        @SerializedName("StudyTime")
        val studyTimeInS: Int,  //学习时间
        @SerializedName("TotalScore")
        val studentScore: Float //  学生成绩
)
