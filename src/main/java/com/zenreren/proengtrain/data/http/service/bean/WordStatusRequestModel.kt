/*
 * Holds a word-status request, which Gson serializes under the annotated JSON keys.
 */
package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * User, train system and SecCode default to ProEngInfoManager values read when each instance is
 * built.
 */
data class WordStatusRequestModel(
    @SerializedName("UserID")
    val userId: String =  ProEngInfoManager.uerInfo.userId,
    @SerializedName("TrainSystem")
    val trainSystem:String = ProEngInfoManager.currentTrainInfo.trainSystem,
    @SerializedName("SecCode")
    val serCode:String = ProEngInfoManager.secCode,
    @SerializedName("Knowledge")
    val Knowledge: String = ""
)
