package com.zenreren.znbkk.base.net

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be passed in Bundle and Intent extras.
 */
@Parcelize
data class CognitiveGrade(
    val CognitiveGradeID: String,
    val CognitiveGradeName: String,
    val Level: Int,
    val StageName: String,
    val StageNo: String
) : Parcelable
