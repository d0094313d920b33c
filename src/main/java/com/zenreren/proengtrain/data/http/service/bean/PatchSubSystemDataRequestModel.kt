/*
 * Sends a difficulty value as AVGHVAL with the bag number. examTypeCode defaults to the current
 * user's studyLevel, which is read when the object is built.
 */
package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

data class PatchSubSystemDataRequestModel(
    @SerializedName("SecCode") val serCode: String = "",
    @SerializedName("ExamTypeCode") val examTypeCode: String = ProEngInfoManager.uerInfo.studyLevel,
    @SerializedName("AVGHVAL") val difficulty: Float,
    @SerializedName("BagNum") val subSystemId: String
)
