package com.zenreren.znbkxx.outschool.utils

/**
 * 考辅模块常量
 */
object OSConstants {
    /**
     * LiveDataBus 键：套餐支付或限免体验的结果（PayStateBean）
     */
    const val KEY_PAY_TYPE = "os_key_pay_type"
}
