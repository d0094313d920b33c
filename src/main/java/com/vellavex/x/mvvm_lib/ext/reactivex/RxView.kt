/*
 * Turns view clicks into an Observable that passes the first click and drops any others within the
 * next 500 ms.
 */
package com.vellavex.x.mvvm_lib.ext.reactivex

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.Unit

fun View.clicksThrottleFirst() : Observable<Unit> {
    return clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
}
