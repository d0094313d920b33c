/*
 * Holds a question ID and two lists of weak-point items, filled from JSON keys by Gson.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class WeakZsdBean(
    @SerializedName("ImportKlgList") var importKlgList: List<KlgWeakItem>,
    @SerializedName("MainKlgList") var mainKlgList: List<KlgWeakItem>,
    @SerializedName("QuesID") var quesID: String
)
