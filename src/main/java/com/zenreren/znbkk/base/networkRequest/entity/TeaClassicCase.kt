/*
 * Gson-parsed pair of a teacher's classic case text and its image.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class TeaClassicCase(
    @SerializedName("ClassicCase") val classicCase: String,
    @SerializedName("Image") val image: String
)
