/*
 * Gson-mapped record of a paper's ID and name, a text, a creation time and two flags. @get:JvmName
 * keeps the flags' Java getters named getIsOral and getIsRead.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName

data class HastenCallBean(
    @SerializedName("CreateTime") val createTime: String,
    @SerializedName("IsOral") @get:JvmName("getIsOral") val isOral: Boolean,
    @SerializedName("IsRead") @get:JvmName("getIsRead") val isRead: Boolean,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("Text") val text: String
)
