/*
 * Short names for the RxJava schedulers for I/O work, main-thread UI updates and CPU-bound
 * computation; each getter asks the library on every access.
 */
package com.vellavex.x.mvvm_lib.utils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 常用线程调度器
 */
object RxSchedulers {

    val io: Scheduler
        get() = Schedulers.io()

    val ui: Scheduler
        get() = AndroidSchedulers.mainThread()

    val computation: Scheduler
        get() = Schedulers.computation()
}
