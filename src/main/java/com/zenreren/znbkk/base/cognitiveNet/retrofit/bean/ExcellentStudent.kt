/*
 * Gson-mapped student entry whose seven keys match FocusStudent. Every field, Rank and PersonScore
 * included, is a String, so any numeric comparison needs parsing first.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

import com.google.gson.annotations.SerializedName

data class ExcellentStudent(
    @SerializedName("CollegeID") val collegeID: String,
    @SerializedName("PersonIndex") val personIndex: String,
    @SerializedName("PersonScore") val personScore: String,
    @SerializedName("PhotoPath") val photoPath: String,
    @SerializedName("Rank") val rank: String,
    @SerializedName("StudentID") val studentID: String,
    @SerializedName("StudentName") val studentName: String
)
