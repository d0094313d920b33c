/*
 * Request body for a notification operation, serialized by Gson under the @SerializedName keys.
 * Only the operation flag and the message id must be given; school, user, user type and token
 * default from CurrentUser.
 */
package com.zenreren.homepage.module.message

import com.google.gson.annotations.SerializedName
import com.zenreren.cpbase.authentication.base.CurrentUser

/**
 * Defaults are evaluated from CurrentUser when an instance is constructed, not when it is
 * serialized.
 */
data class NotificationRequestModel(
    @SerializedName("OperateFlag")
    val operateFlag: Int,

    /**
     * 消息id
     */
    @SerializedName("InfoID")
    val msgId: String,

    /**
     * 学校id
     */
    @SerializedName("SchoolID")
    val schoolId: String = CurrentUser.SchoolID,

    /**
     * 用户id
     */
    @SerializedName("UserID")
    val userId: String = CurrentUser.UserID,

    /**
     * 用户类型
     */
    @SerializedName("UserType")
    val userType: Int = CurrentUser.UserType,

    @SerializedName("Token")
    val token: String = CurrentUser.Token,

    @SerializedName("SecretKey")
    val secretKey: String = "002",

    @SerializedName("BackUpOne")
    val backUpOne: String = "",

    @SerializedName("BackUpTwo")
    val backUpTwo: String = ""
)
