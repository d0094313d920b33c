package com.zenreren.znbkk.base.livedata

import androidx.lifecycle.MutableLiveData

/**
 * 页面间消息总线：同一个 key 对应同一个 LiveData，发送方设置 value，接收方 observe
 */
object LiveDataBus {
    private val bus = HashMap<String, MutableLiveData<Any?>>()

    fun with(key: String): MutableLiveData<Any?> = bus.getOrPut(key) { MutableLiveData() }

    @Suppress("UNCHECKED_CAST")
    @JvmName("withType")
    fun <T> with(key: String): MutableLiveData<T> = with(key) as MutableLiveData<T>
}
