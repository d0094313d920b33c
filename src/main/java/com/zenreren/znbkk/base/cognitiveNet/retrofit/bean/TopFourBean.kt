/*
 * Maps a JSON object's ExcellentStudents and FocusStudents arrays into two Gson-populated lists.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

import com.google.gson.annotations.SerializedName

data class TopFourBean(
    @SerializedName("ExcellentStudents") val excellentStudents: List<ExcellentStudent>,
    @SerializedName("FocusStudents") val focusStudents: List<FocusStudent>
)
