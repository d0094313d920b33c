/*
 * Gson-mapped pair of the current HTestID and a list of HTestIDs.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

import com.google.gson.annotations.SerializedName

data class CourseHTestIDBean(
    @SerializedName("CurrHTestID") val currHTestID: String,
    @SerializedName("HTestIDList") val hTestIDList: List<String>
)
