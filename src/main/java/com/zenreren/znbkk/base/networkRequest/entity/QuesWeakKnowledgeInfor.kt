/*
 * Gson fills this holder with one question's ID and two lists of weak knowledge items.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class QuesWeakKnowledgeInfor(
    @SerializedName("ImportKlgList") val importKlgList: List<KlgWeakItem>,
    @SerializedName("MainKlgList") val mainKlgList: List<KlgWeakItem>,
    @SerializedName("QuesID") val quesID: String
)
