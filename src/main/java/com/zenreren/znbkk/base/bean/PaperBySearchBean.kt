/*
 * Gson target for one page of search results: total count, page items, page index and page size.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName

data class PaperBySearchBean(
    @SerializedName("Count") val count: Int,
    @SerializedName("List") val list: List<ArrayListA>,
    @SerializedName("PageIndex") val pageIndex: Int,
    @SerializedName("PageSize") val pageSize: Int
)
