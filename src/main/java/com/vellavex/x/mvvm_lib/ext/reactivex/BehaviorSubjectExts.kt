/*
 * Emits a mapped copy of a BehaviorSubject's current value. It throws NullPointerException if the
 * subject holds no value yet.
 */
package com.vellavex.x.mvvm_lib.ext.reactivex

import io.reactivex.subjects.BehaviorSubject

inline fun <reified T : Any> BehaviorSubject<T>.copyAndMap(map: (T) -> T) {
    val currentValue =
        value ?: throw NullPointerException("BehaviorSubject<${T::class.java}> not contain value.")
    onNext(map.invoke(currentValue))
}
