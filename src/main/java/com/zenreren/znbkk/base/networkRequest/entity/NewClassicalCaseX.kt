/*
 * Gson fills two lists from the JSON keys StuClassicCase and TeaClassicCase.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class NewClassicalCaseX(
    @SerializedName("StuClassicCase") val stuClassicCase: List<Classical>,
    @SerializedName("TeaClassicCase") val teaClassicCase: List<TeaClassicCase>
)
