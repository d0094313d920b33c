/*
 * Keeps one LiveData per string key, created on first use and then reused, so senders and
 * receivers share one instance.
 */
package com.zenreren.znbkk.base.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * 页面间消息总线：同一个 key 对应同一个 LiveData，发送方设置 value，接收方 observe；
 * 接收方只收到它 observe 之后发出的消息（不粘性：新页面不会收到上一个页面留下的消息）
 */
object LiveDataBus {
    private val bus = HashMap<String, MutableLiveData<Any?>>()

    fun with(key: String): MutableLiveData<Any?> = bus.getOrPut(key) { BusLiveData() }

    @Suppress("UNCHECKED_CAST")
    @JvmName("withType")
    fun <T> with(key: String): MutableLiveData<T> = with(key) as MutableLiveData<T>

    private class BusLiveData : MutableLiveData<Any?>() {
        private var sent = 0
        private val wrappers = HashMap<androidx.lifecycle.Observer<in Any?>, androidx.lifecycle.Observer<in Any?>>()

        override fun setValue(value: Any?) {
            sent++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: androidx.lifecycle.Observer<in Any?>) {
            val since = sent
            // LiveData replays its stored value to a new observer, and the count check drops that
            // replay. For example, if sent is 2 at observe time, the stored value is skipped, and
            // the next setValue, which makes sent 3, is delivered.
            val wrapper = androidx.lifecycle.Observer<Any?> { if (sent > since) observer.onChanged(it) }
            wrappers[observer] = wrapper
            super.observe(owner, wrapper)
        }

        override fun removeObserver(observer: androidx.lifecycle.Observer<in Any?>) {
            val wrapper = wrappers.remove(observer)
            // LiveData removes a destroyed owner's observer by passing the wrapper itself, so the
            // entry is found by its value instead.
            if (wrapper == null) wrappers.values.remove(observer)
            super.removeObserver(wrapper ?: observer)
        }
    }
}
