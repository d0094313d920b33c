/*
 * A single enum constant holds one Gson instance, which serves all JSON conversion, including the
 * toJson extension on any object.
 */
package com.vellavex.x.mvvm_lib.utils

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * 共用一个 Gson 实例
 */
enum class GsonUtils {
    INSTANCE;

    val gson: Gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /**
     * Use this overload for generic targets such as lists, whose element type a Class cannot
     * carry.
     */
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}

fun Any.toJson(): String = GsonUtils.INSTANCE.toJson(this)
