/*
 * Loading dialog whose tip text is stored in a field until the layout exists: before the dialog
 * shows, setMessage only records the text, and show writes it into the tip view after super.show
 * has created the content. A blank message hides the tip view entirely.
 */
package com.zenreren.znbkk.base.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zenreren.znbkk.base.R

/**
 * 带提示语的加载框；提示语为空时只显示转圈。
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.MyDialogStyle) {

    private var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // window!! throws if the dialog has no window.
        window!!.setGravity(Gravity.CENTER)
        window!!.setWindowAnimations(android.R.style.Animation_Dialog)
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        val tip = findViewById<TextView>(R.id.tipTextView)
        tip.text = message
        tip.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
    }

    fun setMessage(message: String) {
        this.message = message
        // The tip view exists only after the dialog has created its content, so while the dialog
        // is hidden the text is just stored for the next show.
        if (isShowing) {
            val tip = findViewById<TextView>(R.id.tipTextView)
            tip.text = message
            tip.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        }
    }
}
