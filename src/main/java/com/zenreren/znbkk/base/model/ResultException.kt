package com.zenreren.znbkk.base.model

/**
 * 请求失败：错误码与提示
 */
class ResultException(var code: String, var msg: String) : Exception(msg)
