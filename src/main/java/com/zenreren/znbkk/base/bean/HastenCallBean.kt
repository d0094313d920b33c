package com.zenreren.znbkk.base.bean

/**
 * Not Parcelable, unlike the sibling beans. Equality covers all six fields.
 */
data class HastenCallBean(
    val CreateTime: String,
    val IsOral: Boolean,
    val IsRead: Boolean,
    val PaperID: String,
    val PaperName: String,
    val Text: String
)
