/*
 * One price option: an ID, a month count, a Float price and a product type.
 */
package com.example.memberVip.bean

data class VipPricesBeanItem(
    val ID: Int,
    val Month: Int,
    val Price: Float,
    val ProductType:Int
) {
}
