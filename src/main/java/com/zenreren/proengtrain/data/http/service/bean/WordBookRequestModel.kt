/*
 * Holds a word-book request, which Gson writes out under the JSON keys named in each
 * @SerializedName.
 */
package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * Omitted arguments read ProEngInfoManager at construction time, so build instances after its user
 * and train info are set.
 */
data class WordBookRequestModel(
    @SerializedName("UserID")
    val userId: String = ProEngInfoManager.uerInfo.userId,
    @SerializedName("BaseUrl")
    val baseUrl: String = ProEngInfoManager.baseUrl,
    @SerializedName("TrainSystem")
    val trainSystem: String = ProEngInfoManager.currentTrainInfo.trainSystem,
    @SerializedName("SecCode")
    val serCode: String = "",
    @SerializedName("StartDate")
    val mostRecentDate: String = "",
    @SerializedName("KnowledgeCode")
    val id: String = ""
)
