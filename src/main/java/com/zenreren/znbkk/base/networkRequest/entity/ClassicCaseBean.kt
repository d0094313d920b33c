/*
 * Gson target that pairs the student and teacher classic case lists from one response.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class ClassicCaseBean(
    @SerializedName("StuClassicCase") val stuClassicCase: List<StuClassicCaseS>,
    @SerializedName("TeaClassicCase") val teaClassicCase: List<TeaClassicCaseT>
)
