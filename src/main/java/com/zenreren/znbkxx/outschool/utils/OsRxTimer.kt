/*
 * Runs a callback on the main thread every few seconds through one shared instance; starting a new
 * interval anywhere stops the previous one.
 */
package com.zenreren.znbkxx.outschool.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 轮询计时器：每隔若干秒在主线程执行一次，直到 cancel；同一时间只有一个在运行
 */
class OsRxTimer private constructor() {

    private var disposable: Disposable? = null

    fun interval(seconds: Long, action: () -> Unit) {
        cancel()
        // The first call waits one full period: with 3, it fires at 3 s, 6 s, 9 s.
        disposable = Observable.interval(seconds, seconds, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { action() }
    }

    fun cancel() {
        disposable?.dispose()
        disposable = null
    }

    companion object {
        private val INSTANCE = OsRxTimer()

        @JvmStatic
        fun getInstance(): OsRxTimer = INSTANCE
    }
}
