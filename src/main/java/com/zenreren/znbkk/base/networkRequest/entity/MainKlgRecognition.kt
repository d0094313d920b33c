/*
 * Gson maps the JSON keys Code, Name and UniqueCode onto three read-only strings, and data-class
 * equality compares all three.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class MainKlgRecognition(
    @SerializedName("Code") val code: String,
    @SerializedName("Name") val name: String,
    @SerializedName("UniqueCode") val uniqueCode: String
)
