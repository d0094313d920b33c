/*
 * Voice-key callbacks: press passes the target EditText, and release passes nothing.
 */
package org.zenreren.soft.input.view

import android.widget.EditText

/**
 * 键盘语音键状态改变监听
 */
interface OnKeyboardOralSateChangeListener {

    fun onKeyboardOralPress(editText: EditText)

    fun onKeyboardOralRelease()
}
