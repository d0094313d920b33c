package com.zenreren.znbkk.base.networkRequest.entity

/**
 * ImagePath is var but used in equals/hashCode, so changing it breaks hashed lookups.
 */
data class MyHardSolutionBean(
    var ImagePath: String,
    val PaperID: String,
    val QuesID: String,
    val SolutionContent: String,
    val State: Int,
    val TID: String
)
