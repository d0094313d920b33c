/*
 * Holds a user's membership status and expiry; every field has a default except ProductType, and
 * ExpirationTimeLongMillis is mutable, starting at -1.
 */
package com.example.memberVip.bean

data class MemberInfoBean(
    val AppName: String = "",
    val DealerName: String = "",
    val ExistDealer: Boolean = false,
    val ExpirationTime:String = "",
    val IsMember:Boolean = false,
    val UserID: String = "",
    val ProductType:Int,
    var ExpirationTimeLongMillis:Long=-1
) {

}
