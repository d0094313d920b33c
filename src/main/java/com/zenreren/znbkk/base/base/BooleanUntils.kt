package com.zenreren.znbkk.base.base

/**
 * 页面间共享的开关
 */
object BooleanUntils {
    /**
     * 为 true 时点击输入框以外的区域收起软键盘
     */
    @JvmField
    var isClickFree = true
}
