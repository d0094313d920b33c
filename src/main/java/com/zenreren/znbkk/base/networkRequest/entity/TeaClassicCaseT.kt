package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Classic cases
 */
data class TeaClassicCaseT(
    val ClassicCase: String,
    val Image: String
)
