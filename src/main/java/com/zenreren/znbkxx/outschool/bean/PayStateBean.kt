package com.zenreren.znbkxx.outschool.bean

/**
 * 套餐支付（或限免体验）状态：type 为套餐类型（0 基础版 1 豪华版），userType 为使用方式
 * （0 限免体验 1 购买 2 限时免费），experienceState 为体验状态（-1 无）
 */
class PayStateBean(type: Int, userType: Int, val experienceState: Int) {
    val packageType: Int = type
    val useType: Int = userType
}
