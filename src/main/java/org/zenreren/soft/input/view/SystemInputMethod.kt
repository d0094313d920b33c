/*
 * Stops the system soft keyboard from showing when the EditText gains focus, and hides it if it is
 * already open.
 */
package org.zenreren.soft.input.view

import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 隐藏系统输入法，并让输入框获得焦点时不再弹出系统输入法（由应用内键盘代替）
 */
internal fun hideSystemInputMethod(editText: EditText) {
    // showSoftInputOnFocus exists only from API 21; on older versions only the hide call below
    // runs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        editText.showSoftInputOnFocus = false
    }
    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(editText.windowToken, 0)
}
