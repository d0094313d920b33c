/*
 * Builds a centred loading dialog from the dialog_loading layout; the Builder gathers text and
 * cancel flags, and create returns a new, unshown dialog on each call, so callers must call show
 * themselves.
 */
package com.zenreren.znbkxx.stuanalysis.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zenreren.znbkxx.stuanalysis.R

/**
 * 学情诊断页的加载框，由 Builder 设置提示语与是否可取消
 */
class LoadingDialog private constructor(context: Context) : Dialog(context, R.style.MyDialogStyle) {

    class Builder(private val context: Context) {
        /**
         * Defaults: no message, and neither back press nor outside touch closes the dialog.
         */
        private var message: String = ""
        private var cancelable = false
        private var cancelOutside = false

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCancelOutside(cancelOutside: Boolean): Builder {
            this.cancelOutside = cancelOutside
            return this
        }

        fun create(): LoadingDialog {
            val dialog = LoadingDialog(context)
            dialog.setContentView(R.layout.dialog_loading)
            // The layout must contain tipTextView, or setting its text fails.
            val tip = dialog.findViewById<TextView>(R.id.tipTextView)
            tip.text = message
            // A blank message, such as "  ", hides the text view.
            tip.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelOutside)
            return dialog
        }
    }
}
