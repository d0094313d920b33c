/*
 * Shows short messages using the context held by ProEngInfoManager, either as a platform Toast or
 * through DialogManager with one of the type codes below; nothing happens while that context is
 * null.
 */
package com.zenreren.proengtrain.utils

import android.widget.Toast
import com.mellevia.stu.dialoglib.DialogManager
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * The message lambda is only evaluated when a context exists.
 */
fun toast(value: () -> String) =
    ProEngInfoManager.context?.let {
        Toast.makeText(
            it,
            value(),
            Toast.LENGTH_SHORT
        ).show()
    }


fun toastFloating(type: Int, value: () -> String) {
    ProEngInfoManager.context?.let {
        DialogManager.getInstance().showToast(
            it,
            type,
            value()
        )
    }
}


val TOAST_FLOATING_FAIL: Int get() = 0
val TOAST_FLOATING_WARNING: Int get() = 1
val TOAST_FLOATING_SUCCESS: Int get() = 2
