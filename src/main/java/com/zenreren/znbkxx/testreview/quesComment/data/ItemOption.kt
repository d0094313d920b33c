/*
 * Gson-mapped option row; Rate and StuCount are typed Any, so Gson keeps whatever JSON type
 * arrives, while ShowType always parses as a Double.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName

data class ItemOption(
    @SerializedName("Option") val option: String,
    @SerializedName("OptionIndex") val optionIndex: String,
    @SerializedName("Rate") val rate: Any,
    @SerializedName("ShowType") val showType: Double,
    @SerializedName("StuCount") val stuCount: Any
)
