/*
 * Holds one cognitive grade record that Gson fills from JSON with capitalised keys; level is an
 * Int while stageNo is a String, and Parcelize lets the record be passed between Android
 * components.
 */
package com.zenreren.znbkk.base.net

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CognitiveGrade(
    @SerializedName("CognitiveGradeID") val cognitiveGradeID: String,
    @SerializedName("CognitiveGradeName") val cognitiveGradeName: String,
    @SerializedName("Level") val level: Int,
    @SerializedName("StageName") val stageName: String,
    @SerializedName("StageNo") val stageNo: String
) : Parcelable
