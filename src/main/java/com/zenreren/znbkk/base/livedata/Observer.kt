package com.zenreren.znbkk.base.livedata

/**
 * LiveDataBus 的观察者
 */
fun interface Observer<T> : androidx.lifecycle.Observer<T>
