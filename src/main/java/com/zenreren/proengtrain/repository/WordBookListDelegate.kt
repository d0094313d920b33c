/*
 * Property delegate that stores a WordBookRequestModel list in SharedPreferences as Gson JSON
 * under one key. It decodes the JSON on every read, and a missing or blank entry reads as an empty
 * list.
 */
package com.zenreren.proengtrain.repository

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WordBookListDelegate(
    private val preferences: SharedPreferences,
    private val key: String
) : ReadWriteProperty<Any, List<WordBookRequestModel>> {
    private class WordBookTypeToken:TypeToken<List<WordBookRequestModel>>()
    private val gson = Gson()

    override fun getValue(thisRef: Any, property: KProperty<*>): List<WordBookRequestModel> {
        val json = preferences.getString(key, "")
        return if (json.isNullOrBlank())
            emptyList()
        else
            gson.fromJson(json, WordBookTypeToken().type)
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: List<WordBookRequestModel>
    ) {
        // apply() writes to disk asynchronously and returns at once, yet later reads in this
        // process already see the new value.
        preferences.edit().putString(key, gson.toJson(value)).apply()
    }
}
