/*
 * Request body for record fetches. userId defaults to the current user, read when the object is
 * built. Paging defaults to page 1 with 100 items.
 */
package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

data class BaseRequestModel(
    @SerializedName("UserID")
    val userId: String = ProEngInfoManager.uerInfo.userId, @SerializedName("TrainSystem")
    val trainSystem: String = "", @SerializedName("SecCode")
    val serCode: String = "", @SerializedName("PageIndex") val pageIndex: Int = 1,
    @SerializedName("PageSize") val pageSize: Int = 100
)
