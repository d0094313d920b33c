package com.zenreren.znbkxx.outschool.bean

/**
 * 一对一专属权益：功能与服务
 */
data class PrivilegeBean(
    val func: String,
    val serve: String
)
