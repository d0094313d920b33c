/*
 * Pairs a knowledge point's name with its unique code, read from the JSON keys Name and
 * UniqueCode.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class KlgA(
    //名字
    @SerializedName("Name") val name: String,
    //知识点编码
    @SerializedName("UniqueCode") val uniqueCode: String
)
