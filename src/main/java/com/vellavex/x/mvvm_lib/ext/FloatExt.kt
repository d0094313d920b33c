/*
 * Truncates toward zero to one decimal, so 2.79f gives 27 tenths, printed as "2.7".
 */
package com.vellavex.x.mvvm_lib.ext

fun Float.toPoint1Str() : String {
    val r : Int = (this * 10).toInt()
    val value = 0.1 * r
    return String.format("%.1f", value)
}
