/*
 * Supplies the base addresses of several backend services as mutable static properties that the
 * whole app shares. Most are getter-backed: code can assign a value at runtime. Until then, or
 * after the value is set back to an empty string, each read falls back to the string stored in the
 * default MMKV instance under the property's own name. The remaining fields have no getter and
 * hold only what code assigns to them.
 */
package com.zenreren.znbkk.base.net

import com.tencent.mmkv.MMKV

class URLConstant {
    companion object {
        // 未设置时读取 MMKV 中保存的地址
        var JCPT_BASE_URL : String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("JCPT_BASE_URL") ?: ""
                }
                return field
            }
        var KAOFU_URL : String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("KAOFU_URL") ?: ""
                }
                return field
            }
        var ENGLISH_URL: String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("ENGLISH_URL") ?: ""
                }
                return field
            }
        var U11_URL: String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("U11_URL") ?: ""
                }
                return field
            }
        var ONEONONE_URL: String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("ONEONONE_URL") ?: ""
                }
                return field
            }
        var BASE_URL_CNT : String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("BASE_URL_CNT") ?: ""
                }
                return field
            }
        var ANALYSIS_URL : String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("ANALYSIS_URL") ?: ""
                }
                return field
            }
        /**
         * JvmField gives Java callers direct field access, so this URL has no MMKV fallback and
         * stays empty until code assigns it.
         */
        @JvmField
        var DIGNOSE_URL : String = ""
        /**
         * Has a non-empty default and no getter, so reads return exactly what was last assigned.
         */
        var fromSysID : String = "P41"
        var WEAK_POINT_REVIEW_URL : String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("WEAK_POINT_REVIEW_URL") ?: ""
                }
                return field
            }
        var HOMEWORK_URL : String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("HOMEWORK_URL") ?: ""
                }
                return field
            }
        var WORDS_URL : String = ""
            get() {
                if (field.isEmpty()) {
                    return MMKV.defaultMMKV()?.decodeString("WORDS_URL") ?: ""
                }
                return field
            }
        @JvmField
        var NOTE_URL : String = ""

        /**
         * Like the other JvmField entries it has no MMKV fallback, but it starts with a fixed
         * default instead of an empty string.
         */
        @JvmField
        var SingSound_Url = "http://api.cloud.ssapi.cn:8080/auth/authorize"//鉴权地址
    }
}
