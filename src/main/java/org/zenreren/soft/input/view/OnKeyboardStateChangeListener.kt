package org.zenreren.soft.input.view

/**
 * 键盘状态改变（显示或隐藏）监听
 */
interface OnKeyboardStateChangeListener {

    /**
     * 键盘状态改变
     * @param isOpen 是否为键盘显示
     */
    fun onKeyboardStateChange(isOpen: Boolean)
}
