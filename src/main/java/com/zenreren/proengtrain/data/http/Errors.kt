/*
 * Defines a closed set of throwable error kinds, so a `when` over them can cover network,
 * empty-input, empty-result, server-response, lock and token-expiry failures.
 */
package com.zenreren.proengtrain.data.http

sealed class Errors : Throwable() {

    object NetWorkError : Errors()   //网络错误
    object EmptyInputError : Errors()   //输入为空
    object EmptyResultsError : Errors() //返回结果为空

    class ResponseError(val errorMsg: String) : Errors()//返回错误
    class BaseLockError(val errorCode: String, val errorType: Int) : Errors()

    object TokenExpiredError : Errors()
}
