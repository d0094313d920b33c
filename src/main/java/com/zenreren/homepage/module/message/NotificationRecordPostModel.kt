package com.zenreren.homepage.module.message

import com.google.gson.annotations.SerializedName
import com.zenreren.cpbase.authentication.base.CurrentUser

/**
 * Body of RecordLastReadTime: marks a whole page of the message centre read for the user
 * (1 to-dos, 4 system messages). School, user type and token are read from CurrentUser when the
 * instance is built.
 */
data class NotificationRecordPostModel @JvmOverloads constructor(
    /**
     * 用户id
     */
    @SerializedName("UserID")
    val userId: String,

    /**
     * 消息类型
     */
    @SerializedName("InfoType")
    val infoType: Int,

    @SerializedName("SchoolID")
    val schoolId: String = CurrentUser.SchoolID,

    @SerializedName("UserType")
    val userType: Int = CurrentUser.UserType,

    @SerializedName("Token")
    val token: String = CurrentUser.Token,

    @SerializedName("SecretKey")
    val secretKey: String = "002"
)
