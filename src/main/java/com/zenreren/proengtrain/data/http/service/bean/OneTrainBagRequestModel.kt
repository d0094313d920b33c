/*
 * Request body for a single training bag. Every default except context is read from
 * ProEngInfoManager at construction, so it reflects the manager's state at that moment. Only
 * subSystemId must be passed, and it is serialized as PapaerID.
 */
package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

class OneTrainBagRequestModel(
    @SerializedName("SecCode") var serCode: String = ProEngInfoManager.secCode,
    @SerializedName("UserID") var userID: String = ProEngInfoManager.uerInfo.userId,
    @SerializedName("TrainSystem") var trainSystem: String = ProEngInfoManager
        .currentTrainInfo.trainSystem,
    @SerializedName("PapaerID") var subSystemId: String,
    @SerializedName("TrainStage") var trainStage: String = ProEngInfoManager
        .currentTrainInfo.trainStage,
    @SerializedName("SchoolID") var schoolID: String = ""
    , @SerializedName("CONTEXT") val context: String = "CONTEXT03", @SerializedName("SubjectID") var subjectID: String = "")
