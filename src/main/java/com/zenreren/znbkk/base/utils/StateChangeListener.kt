/*
 * Defines callbacks for an operation's three states: loading, success with its data, and failure
 * with a ResultException.
 */
package com.zenreren.znbkk.base.utils

import com.zenreren.znbkk.base.model.ResultException

interface StateChangeListener<T> {
    /**
     * 加载中的回调
     */
    fun onLoading()

    /**
     * 加载成功的回调
     */
    fun onSuccess(data:T)

    /**
     * 加载失败的回调
     * @param exception 捕获到的错误
     */
    fun onError(exception: ResultException)

}
