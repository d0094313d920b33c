/*
 * Null-safe emptiness check for any CharSequence, callable statically from Java.
 */
package com.zenreren.znbkk.base.utils.soundUtils

/**
 * 文本判断
 */
object TextUtils {

    /** null 或长度为 0 */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }
}
