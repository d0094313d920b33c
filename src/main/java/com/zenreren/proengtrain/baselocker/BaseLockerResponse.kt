/*
 * The outcome of a lock request: whether it was acquired, plus an error code and type.
 */
package com.zenreren.proengtrain.baselocker

data class BaseLockerResponse(val acquired: Boolean,//是否加锁成功
                              val errorCode: String = "",//错误code
                              val errorType: Int = 0)//错误类型
