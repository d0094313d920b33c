/*
 * Turns a bag's word list and exercise list into JSON strings and back again, so they can be
 * stored as text. Each store method pairs with a from method of the same type.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.reflect.TypeToken
import com.vellavex.x.mvvm_lib.utils.GsonUtils
import com.vellavex.x.mvvm_lib.utils.toJson

class SubSystemDataPersistentConverter {
    fun storeWordBagsToString(data: WordBags): String {
        return data.toJson()
    }

    fun storeCommonTrainBagsToString(data: List<CommonTrainBag>): String {
        return data.toJson()
    }

    fun fromStringToCommonTrainBags(value: String): List<CommonTrainBag> {
        // The TypeToken keeps the generic element type, so each element is read back as a
        // CommonTrainBag.
        val type = object : TypeToken<List<CommonTrainBag>>() {}.type
        return GsonUtils.INSTANCE.fromJson(value, type)
    }

    fun fromStringToWordBags(value: String): WordBags {
        return GsonUtils.INSTANCE.fromJson(value, WordBags::class.java)
    }
}
