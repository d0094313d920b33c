package com.zenreren.znbkk.base.bean

/**
 * Plain data holder. Unlike the other beans here, it is not Parcelable.
 */
data class PaperBySearchBean(
    val Count: Int,
    val List: List<ArrayListA>,
    val PageIndex: Int,
    val PageSize: Int
)
