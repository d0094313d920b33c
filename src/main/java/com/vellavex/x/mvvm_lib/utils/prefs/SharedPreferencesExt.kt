/*
 * Backs a Boolean property with a SharedPreferences key, for example var shown by
 * prefs.boolean_("shown").
 */
package com.vellavex.x.mvvm_lib.utils.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 以属性委托读写 SharedPreferences 中的 Boolean
 */
fun SharedPreferences.boolean_(key: String, defValue: Boolean = false): ReadWriteProperty<Any, Boolean> =
    object : ReadWriteProperty<Any, Boolean> {
        // Reads the stored value on every access, so changes made elsewhere are seen; an absent
        // key yields defValue.
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
            getBoolean(key, defValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            // apply updates the in-memory value at once and writes to disk in the background.
            edit().putBoolean(key, value).apply()
        }
    }
