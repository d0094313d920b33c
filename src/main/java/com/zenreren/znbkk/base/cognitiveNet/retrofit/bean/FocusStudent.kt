/*
 * Same keys and String types as ExcellentStudent, but a distinct type, so one cannot be passed
 * where the other is expected.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

import com.google.gson.annotations.SerializedName

data class FocusStudent(
    @SerializedName("CollegeID") val collegeID: String,
    @SerializedName("PersonIndex") val personIndex: String,
    @SerializedName("PersonScore") val personScore: String,
    @SerializedName("PhotoPath") val photoPath: String,
    @SerializedName("Rank") val rank: String,
    @SerializedName("StudentID") val studentID: String,
    @SerializedName("StudentName") val studentName: String
)
