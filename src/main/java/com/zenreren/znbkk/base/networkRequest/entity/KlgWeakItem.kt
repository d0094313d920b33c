/*
 * Holds one weak knowledge point from JSON: numeric score and test figures plus a code and name.
 * As a plain class rather than a data class, it compares by reference.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

class KlgWeakItem(
    @SerializedName("RzScore") val rzScore: Double,
    @SerializedName("ScoreSize") val scoreSize: Double,
    @SerializedName("TestRate") val testRate: Double,
    @SerializedName("TestReq") val testReq: Double,
    @SerializedName("UniqueCode") val uniqueCode: String,
    @SerializedName("ZsdName") val zsdName: String
)
