/*
 * Holds one page of training records from JSON; the page index and total default to 0.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class UserTrainRecords(
    @SerializedName("PageIndex")
    val pageIndex: Int = 0,
    @SerializedName("PageTotal")
    val pageTotal: Int = 0,
    @SerializedName("RecoedsLists")
    val recordDetails: List<TrainRecordDetail>
)
