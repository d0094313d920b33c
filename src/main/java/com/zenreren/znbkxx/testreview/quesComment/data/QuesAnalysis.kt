/*
 * Top-level Gson result for one paper and set, whose TypeList groups questions into QuesType
 * entries, each holding its own CommentQues list.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName

data class QuesAnalysis(
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("SetID") val setID: String,
    @SerializedName("SetName") val setName: String,
    @SerializedName("TypeList") val typeList: List<QuesType>
)
