/*
 * Models a view state as idle, loading, a success carrying data, or a failure carrying a
 * Throwable; the companion factories hand each case back typed as Result<T>.
 */
package com.zenreren.proengtrain.base

import com.vellavex.x.mvvm_lib.base.viewstate.IViewState

sealed class Result<out T>:IViewState {


    companion object {
        //改变当前视图状态
        fun <T> idle(): Result<T> {
            return Idle
        }

        //改变当前视图状态
        fun <T> loading(): Result<T> {
            return Loading
        }

        //改变当前视图状态
        fun <T> success(result: T): Result<T> {
            return Success(result)
        }

        //改变当前视图状态
        fun <T> failure(error: Throwable): Result<T> {
            return Failure(error)
        }
    }

    /**
     * Idle and Loading are singletons of Result<Nothing>, which the out variance lets stand in for
     * any Result<T>.
     */
    object Idle: Result<Nothing>()
    object Loading: Result<Nothing>()
    data class Failure(val error: Throwable): Result<Nothing>()
    data class Success<out T>(val data: T): Result<T>()

}
