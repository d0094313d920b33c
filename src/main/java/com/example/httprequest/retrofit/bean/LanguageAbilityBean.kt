/*
 * Holds five integer scores, read from JSON keys spelled exactly as the property names.
 */
package com.example.httprequest.retrofit.bean


data class LanguageAbilityBean(
    val KY: Int,
    val TL: Int,
    val XZ: Int,
    val YD: Int,
    //综合评价
    val ZH: Int
)
