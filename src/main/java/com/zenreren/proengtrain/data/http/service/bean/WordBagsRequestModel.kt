/*
 * Holds a Gson request body pairing the user id from ProEngInfoManager.uerInfo with knowledge
 * codes that the caller must supply, since knowledgeCodes has no default.
 */
package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

data class WordBagsRequestModel(
    @SerializedName("UserID")
    val userId: String = ProEngInfoManager.uerInfo.userId,

    @SerializedName("CONTEXT")
    val context: String = "CONTEXT03",

    @SerializedName("SecCode")
    val serCode: String = "",

    @SerializedName("KnowledgeCode")
    val knowledgeCodes: String
)
