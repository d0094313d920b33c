/*
 * Holds a Gson request body. The user id and exam type code are read from
 * ProEngInfoManager.uerInfo when the object is built, while the train system, stage, integration
 * score and subject use fixed literal defaults.
 */
package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * Being a data class, one field can be changed with copy, e.g. copy(trainSystem = ...), keeping
 * the rest.
 */
data class RecommendSystemRequestModel(
    @SerializedName("UserID")
    val userId: String = ProEngInfoManager.uerInfo.userId,

    @SerializedName("CONTEXT")
    val context: String = "CONTEXT03",

    @SerializedName("SecCode")
    val serCode: String = "",

    @SerializedName("ExamTypeCode")
    val examTypeCode: String = ProEngInfoManager.uerInfo.studyLevel,

    @SerializedName("TrainSystem")
    val trainSystem: String = "listen",

    @SerializedName("TrainStage")
    val trainStage: String = "junior",

    @SerializedName("UserIntegration")
    val userIntegration: Int = 50,

    @SerializedName("ChangeStatus")
    val changeStatus: Int = 0,

    @SerializedName("SubjectID")
    val subjectID: String = "C"
)
