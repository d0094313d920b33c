/*
 * Property delegate that stores a TrainInfo list in SharedPreferences as a Gson JSON string under
 * the given key. It decodes on every read and encodes on every write, and a missing or blank entry
 * reads as an empty list.
 */
package com.zenreren.proengtrain.repository

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenreren.proengtrain.entity.TrainInfo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class TrainInfoListDelegate(
    private val preferences: SharedPreferences,
    private val key: String
) : ReadWriteProperty<Any, List<TrainInfo>> {
    /**
     * The subclass captures the generic List<TrainInfo> type, so Gson rebuilds TrainInfo elements
     * instead of raw maps.
     */
    private class TrainInfoTypeToken:TypeToken<List<TrainInfo>>()
    private val gson = Gson()

    override fun getValue(thisRef: Any, property: KProperty<*>): List<TrainInfo> {
        val json = preferences.getString(key, "")
        return if (json.isNullOrBlank())
            emptyList()
        else
            gson.fromJson(json, TrainInfoTypeToken().type)
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: List<TrainInfo>
    ) {
        preferences.edit().putString(key, gson.toJson(value)).apply()
    }
}
