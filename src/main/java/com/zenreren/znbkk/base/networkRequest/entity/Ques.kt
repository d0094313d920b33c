/*
 * Describes one question entry parsed by Gson from JSON.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * audioSubLeader is the only mutable property; Gson bypasses the constructor here, so its ""
 * default applies only to Kotlin calls.
 */
data class Ques(
    @SerializedName("Index") val index: Int,
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("QuesIndexText") val quesIndexText: String,
    @SerializedName("SortIndexList") val sortIndexList: List<SortIndex>,
    @SerializedName("AudioSubLeader") var audioSubLeader: String = ""
)
