package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 同类题的一个小题
 */
data class ChildSame(
    @SerializedName("SortIndexType") val sortIndexType: Int,
    @SerializedName("ItemList") val itemList: List<ItemSame>
)
