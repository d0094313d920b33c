/*
 * Shows or hides the soft keyboard through InputMethodManager; both do nothing if the service
 * cannot be obtained.
 */
package com.vellavex.x.mvvm_lib.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 弹出软键盘，输入焦点给 view
 */
fun showInputManager(context: Context, view: View) {
    // The keyboard is shown for the focused view, so focus is requested first.
    view.requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * 收起软键盘
 */
fun hideInputManager(activity: Activity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Any view in the window supplies the token. With no focused view the decor view is used, and
    // with neither the function returns.
    val view = activity.currentFocus ?: activity.window?.decorView ?: return
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}
